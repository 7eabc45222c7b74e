/*
 * Reads snippets through the local database adapter and sends snippets out through the API
 * adapter. Its methods take a Continuation but run synchronously and return their value directly,
 * with Unit for the two writes.
 */
package sync3;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SnippetRepository {
   private final SnippetDBAdapter snippetDBAdapter;
   private final SnippetApiAdapter snippetApiAdapter;

   public SnippetRepository(SnippetDBAdapter snippetDBAdapter, SnippetApiAdapter snippetApiAdapter) {
      Intrinsics.checkNotNullParameter(snippetDBAdapter, "snippetDBAdapter");
      Intrinsics.checkNotNullParameter(snippetApiAdapter, "snippetApiAdapter");
      this.snippetDBAdapter = snippetDBAdapter;
      this.snippetApiAdapter = snippetApiAdapter;
   }

   public final Object getSnippets(Continuation continuation) {
      // Reads through the adapter's not-deleted listing rather than every row.
      List<SnippetDBModel> snippets = this.snippetDBAdapter.getItemListWhichNotDeleted();
      Intrinsics.checkNotNullExpressionValue(snippets, "getItemListWhichNotDeleted(...)");
      return snippets;
   }

   public final Object getSnippetByLabel(String label, Continuation continuation) {
      return this.snippetDBAdapter.getDBItemByLabel(label);
   }

   public final Object postSnippet(SnippetDBModel dbModel, Continuation continuation) {
      // Only the API adapter is called; the local database is not written here.
      this.snippetApiAdapter.postItem(dbModel);
      return Unit.INSTANCE;
   }

   public final Object putSnippet(SnippetDBModel dbModel, Continuation continuation) {
      // Same as postSnippet, except that it goes through putItem.
      this.snippetApiAdapter.putItem(dbModel);
      return Unit.INSTANCE;
   }
}
