package app.copy;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;

import app.sync3.EntitySaverHolder;
import app.ui.ConnectionIdsHelper;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;

/**
 * Copies a chain of hosts by copying each linked host and building a new chain from the copies'
 * ids.
 */
public final class ChainHostsCopier extends EntityCopier {

    private final DatabaseRepository graphHelper;
    private final String targetSharingMode;

    public ChainHostsCopier(DatabaseRepository entityGraphHelper, String targetSharingMode) {
        Intrinsics.checkNotNullParameter(entityGraphHelper, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
        this.graphHelper = entityGraphHelper;
        this.targetSharingMode = targetSharingMode;
    }

    @Override
    public ChainHostsDBModel copyEntity(SyncableModel originalEntity, Long newOwnerId) {
        Intrinsics.checkNotNullParameter(originalEntity, "originalEntity");
        // Initialize an empty ChainHosts object to store the duplicated entity
        ChainHostsDBModel copiedChainHosts = null;

        if (originalEntity instanceof ChainHostsDBModel) {
            // Create an object that will be copied
            ChainHostsDBModel chainHosts = (ChainHostsDBModel) originalEntity;
            // Retrieve the list of connection IDs from the chain host model
            ArrayList<Long> hostIds = ConnectionIdsHelper.parseIdList(chainHosts.getChainigHosts());
            // Prepare a list to store the IDs of the replicated hosts
            ArrayList<Long> copiedHostsIds = new ArrayList<>();

            // Iterate over each host ID to duplicate the corresponding host entities
            for (Long hostId : hostIds) {
                // Ids of hosts that no longer exist are skipped, so the copied chain can be
                // shorter than the original.
                HostDBModel host = graphHelper.getHostById(hostId);
                if (host != null) {
                    // Create a new HostCopier object to handle host duplication
                    EntityCopier hostCopier = new HostCopier(graphHelper, targetSharingMode);
                    // Duplicate the current host and acquire the replica model
                    SyncableModel copiedHost = hostCopier.copyEntity(host, newOwnerId);

                    // If the replica is valid, add its ID to the storage list
                    if (copiedHost != null) {
                        copiedHostsIds.add(copiedHost.getIdInDatabase());
                    }
                }
            }

            // If we have successfully added at least one valid replica
            if (!copiedHostsIds.isEmpty()) {
                // Use the utility to concatenate the list of connection IDs into a string
                String chainHostsIds = ConnectionIdsHelper.joinConnectionIds(copiedHostsIds);
                // Build a new ChainHosts object using the updated list of identifiers
                copiedChainHosts = new ChainHostsDBModel(chainHosts.getSshConfigId(), chainHostsIds);
                // Keep the encryption owner of the source entity
                copiedChainHosts.setEncryptedWith(chainHosts.getEncryptedWith());
                // Assign a new identifier to the generated element
                long idInDatabase = EntitySaverHolder.saver.saveEntity(copiedChainHosts);
                copiedChainHosts.setIdInDatabase(idInDatabase);
            }
        }

        return copiedChainHosts;
    }
}
