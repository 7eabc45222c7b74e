/*
 * Copies a host entity into a new saved host whose title gains a " Copy" suffix, then copies its
 * telnet and SSH configs through their own copiers and carries over its tag titles. copyEntity
 * saves the new host once to get a database id, registers the original-to-copy pair in the
 * EntityCopyManager registry, attaches the copied config ids, and saves again. A host already
 * marked processed in EntityCopyManager, or one with a local config, yields null, which callers
 * treat as nothing copied. The credentials mode handed to each config copier depends on the
 * sharing direction between the new host's encryption owner and the target team.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import java.util.List;

import app.sync3.EntitySaverHolder;
import app.sync3.SharingDirections;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

public final class HostCopier extends EntityCopier {

    /**
     * Repository used to load the source configs and tags, and handed on to each nested copier.
     */
    private final DatabaseRepository graphHelper;
    /**
     * Fallback credentials mode for config copies when the new host carries none of its own; see
     * the mode choice in copySshConfig.
     */
    private final String credentialsMode;

    public HostCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.credentialsMode = targetCredentialsMode;
    }

    /**
     * Defaults-mask constructor: bit 1 replaces the repository with a newly built
     * DatabaseRepository, and bit 2 replaces the mode with "no_credentials_sharing". For example,
     * a mask of 2 keeps the given repository but ignores the given mode.
     */
    public HostCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null) : entityGraphHelper, (defaultsMask & 2) != 0 ? "no_credentials_sharing" : targetCredentialsMode);
    }

    /**
     * Copies the SSH config referenced by sshConfigId and points newHost at the copy;
     * parentCredentialsMode is the source host's mode. It only changes newHost's field, so the
     * caller must save newHost afterwards for the new id to be stored.
     */
    private final void copySshConfig(String parentCredentialsMode, Long sshConfigId, HostDBModel newHost, Long targetSharedTeamId) {
        if (sshConfigId == null) return;

        // Determine credentials mode for the copied config
        String mode;
        SharingDirections.DirectionResolver companion = SharingDirections.resolver;
        Long fromString = newHost.getEncryptedWith();
        Long valueOf = targetSharedTeamId != null ? targetSharedTeamId : null;
        // When the new host's encryption owner and the target team resolve to
        // "FromSharedToPersonal", the source host's mode wins, falling back to
        // "no_credentials_sharing" if it had none. In any other direction the new host's own mode
        // is used, falling back to this copier's default.
        if (Intrinsics.areEqual(companion.resolveDirection(fromString, valueOf), "FromSharedToPersonal")) {
            mode = parentCredentialsMode != null ? parentCredentialsMode : "no_credentials_sharing";
        } else {
            String hostMode = newHost.getCredentialsMode();
            mode = hostMode != null ? hostMode : this.credentialsMode;
        }

        // Copy SSH config
        SshRemoteConfigDBModel existing = this.graphHelper.getSshConfigByLocalId(sshConfigId.longValue());
        // An id that no longer resolves to a config leaves newHost's SSH config id untouched.
        if (existing == null) return;

        SshConfigSharingCopier sshCopier = new SshConfigSharingCopier(this.graphHelper, mode);
        SyncableModel copiedConfig = sshCopier.copyEntity(existing, targetSharedTeamId);
        // A null result from the config copier sets the host's SSH config id to null.
        newHost.setSshConfigId(copiedConfig != null ? Long.valueOf(copiedConfig.getIdInDatabase()) : null);
    }

    /**
     * Telnet counterpart of copySshConfig, with the same mode choice; only newHost's telnet config
     * id changes, and the caller saves it.
     */
    private final void copyTelnetConfig(String parentCredentialsMode, Long telnetConfigId, HostDBModel newHost, Long targetSharedTeamId) {
        if (telnetConfigId == null) return;

        String mode;
        SharingDirections.DirectionResolver companion = SharingDirections.resolver;
        Long resolveSharingState = newHost.getEncryptedWith();
        Long valueOf = targetSharedTeamId != null ? targetSharedTeamId : null;
        if (Intrinsics.areEqual(companion.resolveDirection(resolveSharingState, valueOf), "FromSharedToPersonal")) {
            mode = parentCredentialsMode != null ? parentCredentialsMode : "no_credentials_sharing";
        } else {
            String defaultMode = newHost.getCredentialsMode();
            mode = defaultMode != null ? defaultMode : this.credentialsMode;
        }

        TelnetRemoteConfigDBModel existing = this.graphHelper.getTelnetConfigByLocalId(telnetConfigId.longValue());
        // A missing config leaves newHost's telnet config id as it was.
        if (existing == null) return;

        TelnetConfigMigrator migrator = new TelnetConfigMigrator(this.graphHelper, mode);
        SyncableModel copiedConfig = migrator.copyEntity(existing, targetSharedTeamId);
        newHost.setTelnetConfigId(copiedConfig != null ? Long.valueOf(copiedConfig.getIdInDatabase()) : null);
    }

    /**
     * Tag titles of the source host, looked up by its local id; copyEntity sets this list as the
     * copy's tags.
     */
    private final List loadTags(long hostId) {
        return this.graphHelper.getTagTitlesByHostId(hostId);
    }

    /**
     * Returns null when the entity is not a HostDBModel, when the copy manager already marked it
     * processed, or when it has a local config. Otherwise it marks the host processed before any
     * copying, so a nested path that reaches the same host again gets null instead of a second
     * copy.
     */
    @Override
    public HostWithTagsModel copyEntity(SyncableModel originalEntity, Long targetSharedTeamId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");

        HostDBModel original = originalEntity instanceof HostDBModel ? (HostDBModel) originalEntity : null;
        if (original == null) return null;

        EntityCopyManager.Companion mgr = EntityCopyManager.Companion;
        if (mgr.isProcessed(originalEntity) || original.hasLocalConfig()) return null;
        mgr.markProcessed(originalEntity);

        String sourceTitle = original.getTitle();
        Intrinsics.checkNotNull(sourceTitle);
        String title = (sourceTitle.length() != 0 ? sourceTitle : null);
        String str = (title == null ? original.getAddress() : title) + " Copy";
        String address2 = original.getAddress();
        Intrinsics.checkNotNullExpressionValue(address2, "getAddress(...)");
        HostWithTagsModel copy = new HostWithTagsModel(str, address2);

        // The source credentials mode is carried over only when copying into a team; a personal
        // copy keeps whatever mode the new model starts with.
        if (original.getCredentialsMode() != null && targetSharedTeamId != null) {
            copy.setCredentialsMode(original.getCredentialsMode());
        }
        copy.setBackspaceType(original.getBackspaceType());
        copy.setOsModelType(original.getOsModelType());
        copy.setEncryptedWith(original.getEncryptedWith());
        // The first save assigns the database id, which is recorded on the copy before it is
        // registered and before configs are attached.
        copy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copy));

        // Register early
        mgr.getRegistry().registerCopy(originalEntity, copy);

        // The source host's mode, passed as the parent mode for the "FromSharedToPersonal" case in
        // both config copiers.
        String mode = original.getCredentialsMode();
        copyTelnetConfig(mode, original.getTelnetConfigId(), copy, targetSharedTeamId);
        copySshConfig(mode, original.getSshConfigId(), copy, targetSharedTeamId);

        // The tags and the config ids set above came after the first save, so the copy is saved a
        // second time; the id this save returns is not used.
        copy.setTags(loadTags(original.getIdInDatabase()));
        EntitySaverHolder.saver.saveEntity(copy);
        return copy;
    }

    /**
     * Plain duplicate with the same "<title or address> Copy" naming and the same backspace and OS
     * types, saved once. It has no credentials mode, encryption owner, configs, tags or registry
     * entry, and it makes no processed check.
     */
    public final HostWithTagsModel duplicateHost(HostWithTagsModel originalHost) {
        Intrinsics.checkNotNullParameter(originalHost, "originalHost");

        String originalTitle = originalHost.getTitle();
        Intrinsics.checkNotNull(originalTitle);
        String titleOrEmpty = (originalTitle.length() != 0 ? originalTitle : null);
        String address = originalHost.getAddress();
        Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
        HostWithTagsModel hostCopy = new HostWithTagsModel((titleOrEmpty == null ? originalHost.getAddress() : titleOrEmpty) + " Copy", address);
        hostCopy.setBackspaceType(originalHost.getBackspaceType());
        hostCopy.setOsModelType(originalHost.getOsModelType());
        hostCopy.setIdInDatabase(EntitySaverHolder.saver.saveEntity(hostCopy));
        return hostCopy;
    }
}
