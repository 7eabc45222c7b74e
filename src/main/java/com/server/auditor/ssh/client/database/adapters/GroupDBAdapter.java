package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

/**
 * Rows of group_t.
 */
public class GroupDBAdapter extends DbAdapterAbstract<GroupDBModel> {

    public GroupDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "group_t");
    }

    @Override
    protected GroupDBModel createItemFromCursor(Cursor cursor) {
        return new GroupDBModel(cursor);
    }

    /** The groups directly inside the given group (top-level groups for null) that are not removed. */
    public List<GroupDBModel> getItemsListByGroupId(Long parentGroupId) {
        if (parentGroupId == null) {
            return query("parent_group_id IS NULL AND " + NOT_DELETED, null);
        }
        return query("parent_group_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(parentGroupId)});
    }

    /** Whether another group of the same title stands in the same group (not removed). */
    public boolean checkOnRepeatInNotDeletedItems(GroupDBModel group) {
        String id = String.valueOf(group.getIdInDatabase());
        if (group.getParentGroupId() == null) {
            return !query("title = ? AND parent_group_id IS NULL AND _id != ? AND " + NOT_DELETED,
                    new String[]{group.getTitle(), id}).isEmpty();
        }
        return !query("title = ? AND parent_group_id = ? AND _id != ? AND " + NOT_DELETED,
                new String[]{group.getTitle(), String.valueOf(group.getParentGroupId()), id}).isEmpty();
    }
}
