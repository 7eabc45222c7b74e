/*
 * Copies a link between a snippet and a host, saving a new link that keeps the source snippet id
 * and points at a copy of the host where one can be obtained. The host copy is reused from the
 * EntityCopyManager registry, or made by a HostCopier and then registered. SnippetCopier
 * afterwards re-points the saved link at the new snippet.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class SnippetHostCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    private final String credentialsMode;

    public SnippetHostCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    /**
     * Changes only copiedSnippetHost's host id, and only when the host resolves and a copy exists
     * or can be made. Otherwise the link keeps the source host id set in copyEntity.
     */
    private final void copyHostReference(SnippetHostDBModel originalSnippetHost, SnippetHostDBModel copiedSnippetHost, Long targetSharedTeamId) {
        HostDBModel host = this.graphHelper.getHostById(originalSnippetHost.getHostId());
        if (host == null) return;

        EntityCopyManager.Companion companion = EntityCopyManager.Companion;
        Long existingHostId = companion.getRegistry().getCopyId(host.getIdInDatabase(), HostDBModel.class);
        if (existingHostId != null) {
            copiedSnippetHost.setHostId(existingHostId);
            return;
        }

        HostCopier hostCopier = new HostCopier(this.graphHelper, this.credentialsMode);
        HostWithTagsModel copiedHost = hostCopier.copyEntity(host, targetSharedTeamId);
        if (copiedHost == null) return;

        companion.getRegistry().registerCopy(host, copiedHost);
        copiedHost.setGroupId(null);
        copiedSnippetHost.setHostId(copiedHost.getIdInDatabase());
    }

    @Override
    public SnippetHostDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        SnippetHostDBModel original = originalEntity instanceof SnippetHostDBModel ? (SnippetHostDBModel) originalEntity : null;
        if (original == null) return null;

        // Starts from the source snippet and host ids; the host id may be replaced below, and the
        // snippet id later by SnippetCopier.
        SnippetHostDBModel copy = new SnippetHostDBModel(original.getSnippetId(), original.getHostId());
        copy.setEncryptedWith(original.getEncryptedWith());

        copyHostReference(original, copy, targetSharedTeamId);

        // Saved after the host reference is resolved, so the stored link points at the host copy
        // when there is one.
        copy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copy));
        return copy;
    }
}
