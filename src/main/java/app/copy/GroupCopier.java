package app.copy;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import java.util.List;

import app.sync3.EntitySaverHolder;
import app.sync3.SharingDirections;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

/**
 * Copies a group with its configs, child groups and child hosts, adding " Copy" to its title.
 */
public final class GroupCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    private final String targetCredentialsMode;

    public GroupCopier(DatabaseRepository entityGraphHelper, String targetCredentialsMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetCredentialsMode, "targetCredentialsMode");
        this.graphHelper = entityGraphHelper;
        this.targetCredentialsMode = targetCredentialsMode;
    }

    @Override
    public GroupDBModel copyEntity(SyncableModel originalEntity, Long newOwnerId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        // Create the initial variable representing the duplicated group
        GroupDBModel copiedGroup = null;

        if (originalEntity instanceof GroupDBModel) {
            // Skip groups that were already processed to avoid copying them recursively again
            if (!EntityCopyManager.Companion.isProcessed(originalEntity)) {
                // Insert a record of the group's replication, to prevent its cloning once more.
                EntityCopyManager.Companion.markProcessed(originalEntity);
                // Create an object that will be copied
                GroupDBModel originGroup = ((GroupDBModel) originalEntity);
                // Initialize a new object with proper title
                GroupDBModel duplicateGroup = new GroupDBModel(originGroup.getTitle() + " Copy");

                // Keep the credentials mode only when a target owner is given
                if ((originGroup.getCredentialsMode() != null) && (newOwnerId != null)) {
                    duplicateGroup.setCredentialsMode(originGroup.getCredentialsMode());
                }

                // The encryption owner has to be set before copying configs, because they read it
                // to work out the sharing direction.
                duplicateGroup.setEncryptedWith(originGroup.getEncryptedWith());

                // Replicate the Telnet configuration and link it to the new group
                copyTelnetConfig(originGroup.getCredentialsMode(), originGroup.getTelnetConfigId(), duplicateGroup, newOwnerId);

                // Replicate the SSH configuration and link it to the new group
                copySshConfig(originGroup.getCredentialsMode(), originGroup.getSshConfigId(), duplicateGroup, newOwnerId);

                // Save the copied group and store its new id
                long duplicatedElementId = EntitySaverHolder.saver.saveEntity(duplicateGroup);
                duplicateGroup.setIdInDatabase(duplicatedElementId);
                // Replicate child groups
                copyChildGroups(originGroup.getIdInDatabase(), duplicatedElementId, newOwnerId);
                // Replicate child hosts
                copyChildHosts(originGroup.getIdInDatabase(), duplicatedElementId, newOwnerId);

                copiedGroup = duplicateGroup;
            }
        }

        return copiedGroup;
    }

    private final void copyChildGroups(long sourceId, long targetParentId, Long targetId) {
        for (GroupDBModel childGroup : (List<GroupDBModel>) graphHelper.listGroups(sourceId)) {
            // Create a child group
            GroupDBModel copiedChildGroup = copyEntity(childGroup, targetId);
            // Attach the copied child group to the parent group
            if (copiedChildGroup != null) {
                // Each copied child group is saved a second time so that its parent link is
                // stored.
                copiedChildGroup.setParentGroupId(targetParentId);
                EntitySaverHolder.saver.saveEntity(copiedChildGroup);
            }
        }
    }

    private final void copyChildHosts(long sourceGroupId, long targetGroupId, Long targetId) {
        for (HostDBModel host : (List<HostDBModel>) graphHelper.listHostsByGroupId(sourceGroupId)) {
            // A host already copied in this pass only has its copy moved into this group, so it is
            // not duplicated.
            if (EntityCopyManager.Companion.isProcessed(host)) {
                // If the host has been processed, we need to take its copy from the registry,
                // change the link to the parent group and save it.
                relinkHost(host, targetGroupId);
            } else {
                // If the host has not been processed, we should create a copy of it.
                copyHost(host, targetGroupId, targetId);
            }
        }
    }

    private final void copyHost(HostDBModel host, long targetGroupId, Long targetId) {
        // Copy the host and attach it to the target group
        EntityCopier copier = new HostCopier(graphHelper, targetCredentialsMode);
        HostDBModel copiedHost = (HostDBModel) copier.copyEntity(host, targetId);
        if (copiedHost != null) {
            copiedHost.setGroupId(targetGroupId);
            EntitySaverHolder.saver.saveEntity(copiedHost);
        }
    }

    private final void copySshConfig(String credentialsMode, Long sshConfigId, GroupDBModel duplicatedGroup, Long newRootId) {
        if (sshConfigId != null) {
            // Pick the credentials mode for the copied configuration
            String sshConfigCredentialsMode;
            String sharingDirection = SharingDirections.resolver.resolveDirection(duplicatedGroup.getEncryptedWith(), newRootId);
            // When copying from shared to personal, the original group's mode is used; if it is
            // null, credentials are not shared.
            if (Intrinsics.areEqual(sharingDirection, "FromSharedToPersonal")) {
                // Use the given mode, or no credentials sharing if there is none
                sshConfigCredentialsMode = (credentialsMode != null) ? credentialsMode : "no_credentials_sharing";
            } else {
                // Use the copied group's mode, falling back to the target mode
                sshConfigCredentialsMode = (duplicatedGroup.getCredentialsMode() != null) ? duplicatedGroup.getCredentialsMode() : targetCredentialsMode;
            }

            // Retrieve SSH configuration by its ID from the local database
            SshRemoteConfigDBModel originSshConfig = graphHelper.getSshConfigByLocalId(sshConfigId);

            // Check if SSH configuration exists
            if (originSshConfig != null) {
                // Create a replica of the SSH configuration
                EntityCopier sshCopier = new SshConfigSharingCopier(null, sshConfigCredentialsMode, 1, null);
                SyncableModel duplicatedSsh = sshCopier.copyEntity(originSshConfig, newRootId);
                // Link the copied configuration to the group
                duplicatedGroup.setSshConfigId(duplicatedSsh != null ? duplicatedSsh.getIdInDatabase() : null);
            }
        }
    }

    private final void copyTelnetConfig(String credentialsMode, Long telnetConfigId, GroupDBModel duplicatedGroup, Long newRootId) {
        if (telnetConfigId != null) {
            // Pick the credentials mode for the copied configuration
            String telnetConfigCredentialsMode;
            String sharingDirection = SharingDirections.resolver.resolveDirection(duplicatedGroup.getEncryptedWith(), newRootId);
            if (Intrinsics.areEqual(sharingDirection, "FromSharedToPersonal")) {
                // Use the given mode, or no credentials sharing if there is none
                telnetConfigCredentialsMode = credentialsMode != null ? credentialsMode : "no_credentials_sharing";
            } else {
                // Use the copied group's mode, falling back to the target mode
                telnetConfigCredentialsMode = duplicatedGroup.getCredentialsMode() != null ? duplicatedGroup.getCredentialsMode() : targetCredentialsMode;
            }

            // Retrieve Telnet configuration by its ID from the local database
            TelnetRemoteConfigDBModel originTelnetConfig = graphHelper.getTelnetConfigByLocalId(telnetConfigId);

            // Check if Telnet configuration exists
            if (originTelnetConfig != null) {
                // Create a replica of the Telnet configuration
                EntityCopier configCopier  = new TelnetConfigMigrator(null, telnetConfigCredentialsMode, 1, null);
                SyncableModel duplicatedTelnetConfig = configCopier .copyEntity(originTelnetConfig, newRootId);
                // Link the copied configuration to the group
                duplicatedGroup.setTelnetConfigId(duplicatedTelnetConfig != null ? duplicatedTelnetConfig.getIdInDatabase() : null);
            }
        }
    }

    // The function to get a host from the replica registry
    private final HostDBModel findRegistryHost(HostDBModel host) {
        // Obtain the identifier of the host duplicate from the registry
        Long targetId = EntityCopyManager.Companion.getRegistry().getCopyId(host.getIdInDatabase(), HostWithTagsModel.class);

        HostDBModel targetHost = null;

        if (targetId != null) {
            targetHost = graphHelper.getHostById(targetId);
        }

        return targetHost;
    }

    // Function for modifying links to the parent group in a host
    private final void relinkHost(HostDBModel host, long targetGroupId) {
        // Get the copy of the host from the registry
        HostDBModel fullHost = findRegistryHost(host);

        // If a copy exists, link it to the new parent group and save it
        if (fullHost != null) {
            // Set a new link to the parent group
            fullHost.setGroupId(targetGroupId);
            EntitySaverHolder.saver.saveEntity(fullHost);
        }
    }
}
