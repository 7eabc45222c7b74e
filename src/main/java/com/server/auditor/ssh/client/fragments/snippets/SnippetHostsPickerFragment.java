/*
 * Turns the groups list into a checkable picker for choosing hosts and groups as snippet targets
 * through action mode. A tap on a host starts action mode and toggles it. A tap on a group opens
 * that group, unless action mode is already active, in which case it toggles the group. onResume
 * preselects the hosts passed in through setSelectedHosts. The save button collects host ids from
 * selected hosts and from every host in selected groups, merges them with the existing
 * SnippetHostDBModel entries and passes the result to the selection listener. Action mode start
 * and end are forwarded to the BottomSheetListener so the parent can show or hide that button.
 * saveButton, actionModeCallback, selectionListener and selectedHosts are used without null
 * checks, so their setters must run before the view is resumed or the action mode starts.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

import app.di.ServiceLocator;

import app.pathview.BottomSheetListener;
import app.pathview.HostGroupFilter;

import app.groups.ActionCallback;
import app.groups.GroupContainer;
import groups.GroupsListFragment;
import app.groups.HostContainer;
import app.groups.ListItem;

import app.vault2.VaultSelectorHelper;

import connection.ConnectionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnippetHostsPickerFragment extends GroupsListFragment {


    private SnippetItem snippet;
    private boolean clearMenu = false;
    private List selectedHosts;
    private SnippetEditorScreen.SnippetHostsListener selectionListener;
    private Button saveButton;
    private Long groupId = null;
    private BottomSheetListener actionModeCallback;
    /**
     * Narrows the loaded group list to the picker's groupId.
     */
    private final HostGroupFilter hostFilter = new HostGroupFilter();

    @Override
    protected boolean isCheckable() {
        return true;
    }

    @Override
    public int getMenuResId() {
        return R.menu.grid_menu;
    }

    @Override
    protected boolean isPickerMode() {
        return true;
    }


    @Override
    public void setupFloatingButton() {
    }

    @Override
    protected void reloadItems(String newText) {
        // newText is not used. Groups at the current level are filtered by groupId, host items are
        // appended after them, and then the whole adapter is refreshed.
        List groupsDBModelList = getGroupItems(currentGroupId);
        List filteredItems = hostFilter.filterItems(groupsDBModelList, groupId);
        items.addAll(filteredItems);
        appendHostItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.setupOptionsMenu(menu, menuInflater);
        // Saving goes through the external save button, so the inherited save menu item is
        // removed.
        menu.removeItem(R.id.save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int bottomPadding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int topPadding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        // Bottom padding reuses the top dimension, so the top and bottom padding are equal.
        recyclerView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        // The adapter starts in selection mode right away, so items show their checkable state
        // before any tap.
        adapter.enterSelectionMode();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        VaultSelectorView vaultSelectorView = (VaultSelectorView) view.findViewById(R.id.vault_selector);
        // The vault selector is set up for the picker's groupId.
        VaultSelectorHelper.setupVaultSelector(vaultSelectorView, groupId);
    }

    @Override
    protected List getHosts() {
        List hostsList = super.getHosts();
        // An explicit Iterator lets hosts be removed during the loop without a
        // ConcurrentModificationException.
        Iterator iterator = hostsList.iterator();
        while (iterator.hasNext()) {
            Host host = (Host) iterator.next();
            // Hosts without a plain SSH session stay only if their group provides an SSH config
            if (!host.getType().equals(ConnectionType.ssh) && !host.getType().equals(ConnectionType.none)
                    || host.getSshProperties() == null || host.getSshProperties().isUseMosh()) {
                // && binds tighter than ||, so this branch runs for a host whose type is neither
                // ssh nor none, for one with null SSH properties, or for one using mosh. For
                // example, an ssh host with mosh on lands here.
                GroupDBModel groupDBModel = host.getGroup();
                if (groupDBModel == null) {
                    iterator.remove();
                    continue;
                }
                // Such a host is kept only when its group has an SSH config id. Hosts without a
                // group are removed just above.
                if (groupDBModel.getSshConfigId() == null) {
                    iterator.remove();
                }
            }
        }
        return hostsList;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setClearMenu(boolean clearMenu) {
        this.clearMenu = clearMenu;
    }

    public void setActionModeCallback(BottomSheetListener actionModeCallback) {
        this.actionModeCallback = actionModeCallback;
    }

    public void setSelectionListener(SnippetEditorScreen.SnippetHostsListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSaveButton(Button saveButton) {
        this.saveButton = saveButton;
        saveButton.setOnClickListener(v -> saveSelectedHosts(v));
    }

    public void setSelectedHosts(List selectedHosts) {
        this.selectedHosts = selectedHosts;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The parent is told first so the save bar appears before the inherited action-mode setup
        // runs.
        actionModeCallback.onShown();
        return super.onCreateActionMode(actionMode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // This counts every selected adapter position, groups included. The local variable shadows
        // the field of the same name.
        List selectedHosts = adapter.getSelectedPositions();
        int currentAmount = selectedHosts.size();
        actionMode.setTitle(getString(R.string.d_selected, selectedHosts.size()));
        // With two or more selections the button shows the plural title. With one, or with zero,
        // it shows the singular title.
        if (currentAmount > 1) {
            saveButton.setText(getString(R.string.default_targets_button_title));
        } else {
            saveButton.setText(getString(R.string.default_target_button_title));
        }
        // In back-navigation mode the action mode's menu items are cleared each time it is
        // prepared.
        if (clearMenu) {
            actionMode.getMenu().clear();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        super.onDestroyActionMode(actionMode);
        // After the inherited teardown, the parent removes the save bar.
        actionModeCallback.onDismiss();
    }

    private void handleItemSelection(int position, ActionCallback actionCallback) {
        adapter.toggleSelection(position);
        actionCallback.onSelectionChanged(adapter.isSelected(position), adapter.getItemId(position));
        // When the last selection is removed, action mode ends. Otherwise invalidate runs
        // onPrepareActionMode again, which updates the title and the button text.
        if (adapter.getSelectedCount() == 0) {
            actionModeManager.getActionMode().finish();
        } else {
            actionModeManager.getActionMode().invalidate();
        }
    }

    @Override
    public void onItemClicked(int position, ActionCallback actionCallback) {
        ListItem item = (ListItem) items.get(position);
        // The casts show the view types: 1 is a group container and 0 is a host container.
        if (item.getViewType() == 1) {

            if (!actionModeManager.isActive()) {
                openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
            } else {
                handleItemSelection(position, actionCallback);
            }
        } else {
            if (!actionModeManager.isActive()) {
                // Action mode is started before toggling, because handleItemSelection finishes or
                // invalidates the current action mode.
                actionModeManager.startActionMode((AppCompatActivity) requireActivity(), this);
            }
            handleItemSelection(position, actionCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preselection runs only when nothing is selected yet. Toggling hosts that are already
        // selected would deselect them again.
        if (adapter.getSelectedCount() == 0) {
            for (SnippetHostDBModel host : (List<SnippetHostDBModel>) selectedHosts) {
                selectExistingHost(host);
            }

            // This checks the size of the incoming list, not the number of matches, so action mode
            // starts even if none of those hosts is in the visible items.
            if (selectedHosts.size() > 0) {
                if (!actionModeManager.isActive())
                    actionModeManager.startActionMode((AppCompatActivity) requireActivity(), this);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void selectExistingHost(SnippetHostDBModel snippetHostDBModel) {
        // Scans the list and toggles only the first host item whose id matches the entry's host
        // id.
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.get(i);
            if (item.getViewType() == 0) {
                Host hostDBModel = ((HostContainer) item).getHost();
                if (hostDBModel.getId() == snippetHostDBModel.getHostId()) {
                    adapter.toggleSelection(i);
                    return;
                }
            }
        }
    }

    private void saveSelectedHosts(View v) {
        List selectedPositions = adapter.getSelectedPositions();
        // Despite its name, this list collects host ids. A selected host adds its own id, and a
        // selected group adds the ids of all its hosts.
        List<Long> targetGroupIds = new ArrayList<>();
        for (Integer selectedIndex : (List<Integer>) selectedPositions) {
            ListItem listItem = (ListItem) items.get(selectedIndex);
            if (listItem.getViewType() == 0) {
                Host item = ((HostContainer) listItem).getHost();
                targetGroupIds.add(item.getId());
            } else {
                GroupDBModel groupDBModel = ((GroupContainer) listItem).getGroup();
                // The group's hosts come from the hosts database adapter, looked up by the group's
                // database id.
                List<HostDBModel> hostList = ServiceLocator.getInstance().getHostsDbAdapter().getItemsListByGroupId(groupDBModel.getIdInDatabase());
                for (HostDBModel host : hostList) {
                    targetGroupIds.add(host.getIdInDatabase());
                }
            }
        }

        if (actionModeManager.isActive()) {
            // Finishing the action mode runs onDestroyActionMode, so the parent hides the save bar
            // before the listener is called.
            actionModeManager.getActionMode().finish();
        }
        List<Long> previouslyAddedHosts = new ArrayList<>();
        List<SnippetHostDBModel> previouslyAddedSnippetHosts = new ArrayList<>();
        // An existing entry is kept as it is when its host is still selected. Entries for hosts
        // that are no longer selected are dropped.
        for (SnippetHostDBModel snippetHostDBModel : (List<SnippetHostDBModel>) selectedHosts) {
            if (targetGroupIds.contains(snippetHostDBModel.getHostId())) {
                previouslyAddedHosts.add(snippetHostDBModel.getHostId());
                previouslyAddedSnippetHosts.add(snippetHostDBModel);
            }
        }
        // Only new host ids remain. For example, with existing hosts {5, 7} and selected ids {5,
        // 9}, the entry for 5 is kept, 7 is dropped and 9 gets a new entry.
        targetGroupIds.removeAll(previouslyAddedHosts);
        for (Long hostId : targetGroupIds) {
            SnippetHostDBModel snippetHostDBModel = new SnippetHostDBModel(0L, hostId.longValue());
            // A snippet id is set on the new entry only when a snippet was supplied.
            if (snippet != null) {
                snippetHostDBModel.setSnippetId(snippet.getId());
            }
            previouslyAddedSnippetHosts.add(snippetHostDBModel);
        }
        // The listener gets the kept entries first, followed by the newly created ones.
        selectionListener.onHostsSelected(previouslyAddedSnippetHosts);
    }
}
