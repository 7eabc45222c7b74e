/*
 * Copies a snippet as a new saved snippet, then copies each of its snippet-host links and points
 * them at the new snippet. copyEntity checks the EntityCopyManager processed marks, so a snippet
 * reached twice, for example through a package and then directly, is copied once and the second
 * call yields null. Each link goes through a fresh SnippetHostCopier, which may copy or reuse the
 * linked host. duplicateSnippet makes an unsaved local duplicate without links.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.List;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class SnippetCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    /**
     * Passed to each SnippetHostCopier and from there to HostCopier.
     */
    private final String credentialsMode;

    public SnippetCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    /**
     * Defaults-mask constructor: bit 1 builds a new repository, and bit 2 sets the mode to
     * "no_credentials_sharing".
     */
    public SnippetCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null) : entityGraphHelper, (defaultsMask & 2) != 0 ? "no_credentials_sharing" : targetCredentialsMode);
    }

    /**
     * Links are listed by the source snippet's id. SnippetHostCopier saves each link with the
     * source snippet id, so here the link is re-pointed at newSnippetId and saved a second time; a
     * link that cannot be copied is skipped.
     */
    private final void copySnippetHosts(SnippetDBModel originalSnippet, long newSnippetId, Long targetSharedTeamId) {
        List snippetHosts = this.graphHelper.listSnippetHostsBySnippetId(originalSnippet.getIdInDatabase());

        for (SnippetHostDBModel originalSnippetHost : (Iterable<SnippetHostDBModel>) snippetHosts) {
            SnippetHostCopier snippetHostCopier = new SnippetHostCopier(this.graphHelper, this.credentialsMode);
            SnippetHostDBModel copiedSnippetHost = snippetHostCopier.copyEntity(originalSnippetHost, targetSharedTeamId);
            if (copiedSnippetHost == null) continue;

            copiedSnippetHost.setSnippetId(newSnippetId);
            EntitySaverHolder.saver.saveEntity(copiedSnippetHost);
        }
    }

    @Override
    public SnippetDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        String titleOrEmpty;
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        SnippetDBModel original = originalEntity instanceof SnippetDBModel ? (SnippetDBModel) originalEntity : null;
        if (original == null) return null;

        EntityCopyManager.Companion mgr = EntityCopyManager.Companion;
        // Marked processed before saving, so a path that leads back into this snippet returns
        // null.
        if (mgr.isProcessed(originalEntity)) return null;
        mgr.markProcessed(originalEntity);

        String sourceTitle = original.getTitle();
        // The title must be non-null. An empty title falls back to the expression, so an empty
        // title with expression "ls -la" gives the title "ls -la Copy".
        Intrinsics.checkNotNull(sourceTitle);
        String title = (sourceTitle.length() != 0 ? sourceTitle : null);
        if (title == null) {
            titleOrEmpty = original.getExpression();
        } else {
            titleOrEmpty = title;
        }
        SnippetDBModel copy = new SnippetDBModel(titleOrEmpty + " Copy", original.getExpression());
        copy.setEncryptedWith(original.getEncryptedWith());
        copy.setScriptStructure(original.getScriptStructure());
        copy.setCloseAfterRunDefault(original.getCloseAfterRunDefault());

        // Saved before the links are copied, because they need the new snippet's id.
        long copyId = EntitySaverHolder.saver.saveEntity(copy);
        copy.setIdInDatabase(copyId);

        copySnippetHosts(original, copyId, targetSharedTeamId);
        return copy;
    }

    /**
     * Returns an unsaved snippet with no id and no encryption owner, and copies none of its host
     * links.
     */
    public final SnippetDBModel duplicateSnippet(SnippetDBModel originalSnippet) {
        Intrinsics.checkNotNullParameter(originalSnippet, "originalSnippet");
        String sourceTitle = originalSnippet.getTitle();
        Intrinsics.checkNotNull(sourceTitle);
        String title = (sourceTitle.length() != 0 ? sourceTitle : null);
        SnippetDBModel snippetDBModel = new SnippetDBModel((title == null ? originalSnippet.getExpression() : title) + " Copy", originalSnippet.getExpression());
        snippetDBModel.setScriptStructure(originalSnippet.getScriptStructure());
        snippetDBModel.setCloseAfterRunDefault(originalSnippet.getCloseAfterRunDefault());
        return snippetDBModel;
    }
}
