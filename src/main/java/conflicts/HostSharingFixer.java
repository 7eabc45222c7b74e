/*
 * Detaches a host from related entities that the entity graph does not carry along. run first
 * checks the host's group. It clears the group and saves the host only when that group is not
 * among the graph's groups and is encrypted with something other than the graph's user id. It then
 * removes the host's snippet-host links that are missing from the graph. Finally it strips the
 * host's id from chain lists found under the base entity's encryption id that the graph lacks.
 * relinkChains performs only that last chain step, with the same encryption id.
 */
package conflicts;

import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import app.ui.ConnectionIdsHelper;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class HostSharingFixer extends LinkDetacher {
    private final EntityGraph graph;
    private final HostDBModel host;

    public HostSharingFixer(HostDBModel hostDBModel, EntityGraph entityGraph) {
        super();
        Intrinsics.checkNotNullParameter(hostDBModel, "entity");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        this.host = hostDBModel;
        this.graph = entityGraph;
    }

    /**
     * Asks the graph helper for chain-host entries holding this host under sharingContextId and
     * keeps only those whose id is not among the graph's chain hosts. For each kept chain it
     * removes every occurrence of the host id. An empty result removes the chain entry; otherwise
     * the shorter list is joined and saved. Example: with host 5, chain [5, 9] becomes [9] and is
     * saved, while chain [5] is removed.
     */
    private final void detachHostFromChains(HostDBModel hostDBModel, Long sharingContextId) {
        boolean isInGraph;
        Iterable chainHostLinks = getGraphHelper().getChainHostsEncryptedWith(hostDBModel.getIdInDatabase(), sharingContextId);
        ArrayList<ChainHostsDBModel> arrayList = new ArrayList<>();
        Iterator iterator = chainHostLinks.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            ChainHostsDBModel chainHostsDBModel = (ChainHostsDBModel) next;
            List<ChainHostsDBModel> chainHosts = this.graph.getChainHosts();
            // An empty graph list means no entry can match, so the chain counts as outside the
            // graph.
            if (!(chainHosts instanceof Collection) || !chainHosts.isEmpty()) {
                Iterator graphIterator = chainHosts.iterator();
                while (true) {
                    if (!graphIterator.hasNext()) {
                        isInGraph = false;
                        break;
                    } else if (((ChainHostsDBModel) graphIterator.next()).getIdInDatabase() == chainHostsDBModel.getIdInDatabase()) {
                        isInGraph = true;
                        break;
                    }
                }
            } else {
                isInGraph = false;
            }
            if (!isInGraph) {
                arrayList.add(chainHostsDBModel);
            }
        }
        for (ChainHostsDBModel chain : arrayList) {
            Iterable hostIds = ConnectionIdsHelper.parseIdList(chain.getChainigHosts());
            Intrinsics.checkNotNullExpressionValue(hostIds, "convertStringToArrayListOfIds(...)");
            ArrayList<Long> keptIds = new ArrayList<>();
            for (Object o : hostIds) {
                Long hostId = (Long) o;
                long idInDatabase = hostDBModel.getIdInDatabase();
                // Null ids and ids of other hosts survive; only exact matches with this host are
                // dropped.
                if (hostId == null || hostId.longValue() != idInDatabase) {
                    keptIds.add(hostId);
                }
            }
            List remainingIds = CollectionsKt.toList(keptIds);
            // A chain left with no hosts is deleted rather than saved with an empty list.
            if (remainingIds.isEmpty()) {
                EntityRemoverHolder.remover.removeEntity(chain);
            } else {
                chain.setChainigHosts(ConnectionIdsHelper.joinConnectionIds(new ArrayList(remainingIds)));
                EntitySaverHolder.saver.saveEntity(chain);
            }
        }
    }

    /**
     * Removes each snippet-host link for this host whose id is not among the graph's snippet
     * hosts. Links that are in the graph are kept, and nothing is saved.
     */
    private final void detachHostFromSnippets(HostDBModel hostDBModel) {
        boolean isInGraph;
        Iterable snippetHostLinks = getGraphHelper().listSnippetHostsByHostId(hostDBModel.getIdInDatabase());
        ArrayList<SnippetHostDBModel> arrayList = new ArrayList<>();
        Iterator iterator = snippetHostLinks.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            SnippetHostDBModel snippetHostDBModel = (SnippetHostDBModel) next;
            List<SnippetHostDBModel> snippetHosts = this.graph.getSnippetHosts();
            if (!(snippetHosts instanceof Collection) || !snippetHosts.isEmpty()) {
                Iterator graphIterator = snippetHosts.iterator();
                while (true) {
                    if (!graphIterator.hasNext()) {
                        isInGraph = false;
                        break;
                    } else if (((SnippetHostDBModel) graphIterator.next()).getIdInDatabase() == snippetHostDBModel.getIdInDatabase()) {
                        isInGraph = true;
                        break;
                    }
                }
            } else {
                isInGraph = false;
            }
            if (!isInGraph) {
                arrayList.add(snippetHostDBModel);
            }
        }
        for (SnippetHostDBModel snippetHost : arrayList) {
            EntityRemoverHolder.remover.removeEntity(snippetHost);
        }
    }

    /**
     * Returns true only when groupId is non-null, the group is found, and its encryptedWith
     * differs from the graph's user id under null-safe equality. A null id or a missing group
     * gives false, so the host keeps its group.
     */
    private final boolean isEncryptedDifferently(EntityGraph entityGraph, Long groupId) {
        if (groupId != null) {
            long id = groupId.longValue();
            SyncableModel parentGroup = getGraphHelper().getGroupById(id);
            if (parentGroup != null) {
                return !Intrinsics.areEqual(parentGroup.getEncryptedWith(), entityGraph.getUserId());
            }
            return false;
        }
        return false;
    }

    public final void relinkChains() {
        detachHostFromChains(this.host, this.graph.getBaseEntity().getEncryptedWith());
    }

    public void run() {
        Long groupId = this.host.getGroupId();
        if (groupId != null) {
            long id = groupId.longValue();
            Iterable<GroupDBModel> groups = this.graph.getGroups();
            // Collects the ids of every group moving with the graph; capacity comes from the
            // collection's size, or 10 if the size is unknown.
            ArrayList<Long> groupIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
            for (GroupDBModel graphGroup : groups) {
                groupIds.add(Long.valueOf(graphGroup.getIdInDatabase()));
            }
            // Both conditions must hold: a group that travels with the graph, or that is encrypted
            // like the user, stays attached.
            if (!groupIds.contains(id) && isEncryptedDifferently(this.graph, Long.valueOf(id))) {
                this.host.setGroupId((Long) null);
                this.host.setStatus(1);
                EntitySaverHolder.saver.saveEntity(this.host);
            }
        }
        // Snippet links are handled before chains; neither step depends on the group change above.
        detachHostFromSnippets(this.host);
        detachHostFromChains(this.host, this.graph.getBaseEntity().getEncryptedWith());
    }
}
