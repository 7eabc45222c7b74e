/*
 * Copies an SSH remote config into a target encryption scope and carries its identity and host
 * links over to the copy. execute duplicates and saves the config and registers the pair, then
 * copyIdentityForConfig and relinkHost attach the copy. The identity step runs only in the
 * no-credentials-sharing mode: a visible identity is linked as it is, and a hidden one is
 * duplicated first. The host step needs the host's copy to be registered already; otherwise
 * nothing is changed.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.copy.IdentityCopier;
import app.copy.SshConfigSharingCopier;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SshRemoteConfigCopier extends SharingTransition {
    private final SshConfigSharingCopier sshConfigCopyFactory;

    private final SshRemoteConfigDBModel originalSshRemoteConfig;

    private final CopiesRegistry copiesRegistry;

    private final Long encryptedWithId;

    /**
     * Compared against the literal no_credentials_sharing; any other value, including null, skips
     * the identity step.
     */
    private final String sharingMode;

    public SshRemoteConfigCopier(
            SshConfigSharingCopier sshConfigCopyFactory,
            SshRemoteConfigDBModel originalSshRemoteConfig,
            CopiesRegistry copiesRegistry,
            Long encryptedWithId,
            String sharingMode) {
        Intrinsics.checkNotNullParameter(sshConfigCopyFactory, "sshConfigCopyFactory");
        Intrinsics.checkNotNullParameter(originalSshRemoteConfig, "originalSshRemoteConfig");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.sshConfigCopyFactory = sshConfigCopyFactory;
        this.originalSshRemoteConfig = originalSshRemoteConfig;
        this.copiesRegistry = copiesRegistry;
        this.encryptedWithId = encryptedWithId;
        this.sharingMode = sharingMode;
    }

    public /* synthetic */ SshRemoteConfigCopier(SshConfigSharingCopier sshConfigSharingCopier,
                                                SshRemoteConfigDBModel sshRemoteConfigDBModel,
                                                CopiesRegistry copiesRegistry,
                                                Long l,
                                                String str,
                                                int i,
                                                DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of i is set, a default copy factory replaces the passed one.
        this((i & 1) != 0 ? new SshConfigSharingCopier(null, null, 3, null) : sshConfigSharingCopier,
                sshRemoteConfigDBModel, copiesRegistry, l, str);
    }

    private final IdentityDBModel findIdentityForConfig() {
        IdentityDBModel identityDBModel = null;
        // Returns null when the original config has no config-identity link or the linked identity
        // cannot be loaded.
        SshConfigIdentityDBModel linkedConfigIdentity = getGraphHelper().findSshConfigIdentity(this.originalSshRemoteConfig.getIdInDatabase());
        if (linkedConfigIdentity != null) {
            IdentityDBModel identityDBModel2 = getGraphHelper().getIdentityByLocalId(linkedConfigIdentity.getIdentityId());
            if (identityDBModel2 != null) {
                identityDBModel = identityDBModel2;
            }
        }
        return identityDBModel;
    }

    private final void copyIdentityForConfig(long copiedSshConfigId) {
        if (Intrinsics.areEqual("no_credentials_sharing", this.sharingMode)) {
            IdentityDBModel identityToCopy = findIdentityForConfig();
            if (identityToCopy != null) {
                // A visible identity is shared by reference: a new link joins the copied config to
                // the same identity row.
                if (identityToCopy.isVisible()) {
                    SyncableModel configIdentity = new SshConfigIdentityDBModel(copiedSshConfigId, identityToCopy.getIdInDatabase());
                    configIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(configIdentity));
                } else {
                    // A hidden identity is duplicated, keeping the original's encryption scope and
                    // shared flag rather than the config's target scope, and the duplicate is
                    // linked instead.
                    SyncableModel copiedIdentity = new IdentityCopier(null, null, false, 7, null).duplicateIdentity(identityToCopy);
                    copiedIdentity.setEncryptedWith(identityToCopy.getEncryptedWith());
                    copiedIdentity.setShared(identityToCopy.isShared());
                    copiedIdentity.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedIdentity));
                    SshConfigIdentityDBModel configIdentity2 = new SshConfigIdentityDBModel(copiedSshConfigId, copiedIdentity.getIdInDatabase());
                    configIdentity2.setIdInDatabase(EntitySaverHolder.saver.saveEntity(configIdentity2));
                }
            }
        }
    }

    private final void relinkHost(long copiedSshConfigId) {
        // The host is found through the original config's id, and its copy is looked up in the
        // registry under HostWithTagsModel.
        SyncableModel hostWithTagsModel = getGraphHelper().getHostBySshConfigId(this.originalSshRemoteConfig.getIdInDatabase());
        if (hostWithTagsModel != null) {
            Number copiedHostId = copiesRegistry.getCopyId(hostWithTagsModel.getIdInDatabase(), HostWithTagsModel.class);
            if (copiedHostId != null) {
                HostDBModel copiedHost = getGraphHelper().getHostById(copiedHostId.longValue());
                if (copiedHost != null) {
                    // Only the copied host is repointed; the original host keeps the original
                    // config.
                    copiedHost.setSshConfigId(copiedSshConfigId);
                    EntitySaverHolder.saver.saveEntity(copiedHost);
                }
            }
        }
    }

    public void execute() {
        SyncableModel copiedConfig = sshConfigCopyFactory.duplicate(originalSshRemoteConfig);
        copiedConfig.setEncryptedWith(encryptedWithId);
        copiedConfig.setShared(encryptedWithId != null);
        EntitySaverHolder.saver.saveEntity(copiedConfig);
        // Records the original-to-copy pair in the copies registry, which the other copiers here
        // query with getCopyId to remap config ids.
        copiesRegistry.registerCopy(originalSshRemoteConfig, copiedConfig);
        copyIdentityForConfig(copiedConfig.getIdInDatabase());
        relinkHost(copiedConfig.getIdInDatabase());
    }
}
