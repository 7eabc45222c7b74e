/*
 * Detaches a group from its parent group when the parent stays behind and is encrypted
 * differently. run collects the ids of all groups in the graph. If the group's parent id is
 * non-null, missing from that list, and isEncryptedDifferently holds, the parent id is cleared,
 * status is set to 1 and the group is saved. In every other case the group is left unchanged and
 * not saved.
 */
package conflicts;

import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;

public final class ParentGroupFixer extends LinkDetacher {
    private final GroupDBModel group;
    private final EntityGraph graph;

    public ParentGroupFixer(GroupDBModel groupDBModel, EntityGraph graph) {
        super();
        Intrinsics.checkNotNullParameter(groupDBModel, "entity");
        Intrinsics.checkNotNullParameter(graph, "graph");
        this.group = groupDBModel;
        this.graph = graph;
    }

    /**
     * Gives false for a null id or a parent that cannot be found. Otherwise it compares the
     * parent's encryptedWith with the graph's user id by null-safe equality, so two nulls count as
     * the same.
     */
    private final boolean isEncryptedDifferently(EntityGraph graph, Long groupId) {
        boolean differs;
        if (groupId != null) {
            long id = groupId;
            SyncableModel parentGroup = getGraphHelper().getGroupById(id);
            if (parentGroup != null) {
                differs = !Intrinsics.areEqual((Object) parentGroup.getEncryptedWith(), graph.getUserId());
            } else {
                differs = false;
            }
        } else {
            differs = false;
        }
        return differs;
    }

    public void run() {
        Long parentGroupId = this.group.getParentGroupId();
        if (parentGroupId != null) {
            long parentId = parentGroupId;
            Iterable<GroupDBModel> groups = this.graph.getGroups();
            ArrayList<Long> groupIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
            for (GroupDBModel graphGroup : groups) {
                groupIds.add(Long.valueOf(graphGroup.getIdInDatabase()));
            }
            // Example: parent 8, graph group ids [3, 5], parent encrypted with 2 and user id null;
            // 8 is absent and the encryption ids differ, so the group is detached.
            if (!groupIds.contains(parentId) && isEncryptedDifferently(this.graph, Long.valueOf(parentId))) {
                this.group.setParentGroupId((Long) null);
                this.group.setStatus(1);
                EntitySaverHolder.saver.saveEntity(this.group);
            }
        }
    }
}
