/*
 * Makes a copy of one telnet config for a new encryption scope and rewires the host copy to it.
 * copyConfig runs in order: copy, set scope and shared flag, save, record the original-to-copy
 * pair in the registry, then find the host using the original config, find that host's copy
 * through the registry, and point the copy at the new config.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.copy.TelnetConfigMigrator;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies one telnet config in conflict into the target encryption scope, the telnet counterpart
 * of SshRemoteConfigCopier: the copy is saved and registered, and a host already copied is moved
 * onto it while the original host keeps the original config.
 */
public final class TelnetConfigTask extends SharingTransition {
    private final TelnetConfigMigrator telnetConfigCopyFactory;

    private final TelnetRemoteConfigDBModel originalTelnetConfig;

    private final CopiesRegistry copiesRegistry;

    /**
     * Null leaves the copy unencrypted and not shared; any non-null id marks it shared.
     */
    private final Long encryptedWithId;

    private final String sharingMode;

    public TelnetConfigTask(
            TelnetConfigMigrator telnetConfigCopyFactory,
            TelnetRemoteConfigDBModel originalTelnetConfig,
            CopiesRegistry copiesRegistry,
            Long encryptedWithId,
            String sharingMode) {
        Intrinsics.checkNotNullParameter(telnetConfigCopyFactory, "telnetConfigCopyFactory");
        Intrinsics.checkNotNullParameter(originalTelnetConfig, "originalTelnetConfig");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.telnetConfigCopyFactory = telnetConfigCopyFactory;
        this.originalTelnetConfig = originalTelnetConfig;
        this.copiesRegistry = copiesRegistry;
        this.encryptedWithId = encryptedWithId;
        this.sharingMode = sharingMode;
    }

    // Bit 0 of the mask set means no copier was passed, so a default one is built.
    public TelnetConfigTask(TelnetConfigMigrator telnetConfigCopyFactory,
                            TelnetRemoteConfigDBModel originalTelnetConfig,
                            CopiesRegistry copiesRegistry,
                            Long encryptedWithId,
                            String sharingMode,
                            int mask,
                            DefaultConstructorMarker marker) {
        // Mask 3 sets bits 0 and 1, so the copier's own defaults constructor uses its defaults for
        // both of its first two parameters instead of the nulls passed.
        this((mask & 1) != 0 ? new TelnetConfigMigrator(null, null, 3, null) : telnetConfigCopyFactory,
                originalTelnetConfig, copiesRegistry, encryptedWithId, sharingMode);
    }

    public final void copyConfig() {
        TelnetRemoteConfigDBModel copiedConfig = telnetConfigCopyFactory.copyTelnetRemoteConfig(originalTelnetConfig);
        copiedConfig.setEncryptedWith(encryptedWithId);
        copiedConfig.setShared(encryptedWithId != null);
        EntitySaverHolder.saver.saveEntity(copiedConfig);
        copiesRegistry.registerCopy(originalTelnetConfig, copiedConfig);
        // Only the host that uses the original config is looked at. When none does, or that host
        // has no copy yet, nothing more changes.
        HostDBModel host = getGraphHelper().getHostByTelnetConfigId(originalTelnetConfig.getIdInDatabase());
        if (host != null) {
            // Host copies are looked up by the host's database id under HostWithTagsModel; null
            // means this host has not been copied.
            Long copiedHostId = copiesRegistry.getCopyId(host.getIdInDatabase(), HostWithTagsModel.class);
            if (copiedHostId != null) {
                HostDBModel copiedHost = getGraphHelper().getHostById(copiedHostId);
                if (copiedHost != null) {
                    // The config copy was saved above, before its id is read here for the copied
                    // host.
                    copiedHost.setTelnetConfigId(copiedConfig.getIdInDatabase());
                    EntitySaverHolder.saver.saveEntity(copiedHost);
                }
            }
        }
    }
}
