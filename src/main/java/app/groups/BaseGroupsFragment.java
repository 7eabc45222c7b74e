package app.groups;

import android.graphics.Point;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import groups.GroupsListFragment;

/**
 * A list of groups only, one level of the group tree at a time, for screens that pick or manage
 * groups: the rows a subclass puts first, then the groups of the opened level that filterGroups
 * keeps. Row gestures, the menu and the title come from the subclass.
 */
public abstract class BaseGroupsFragment extends GroupsListFragment {

    /** The vault the groups are encrypted with, when the screen is limited to one. */
    protected Long encryptedWithId;

    public abstract int getTitleResId();

    /** Whether several rows can be selected at once. */
    protected abstract boolean isMultiSelectEnabled();

    /** Whether the list can be searched. */
    protected abstract boolean isSearchEnabled();

    /** Whether the groups can be narrowed to a vault. */
    protected abstract boolean isFilterEnabled();

    /** The rows shown before the groups. */
    protected abstract List createInitialItems();

    protected abstract void inflateMenu(Menu menu, MenuInflater inflater);

    protected abstract boolean onMenuItemSelected(MenuItem item);

    public abstract void onItemClick(int position, ActionCallback actionCallback);

    public abstract boolean onItemLongClick(int position, ActionCallback actionCallback);

    public abstract boolean onItemTouch(int position, Point point, ActionCallback actionCallback);

    @Override
    public void onResume() {
        super.onResume();
        showTitle(getTitleResId());
    }

    @Override
    protected void reloadItems(String newText) {
        items.addAll(createInitialItems());
        super.reloadItems(newText);
    }

    @Override
    protected List<GroupDBModel> loadGroups(Long groupId) {
        return filterGroups(groupDbAdapter.getItemListWhichNotDeleted(), groupId);
    }

    /** The groups directly in the given parent group (the top level for null). */
    protected List<GroupDBModel> filterGroups(List<GroupDBModel> allGroups, final Long parentGroupId) {
        List<GroupDBModel> groups = new ArrayList<>();
        for (GroupDBModel group : allGroups) {
            if (Objects.equals(group.getParentGroupId(), parentGroupId)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** Only groups are listed. */
    @Override
    protected void appendHostItems() {
    }

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        inflateMenu(menu, menuInflater);
    }

    @Override
    protected boolean onOptionsMenuItemSelected(MenuItem item) {
        return onMenuItemSelected(item);
    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return onItemLongClick(position, callback);
    }

    @Override
    public boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback) {
        return onItemTouch(position, dragEventLocation, callback);
    }
}
