/*
 * Loads every completion row through the completion database adapter and hands the list back as
 * the result of a suspend-style method.
 */
package sync3;

import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CompletionLoader {
   private final CompletionDBAdapter completionAdapter;

   public CompletionLoader(CompletionDBAdapter completionDBAdapter) {
      Intrinsics.checkNotNullParameter(completionDBAdapter, "completionDBAdapter");
      this.completionAdapter = completionDBAdapter;
   }

   /**
    * The read runs synchronously on the caller's thread and the list is returned directly as the
    * result, so the method never suspends.
    */
   public final Object getCompletions(Continuation continuation) {
      List<CompletionDBModel> completions = this.completionAdapter.getItemList(null);
      Intrinsics.checkNotNullExpressionValue(completions, "getItemList(...)");
      return completions;
   }
}
