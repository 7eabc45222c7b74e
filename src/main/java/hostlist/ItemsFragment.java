package hostlist;

import android.graphics.Point;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import java.util.List;

import app.groups.ActionCallback;
import groups.GroupsListFragment;
import app.groups.ListItem;

/**
 * A host list for picking: the rows of one group level as the groups list builds them, a title,
 * and the row gestures under the names pickers override (a tap on the row's icon checks it, a long
 * click reports where it was pressed). Subclasses narrow the hosts through loadHosts.
 */
public abstract class ItemsFragment extends GroupsListFragment implements ActionMode.Callback {

    /** What the picked host is for. */
    public enum SelectionMode {
        Common,
        PortForwarding,
        Sftp
    }

    protected SelectionMode selectionMode = SelectionMode.Common;
    /** The row picked last, null when none is. */
    protected ListItem selection;

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Opens the given group level (the top level for null), now or when the list is shown. */
    public void setCurrentGroup(Long groupId) {
        currentGroupId = groupId;
        if (adapter != null) {
            updateContent();
        }
    }

    /** The title of the picker screen. */
    public abstract int getTitleResId();

    @Override
    public void onResume() {
        super.onResume();
        showTitle(getTitleResId());
    }

    @Override
    public void updateContent() {
        super.updateContent();
        onItemsUpdated(items);
    }

    /** Called with the rows each time they are rebuilt. */
    public abstract void onItemsUpdated(List hosts);

    /** The hosts the picker offers. */
    protected List loadHosts() {
        return super.getHosts();
    }

    @Override
    protected List getHosts() {
        return loadHosts();
    }

    protected abstract void onCreateItemsMenu(Menu menu, MenuInflater menuInflater);

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        onCreateItemsMenu(menu, menuInflater);
    }

    public abstract boolean onItemLongClick(int position, Point point, ActionCallback callback);

    public abstract boolean onItemCheckClick(int position, ActionCallback callback);

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return onItemCheckClick(position, callback);
    }

    @Override
    public boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback) {
        return onItemLongClick(position, dragEventLocation, callback);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
