package groups;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.talmelio.ui.MenuController;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.di.ServiceLocator;
import app.groups.ActionCallback;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.HostSorter;
import app.groups.ItemInteractListener;
import app.groups.ListItem;
import app.hostlist.ConnectionListAdapter;

/**
 * The list of groups and hosts of one level of the group tree: the groups directly in the opened
 * group (the top level when none is opened) under a "Groups" header, then its hosts under a
 * "Hosts" header. Opening a group shows its level; back returns to the parent group. Subclasses
 * pick the menu, the floating button and what a click on a host does.
 */
public class GroupsListFragment extends Fragment implements ItemInteractListener, androidx.appcompat.view.ActionMode.Callback {

    /** What the list is shown for: the hosts section, or picking hosts for a port-forwarding rule. */
    public enum ListMode {
        Common,
        PortForwarding
    }

    protected final ArrayList items = new ArrayList();
    protected ConnectionListAdapter adapter;
    protected RecyclerView recyclerView;
    protected FloatingActionButton floatingButton;
    protected TextView emptyView;
    /** The opened group, null for the top level. */
    protected Long currentGroupId;
    protected ListMode listMode = ListMode.Common;
    /** The text the list is narrowed to; empty shows every row. */
    protected String searchText = "";

    protected final GroupDBAdapter groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
    protected final HostsDBAdapter hostsDbAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
    /** The selection (action) mode of the pickers whose rows are checked (the snippet's hosts). */
    protected final app.connection.ActionModeController actionModeManager = new app.connection.ActionModeController();

    private final OnBackPressedCallback parentGroupCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            openParentGroup();
        }
    };

    protected int getLayoutResId() {
        return R.layout.groups_list_fragment;
    }

    /** The options menu of the list, 0 for none. */
    public int getMenuResId() {
        return 0;
    }

    /** Whether rows can be selected. */
    protected boolean isCheckable() {
        return false;
    }

    /** Whether the list only picks items for another screen. */
    protected boolean isPickerMode() {
        return false;
    }

    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty);
        // The drawer screen's add button, anchored to its bottom bar; other screens have none.
        floatingButton = requireActivity().findViewById(R.id.material_fab);
        adapter = new ConnectionListAdapter(new ArrayList(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        setupFloatingButton();
        if (floatingButton != null) {
            // The list that set the button up last owns it: a list replaced by another leaves it alone.
            floatingButton.setTag(R.id.material_fab, this);
        }
        // The bottom bar holds no menu of the list's.
        MenuController.takeOverBottomBar(requireActivity(), this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), parentGroupCallback);
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                setupOptionsMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                return onOptionsMenuItemSelected(menuItem);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContent();
    }

    /** Hides the floating button; the hosts section shows it with its add action. */
    public void setupFloatingButton() {
        if (floatingButton != null) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The button belongs to the activity: the next section starts without it, unless a new list,
        // set up before this one's view goes, has it now.
        if (floatingButton != null && floatingButton.getTag(R.id.material_fab) == this) {
            floatingButton.setTag(R.id.material_fab, null);
            floatingButton.setOnClickListener(null);
            floatingButton.setVisibility(View.GONE);
        }
    }

    /** Shows the screen's title in the host activity's action bar. */
    protected void showTitle(int titleResId) {
        if (requireActivity() instanceof AppCompatActivity && ((AppCompatActivity) requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(titleResId);
        } else {
            requireActivity().setTitle(titleResId);
        }
    }

    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (getMenuResId() != 0) {
            menuInflater.inflate(getMenuResId(), menu);
        }
    }

    protected boolean onOptionsMenuItemSelected(MenuItem item) {
        return false;
    }

    /** Rebuilds the rows of the opened group from the database. */
    public void updateContent() {
        items.clear();
        reloadItems(searchText);
        adapter.replaceItems(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setText(searchText.isEmpty() ? getString(R.string.hosts_empty) : getString(R.string.empty_hint_search, searchText));
        parentGroupCallback.setEnabled(currentGroupId != null);
    }

    /**
     * Appends the groups and then the hosts of the opened group to items, those whose title or
     * address holds newText when it is not empty.
     */
    protected void reloadItems(String newText) {
        searchText = newText == null ? "" : newText;
        items.addAll(getGroupItems(currentGroupId));
        appendHostItems();
    }

    /** The groups directly in the given group (the top level for null), under their header. */
    protected List getGroupItems(Long groupId) {
        List<ListItem> groupItems = new ArrayList<>();
        List<GroupDBModel> groups = loadGroups(groupId);
        Collections.sort(groups, HostSorter.getReverseComparator());
        List hosts = groups.isEmpty() ? new ArrayList() : getHosts();
        for (GroupDBModel group : groups) {
            if (!matchesSearch(group.getTitle())) {
                continue;
            }
            group.setCountAllNestedHosts(countHosts(group.getIdInDatabase(), hosts));
            groupItems.add(new GroupContainer(group));
        }
        if (!groupItems.isEmpty()) {
            groupItems.add(0, new HeaderContainer(getString(R.string.hosts_header_groups)));
        }
        return groupItems;
    }

    /** The groups directly in the given group (the top level for null) that are not removed. */
    protected List<GroupDBModel> loadGroups(Long groupId) {
        return groupDbAdapter.getItemsListByGroupId(groupId);
    }

    /** Appends the hosts directly in the opened group, in the stored sort order, under their header. */
    protected void appendHostItems() {
        List<ListItem> hostItems = new ArrayList<>();
        List hosts = getHosts();
        HostSorter.sortHosts(hosts);
        for (Object object : hosts) {
            Host host = (Host) object;
            Long groupId = host.getGroup() == null ? null : host.getGroup().getIdInDatabase();
            if (Objects.equals(groupId, currentGroupId)
                    && (matchesSearch(host.getHeaderText()) || matchesSearch(host.getHost()))) {
                hostItems.add(new HostContainer(host));
            }
        }
        if (!hostItems.isEmpty()) {
            items.add(new HeaderContainer(getString(R.string.hosts_header_hosts)));
            items.addAll(hostItems);
        }
    }

    /** Every host that is not deleted, with its group and settings. */
    protected List getHosts() {
        return hostsDbAdapter.getItemsForBaseAdapter();
    }

    /** The hosts of the group and of all groups below it. */
    private int countHosts(long groupId, List hosts) {
        int count = 0;
        for (Object object : hosts) {
            GroupDBModel group = ((Host) object).getGroup();
            if (group != null && group.getIdInDatabase() == groupId) {
                count++;
            }
        }
        for (GroupDBModel child : groupDbAdapter.getItemsListByGroupId(groupId)) {
            count += countHosts(child.getIdInDatabase(), hosts);
        }
        return count;
    }

    private boolean matchesSearch(String text) {
        if (searchText.isEmpty()) {
            return true;
        }
        return text != null && text.toLowerCase(Locale.ROOT).contains(searchText.toLowerCase(Locale.ROOT));
    }

    public void openGroup(long groupId) {
        currentGroupId = groupId;
        updateContent();
    }

    /** Goes up one level: to the opened group's parent, or to the top level. */
    protected void openParentGroup() {
        if (currentGroupId == null) {
            return;
        }
        GroupDBModel group = groupDbAdapter.getItemByLocalId(currentGroupId);
        currentGroupId = group == null ? null : group.getParentGroupId();
        updateContent();
    }

    public Long getCurrentGroupId() {
        return currentGroupId;
    }

    /** Called for a click on a host row. */
    protected void onHostClicked(Host host) {
    }

    /** A group row opens the group; a host row goes to onHostClicked. */
    public void onItemClicked(int position, ActionCallback actionCallback) {
        ListItem item = (ListItem) items.get(position);
        if (item instanceof GroupContainer) {
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        } else if (item instanceof HostContainer) {
            onHostClicked(((HostContainer) item).getHost());
        }
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        onItemClicked(position, callback);
    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return false;
    }

    @Override
    public boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback) {
        return false;
    }

    // selection mode of the pickers that check rows; the mode shows the list's menu, if any.

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        actionModeManager.onCreateActionMode(actionMode, menu, getMenuResId());
        return true;
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    /** Ending the mode clears the checked rows. */
    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode) {
        adapter.reapplySelection();
        actionModeManager.deactivate();
    }
}
