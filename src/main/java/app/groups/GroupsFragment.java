package app.groups;

import android.content.Intent;
import android.graphics.Point;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.vault2.SelectionVaultTransfer;
import app.di.ServiceLocator;
import app.sync.HostSyncBase;
import app.ui.HostMenuUpdater;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.widget.RateUsActionListener;
import com.server.auditor.ssh.client.widget.VaultSelectorItem;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import conflicts.ConflictDisplayMapper;
import vaultflow.MoveDialogParams;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import app.editor.HostEditorFragment;
import app.ui.SearchMenuHelper;
import app.util.SortOrderPreference;
import editlock.EditLockController;
import editlock.EditLockListener;
import groups.GroupsListFragment;
import local.editor.LocalTerminalEditor;
import com.server.auditor.ssh.client.fragments.QuickImportDesktopPromoScreen;
import groups.ui.CreateGroupFragment;
import groups.ui.EditGroupFragment;

/**
 * The hosts and groups list of the drawer, its first section, with a search field, the sort order
 * of the host lists and the add button (a new host, local terminal entry or group goes into the opened
 * group; Import opens the desktop app's quick-import promotion); a click on a host
 * connects to it, a long click on a group or host opens its editor, a tap on a row's icon selects it. The in-app message router shows surveys only while it is the visible
 * screen. Inside a group, an account of a team can share the group with the team from the menu.
 */
public class GroupsFragment extends GroupsListFragment {

    private final SortOrderPreference sortPreference = new SortOrderPreference("hosts_sort_type", this::updateContent);

    @Override
    public void onResume() {
        super.onResume();
        showTitle(R.string.section_hosts);
    }

    /** The list shows what a sync brought once the sync is done. */
    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.server.auditor.ssh.client.app.TermiusStorage.getInstance().getSyncStateLiveData()
                .observe(getViewLifecycleOwner(), isSyncing -> {
                    if (Boolean.FALSE.equals(isSyncing)) {
                        updateContent();
                    }
                });
    }

    @Override
    public void setupFloatingButton() {
        floatingButton.setImageResource(R.drawable.fab_add);
        // show(), not VISIBLE alone: another section's MenuController may have shrunk it with hide().
        floatingButton.show();
        floatingButton.setOnClickListener(v -> {
            AddActionsDialogFragment dialog = new AddActionsDialogFragment();
            dialog.setActionsListener(new AddActionsDialogFragment.ActionsListener() {
                @Override
                public void onNewHost() {
                    dialog.dismiss();
                    openEditor(HostEditorFragment.newHost(currentGroupId));
                }

                @Override
                public void onNewGroup() {
                    dialog.dismiss();
                    openEditor(CreateGroupFragment.newInstance(currentGroupId, null, null, false));
                }

                /** The local terminal row: a new local entry, in the opened group. */
                @Override
                public void onNewIdentity() {
                    dialog.dismiss();
                    openEditor(LocalTerminalEditor.newEntry(currentGroupId));
                }

                @Override
                public void onImport() {
                    dialog.dismiss();
                    openEditor(new QuickImportDesktopPromoScreen());
                }
            });
            dialog.show(getParentFragmentManager(), "add_actions");
        });
    }

    /** A host is handed to the connect flow. */
    @Override
    protected void onHostClicked(Host host) {
        TerminalConnectionManager.enqueueStartTerminalSession(host);
    }

    @Override
    public boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback) {
        Object item = items.get(position);
        if (item instanceof GroupContainer) {
            openEditor(EditGroupFragment.newInstance(((GroupContainer) item).getGroup().getIdInDatabase(), null));
            return true;
        }
        if (item instanceof HostContainer) {
            Host host = ((HostContainer) item).getHost();
            // A local terminal entry has its own editor.
            openEditor(host.getLocalProperties() != null
                    ? LocalTerminalEditor.edit(ServiceLocator.getInstance().getHostDBRepository().loadHost(host.getId()))
                    : HostEditorFragment.editHost(host.getId()));
            return true;
        }
        return false;
    }

    private void openEditor(Fragment editor) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, editor)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public int getMenuResId() {
        return R.menu.groups_menu;
    }

    // The hosts list's selection: a host row's icon (its swivel) selects the host; the selection
    // menu (menu/hosts_selection, its items set by app.ui.HostMenuUpdater) edits one host,
    // duplicates, deletes, moves hosts to a group, closes their sessions, or takes them to a vault.
    // Groups are not selected: their deletion (GroupSync) is not built.

    private final HostMenuUpdater menuUpdater = new HostMenuUpdater();
    private ActionMode selectionMode;
    // The selection the menu was set for: opening ⋮ prepares the mode again, and the updater shows
    // its items only after the popup has measured them, so an unchanged selection keeps its menu.
    private List<Integer> preparedSelection;

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        Object item = items.get(position);
        if (!(item instanceof HostContainer) || !adapter.toggleSelection(position)) {
            return false;
        }
        adapter.notifyItemChanged(position);
        callback.onSelectionChanged(adapter.isSelected(position), adapter.getItemId(position));
        if (selectionMode == null && adapter.getSelectedCount() > 0) {
            selectionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
        } else if (selectionMode != null && adapter.getSelectedCount() == 0) {
            selectionMode.finish();
        } else if (selectionMode != null) {
            selectionMode.invalidate();
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.hosts_selection, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.equals(preparedSelection)) {
            return false;
        }
        preparedSelection = selected;
        menuUpdater.setContainers(new ArrayList<>(items));
        menuUpdater.updateMenu(menu, selected);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        List<Integer> selected = adapter.getSelectedPositions();
        List<Host> hosts = new ArrayList<>();
        for (Integer position : selected) {
            hosts.add(((HostContainer) items.get(position)).getHost());
        }
        int itemId = menuItem.getItemId();
        HostSyncBase hostSync = ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().getSyncServiceHelper());
        if (itemId == R.id.edit && selected.size() == 1) {
            mode.finish();
            onItemDropped(selected.get(0), null, null);
            return true;
        } else if (itemId == R.id.duplicate) {
            for (Host host : hosts) {
                Host copy = ServiceLocator.getInstance().getHostDBRepository().loadHost(host.getId());
                if (copy != null) {
                    ownCopies(copy);
                    hostSync.addHost(copy, null, TagsEditorLayout.getTagsForConnection(host));
                }
            }
        } else if (itemId == R.id.delete) {
            for (Host host : hosts) {
                hostSync.deleteHost(host.getId());
            }
            ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
        } else if (itemId == R.id.close_host) {
            for (ActiveConnection connection : SessionManager.getInstance().getActiveTerminalConnection()) {
                for (Host host : hosts) {
                    if (connection.getHostId() != null && connection.getHostId().longValue() == host.getId()) {
                        SessionManager.getInstance().disconnectTerminalSession(connection);
                    }
                }
            }
        } else if (itemId == R.id.change_group) {
            GroupSelectorFragment picker = GroupSelectorFragment.newInstance(currentGroupId, null, null, false);
            picker.setSelectionListener(group -> {
                for (Host host : hosts) {
                    Host stored = ServiceLocator.getInstance().getHostDBRepository().loadHost(host.getId());
                    if (stored != null) {
                        stored.setGroup(group);
                        hostSync.updateHost(stored);
                    }
                }
                getParentFragmentManager().popBackStack();
            });
            mode.finish();
            openEditor(picker);
            return true;
        } else if (itemId == R.id.move_to_vault || itemId == R.id.copy_to_vault) {
            showVaultSelector(hosts, itemId == R.id.move_to_vault ? "Move" : "Copy");
            return true;
        } else {
            return false;
        }
        mode.finish();
        updateContent();
        return true;
    }

    /**
     * A duplicate's proxy and hidden identities are saved as new rows (a stored id is linked as it
     * is): deleting a host deletes its own, so the original keeps its login.
     */
    private static void ownCopies(Host copy) {
        SshProperties ssh = copy.getSshProperties();
        Proxy proxy = ssh == null ? null : ssh.getProxy();
        if (proxy != null) {
            proxy.setId(-1);
        }
        for (Identity identity : new Identity[]{ssh == null ? null : ssh.getIdentity(), proxy == null ? null : proxy.getIdentity(),
                copy.getTelnetProperties() == null ? null : copy.getTelnetProperties().getIdentity()}) {
            if (identity != null && !identity.isVisible()) {
                identity.setId(-1);
            }
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionMode = null;
        preparedSelection = null;
        adapter.reapplySelection();
    }

    /**
     * The vault picker for the selected hosts, opened on the vault they share (none picked when
     * they differ); the picked vault gets them (Move) or copies of them (Copy).
     */
    private void showVaultSelector(List<Host> hosts, String action) {
        List<SyncableModel> models = new ArrayList<>();
        for (Host host : hosts) {
            models.add(hostsDbAdapter.getItemByLocalId(host.getId()));
        }
        Long vaultId = models.isEmpty() ? null : models.get(0).getEncryptedWith();
        for (SyncableModel model : models) {
            if (!Objects.equals(vaultId, model.getEncryptedWith())) {
                vaultId = -1L;
            }
        }
        VaultSelectorItem[] sheet = new VaultSelectorItem[1];
        sheet[0] = new VaultSelectorItem(ConflictDisplayMapper.factory.createSharingRequest(vaultId, action), false,
                new RateUsActionListener() {
                    @Override
                    public void onMessageShown(MoveDialogParams params) {
                        sheet[0].dismiss();
                        SelectionVaultTransfer.transfer(requireContext(), models, params, GroupsFragment.this::updateContent);
                        if (selectionMode != null) {
                            selectionMode.finish();
                        }
                        updateContent();
                        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onRateUs() {
                        sheet[0].dismiss();
                        SelectionVaultTransfer.setUpTeamVault(requireActivity(), models);
                    }
                });
        sheet[0].show(getParentFragmentManager(), "HostsVaultSelector");
    }

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.setupOptionsMenu(menu, menuInflater);
        sortPreference.updateMenuChecks(menu);
        shareRowShown = canShareOpenedGroup();
        menu.findItem(R.id.share_group_with_team).setVisible(shareRowShown);
        SearchMenuHelper searchMenuHelper = new SearchMenuHelper(requireContext(), (MenuItemImpl) menu.findItem(R.id.search));
        searchMenuHelper.setQueryListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                // The next screen's menu closes the field, emptying it, after this list has gone:
                // the list shows the emptied query when it comes back.
                if (!isAdded()) {
                    return false;
                }
                updateContent();
                return true;
            }
        });
    }

    /** Whether the menu shows the share row. */
    private boolean shareRowShown;

    private boolean canShareOpenedGroup() {
        return currentGroupId != null && TermiusStorage.getInstance().hasTeam();
    }

    /**
     * The opened group's menu offers sharing it with the account's team; the menu is rebuilt only
     * when that changes (a rebuilt menu closes the search field).
     */
    @Override
    public void updateContent() {
        super.updateContent();
        if (shareRowShown != canShareOpenedGroup()) {
            requireActivity().invalidateMenu();
        }
    }

    /**
     * Opens the group sharing flow for the opened group, once the team lets the account edit what
     * its vault holds; otherwise says why not.
     */
    private void shareOpenedGroup() {
        Long groupId = currentGroupId;
        if (groupId == null) {
            return;
        }
        // -2048 is the local id of the built-in team vault
        new EditLockController().checkEditingAllowed(-2048L, new EditLockListener() {
            @Override
            public void onEditingAllowed() {
                Intent intent = new Intent(requireContext(), GroupSharingActivity.class);
                intent.setAction("move_group_and_share");
                intent.putExtra("group_id", (long) groupId);
                startActivity(intent);
            }

            @Override
            public void adjustUIToLockEditing(boolean editLocked) {
                Toast.makeText(requireContext(), R.string.group_sharing_no_edit_right, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected boolean onOptionsMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_group_with_team) {
            shareOpenedGroup();
            return true;
        }
        if (item.getItemId() == R.id.sort_type_by_name || item.getItemId() == R.id.sort_type_by_date) {
            item.setChecked(true);
            sortPreference.onMenuItemSelected(item.getItemId());
            return true;
        }
        return false;
    }
}
