package app.groups;

import android.content.Intent;
import android.graphics.Point;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.GroupSharingActivity;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import app.editor.HostEditorFragment;
import app.ui.SearchMenuHelper;
import app.util.SortOrderPreference;
import editlock.EditLockController;
import editlock.EditLockListener;
import groups.GroupsListFragment;
import groups.ui.CreateGroupFragment;
import groups.ui.EditGroupFragment;

/**
 * The hosts and groups list of the drawer, its first section, with a search field, the sort order
 * of the host lists and the add button (a new host or group goes into the opened group); a click on a host
 * connects to it, a long click on a group or host opens its editor. The in-app message router shows surveys only while it is the visible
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
        floatingButton.setImageResource(R.drawable.p1_fab_add);
        floatingButton.setVisibility(View.VISIBLE);
        floatingButton.setOnClickListener(v -> {
            AddActionsDialogFragment dialog = new AddActionsDialogFragment(false);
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

                @Override
                public void onNewIdentity() {
                }

                @Override
                public void onImport() {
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
            openEditor(HostEditorFragment.editHost(((HostContainer) item).getHost().getId()));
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

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.setupOptionsMenu(menu, menuInflater);
        sortPreference.updateMenuChecks(menu);
        menu.findItem(R.id.share_group_with_team).setVisible(currentGroupId != null && TermiusStorage.getInstance().hasTeam());
        SearchMenuHelper searchMenuHelper = new SearchMenuHelper(requireContext(), (MenuItemImpl) menu.findItem(R.id.search));
        searchMenuHelper.setQueryListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                updateContent();
                return true;
            }
        });
    }

    /** The opened group's menu offers sharing it with the account's team. */
    @Override
    public void updateContent() {
        super.updateContent();
        requireActivity().invalidateMenu();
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
