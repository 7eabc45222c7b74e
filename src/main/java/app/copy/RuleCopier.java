/*
 * Copies a rule by first obtaining a copy of its host, then saving a new rule bound to that host
 * copy, with the same type, addresses and ports and a " Copy" suffix on its label. The host copy
 * comes from the EntityCopyManager registry when present; otherwise a HostCopier makes it and it
 * is registered. If no host copy can be obtained, no rule is copied.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class RuleCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    /**
     * Passed to each HostCopier this class creates.
     */
    private final String credentialsMode;

    public RuleCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    /**
     * Returns the id of the host's copy, reusing a registered one so several rules on one host all
     * point at one copy. A null from HostCopier, for example when the host was already processed
     * or has a local config, yields null.
     */
    private final Long copyHost(HostDBModel sourceHost, Long targetSharedTeamId) {
        EntityCopyManager.Companion mgr = EntityCopyManager.Companion;
        Long copiedId = mgr.getRegistry().getCopyId(sourceHost.getIdInDatabase(), HostDBModel.class);
        if (copiedId != null) return copiedId;

        HostCopier hostCopier = new HostCopier(this.graphHelper, this.credentialsMode);
        SyncableModel copiedHost = hostCopier.copyEntity(sourceHost, targetSharedTeamId);
        if (copiedHost == null) return null;

        // Registers the pair here as well, in addition to HostCopier's own registration inside
        // copyEntity.
        mgr.getRegistry().registerCopy(sourceHost, copiedHost);
        return copiedHost.getIdInDatabase();
    }

    @Override
    public RuleDBModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        RuleDBModel original = originalEntity instanceof RuleDBModel ? (RuleDBModel) originalEntity : null;
        if (original == null) return null;

        // A rule whose host id does not resolve is skipped with null.
        HostDBModel sourceHost = this.graphHelper.getHostById(original.getHostId());
        if (sourceHost == null) return null;

        Long copiedHostId = copyHost(sourceHost, targetSharedTeamId);
        if (copiedHostId == null) return null;

        // A label of "web" becomes "web Copy"; the host id is the copy's, not the source's.
        RuleDBModel copy = new RuleDBModel(
                copiedHostId.longValue(), original.getType(),
                original.getBoundAddress(), original.getLocalPort(),
                original.getHost(), original.getRemotePort(),
                original.getLabel() + " Copy");
        copy.setEncryptedWith(original.getEncryptedWith());

        // Saved once; the returned id becomes the copy's id.
        long newId = EntitySaverHolder.saver.saveEntity(copy);
        copy.setIdInDatabase(newId);
        return copy;
    }
}
