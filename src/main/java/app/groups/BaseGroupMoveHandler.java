/*
 * Turns selection and removal events that carry local group ids into GroupDBModel objects looked
 * up through the service locator. Subclasses get the loaded groups through the two abstract
 * methods.
 */
package app.groups;

import app.di.ServiceLocator;

import app.view.common.SelectionListener;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupMoveHandler implements SelectionListener {
    /**
     * Loads the groups for the given local ids (non-positive ids are skipped) and
     * passes them on together with the parent group id of the first one.
     */
    @Override
    public void onSelectionChanged(long[] selectedItems, boolean moveItems) {
        // The target is the parent of the first valid group only; for ids {0, 5, 7}, 0 is skipped
        // and group 5's parent id is passed on.
        Long groupId = null;
        List<GroupDBModel> groups = new ArrayList<>();
        for (long position : selectedItems) {
            if (position > 0) {
                GroupDBModel group =
                        ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(position);
                groups.add(group);
                if (groupId == null) {
                    groupId = group.getParentGroupId();
                }
            }
        }
        // If no id is positive, no callback is made at all.
        if (groups.size() > 0) {
            onItemsMoved(groups, groupId, moveItems);
        }
    }

    @Override
    public void onItemRemoved(long removedId) {
        // Unlike onSelectionChanged, the id is not checked for being positive before lookup.
        GroupDBModel group =
                ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(removedId);
        onItemMoved(group);
    }

    public abstract void onItemsMoved(List<GroupDBModel> groups, Long newParentGroupId, boolean moveItems);

    public abstract void onItemMoved(GroupDBModel item);
}
