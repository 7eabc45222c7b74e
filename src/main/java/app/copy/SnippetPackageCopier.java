/*
 * Copies a snippet package as a new saved package labelled "<label> Copy", then copies each
 * snippet of the source package through SnippetCopier and moves the copies into the new package.
 * The package is marked processed in EntityCopyManager first, so copying it again yields null.
 * Snippets already processed elsewhere are skipped.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.List;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class SnippetPackageCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    private final String credentialsMode;

    public SnippetPackageCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    /**
     * The first argument is the source package, and its id selects the snippets. Each snippet copy
     * is saved by SnippetCopier, then given newPackageId and saved again.
     */
    private final void copySnippets(SnippetPackageDBModel newPackage, long newPackageId, Long targetSharedTeamId) {
        List snippets = this.graphHelper.listSnippetsByPackageId(newPackage.getIdInDatabase());

        for (SnippetDBModel sourceSnippet : (Iterable<SnippetDBModel>) snippets) {
            SnippetCopier snippetCopier = new SnippetCopier(this.graphHelper, this.credentialsMode);
            SnippetDBModel copiedSnippet = snippetCopier.copyEntity(sourceSnippet, targetSharedTeamId);
            // Null for snippets that SnippetCopier has already processed, which are left out of
            // the new package.
            if (copiedSnippet == null) continue;

            copiedSnippet.setPackageId(newPackageId);
            EntitySaverHolder.saver.saveEntity(copiedSnippet);
        }
    }

    @Override
    public SnippetPackageDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        SnippetPackageDBModel original = originalEntity instanceof SnippetPackageDBModel ? (SnippetPackageDBModel) originalEntity : null;
        if (original == null) return null;

        EntityCopyManager.Companion mgr = EntityCopyManager.Companion;
        if (mgr.isProcessed(originalEntity)) return null;
        mgr.markProcessed(originalEntity);

        // The shared flag comes from the source package, not from targetSharedTeamId.
        SnippetPackageDBModel copy = new SnippetPackageDBModel(original.getLabel() + " Copy", original.isShared(), original.getEncryptedWith());
        long newId = EntitySaverHolder.saver.saveEntity(copy);
        copy.setIdInDatabase(newId);

        // Runs after the save, because the snippets need the new package id.
        copySnippets(original, newId, targetSharedTeamId);
        return copy;
    }
}
