/*
 * Duplicates one host into a target encryption context and moves the graph's links from the
 * original host onto the copy. run gets a duplicate from the copy factory and sets its encryption
 * id. It marks the copy shared exactly when that id is non-null, and only in that case passes the
 * credentials mode on. It then saves the copy, records the original-to-copy pair in the registry,
 * and rewrites the graph's port-forwarding rules and chain-host id lists. Both rewrites use the
 * copy's getIdInDatabase value as read after the save, so saving must come first.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntitySaverHolder;
import app.ui.ConnectionIdsHelper;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;

public final class HostCopier extends SharingTransition {
    private final CopiesRegistry copiesRegistry;
    /**
     * Applied to the copy only when encryptedWith is non-null; otherwise the copy gets a null
     * credentials mode.
     */
    private final String credentialsMode;
    /**
     * Target encryption context id for the copy; null makes the copy personal and unshared.
     */
    private final Long encryptedWith;
    private final EntityGraph graph;
    private final com.server.auditor.ssh.client.models.vaults.HostWithTagsModel host;
    private final app.copy.HostCopier hostCopyFactory;

    public HostCopier(app.copy.HostCopier hostCopyFactory, com.server.auditor.ssh.client.models.vaults.HostWithTagsModel hostWithTagsModel, CopiesRegistry copiesRegistry, Long encryptedWith, String credentialsMode, EntityGraph entityGraph) {
        super();
        Intrinsics.checkNotNullParameter(hostCopyFactory, "hostCopyFactory");
        Intrinsics.checkNotNullParameter(hostWithTagsModel, "originalHost");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        this.hostCopyFactory = hostCopyFactory;
        this.host = hostWithTagsModel;
        this.copiesRegistry = copiesRegistry;
        this.encryptedWith = encryptedWith;
        this.credentialsMode = credentialsMode;
        this.graph = entityGraph;
    }

    // Bit 0 of defaultsMask replaces the copy factory with a default one.
    public HostCopier(app.copy.HostCopier hostCopier, com.server.auditor.ssh.client.models.vaults.HostWithTagsModel hostWithTagsModel, CopiesRegistry copiesRegistry, Long encryptedWith, String credentialsMode, EntityGraph entityGraph, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? new app.copy.HostCopier(null, null, 3, null) : hostCopier, hostWithTagsModel, copiesRegistry, encryptedWith, credentialsMode, entityGraph);
    }

    /**
     * Walks every chain-host entry in the graph, parses its id list and swaps each occurrence of
     * the original host id for newHostId, keeping all other ids, including nulls, in place. For
     * example, ids [5, 7, 5] with original 5 and new 12 become [12, 7, 12]. Every chain entry in
     * the graph is joined back and saved, even when nothing in it matched.
     */
    private final void repointChainHosts(long newHostId) {
        for (ChainHostsDBModel chainHostsDBModel : this.graph.getChainHosts()) {
            ArrayList<Long> arrayList = new ArrayList<>();
            Iterable hostIds = ConnectionIdsHelper.parseIdList(chainHostsDBModel.getChainigHosts());
            // A null parse result throws here instead of being treated as an empty list.
            Intrinsics.checkNotNull(hostIds);
            for (Long hostId : (Iterable<Long>) hostIds) {
                long idInDatabase = this.host.getIdInDatabase();
                if (hostId == null || idInDatabase != hostId.longValue()) {
                    arrayList.add(hostId);
                } else {
                    arrayList.add(Long.valueOf(newHostId));
                }
            }
            chainHostsDBModel.setChainigHosts(ConnectionIdsHelper.joinConnectionIds(arrayList));
            EntitySaverHolder.saver.saveEntity(chainHostsDBModel);
        }
    }

    /**
     * Only rules whose host id equals the original host's id are changed and saved; rules pointing
     * elsewhere are left alone. The new id is narrowed to int to fit the rule's host id.
     */
    private final void repointRules(long newHostId) {
        for (RuleDBModel ruleDBModel : this.graph.getPortForwardingRules()) {
            if (ruleDBModel.getHostId() == this.host.getIdInDatabase()) {
                ruleDBModel.setHostId((int) newHostId);
                EntitySaverHolder.saver.saveEntity(ruleDBModel);
            }
        }
    }

    public void run() {
        HostWithTagsModel duplicateHost = this.hostCopyFactory.duplicateHost(this.host);
        duplicateHost.setEncryptedWith(this.encryptedWith);
        // The shared flag follows the target encryption id, not the original host's flag.
        duplicateHost.setShared(this.encryptedWith != null);
        Long encryptedWith = this.encryptedWith;
        String mode = null;
        if (encryptedWith != null) {
            encryptedWith.longValue();
            mode = this.credentialsMode;
        }
        duplicateHost.setCredentialsMode(mode);
        EntitySaverHolder.saver.saveEntity(duplicateHost);
        // Registration happens after the save so the registry pairs the original with the stored
        // copy.
        this.copiesRegistry.registerCopy(this.host, duplicateHost);
        // Rules are repointed before chains; the two steps touch separate entities, so their order
        // does not affect each other.
        repointRules(duplicateHost.getIdInDatabase());
        repointChainHosts(duplicateHost.getIdInDatabase());
    }
}
