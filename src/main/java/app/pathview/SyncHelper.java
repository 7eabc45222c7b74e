/*
 * A host-list fragment stays in selection mode and picks the hosts and groups a snippet will run
 * on. On first resume it preselects the hosts already linked to the snippet in the snippet-host
 * table. Each tap toggles a selection and keeps an action mode's title and the run button's label
 * up to date. Run gathers host ids, expanding groups into their hosts from the database, and saves
 * them in a static list. It then reports them, with the close-after-run flag, to the result
 * listener. A ViewSwitcher alternates between the run button and a button that restores that saved
 * list. setButtons, setPresenter and setResultListener must be called before the view is created
 * and shown, and setCloseAfterRunSwitch too when a snippet is set.
 */
package app.pathview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import app.di.ServiceLocator;
import app.groups.ActionCallback;
import app.groups.BaseItemsFragment;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import connection.ConnectionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SyncHelper extends BaseItemsFragment {
    /**
     * Static, so the last confirmed selection outlives this fragment and is shared by every
     * instance; it holds Long host ids.
     */
    private static final List selectedHostIds = new ArrayList<Long>();
    private MaterialSwitch closeAfterRunSwitch;
    private Button runButton;
    private Button restoreButton;
    private SnippetItem snippet;
    private SnippetTabsFragment.Listener resultListener;
    private BottomSheetListener presenter;
    /**
     * Set once Run is confirmed, so the action mode ending afterwards neither dismisses the
     * presenter nor flips the switcher.
     */
    private boolean hasSubmitted = false;
    /**
     * Makes the snippet-host preselection happen once per fragment instance.
     */
    private boolean firstResume = true;
    private ViewSwitcher switcher;

    /**
     * Must run before onCreateView, which takes restoreButton's parent as the switcher and
     * compares its views against runButton.
     */
    public void setButtons(Button runButton, Button restoreButton) {
        this.runButton = runButton;
        this.restoreButton = restoreButton;
        this.runButton.setOnClickListener(v -> onRunClicked(v));
        this.restoreButton.setOnClickListener(v -> restorePreviousSelection(v));
    }

    public void setCloseAfterRunSwitch(MaterialSwitch closeAfterRunSwitch) {
        this.closeAfterRunSwitch = closeAfterRunSwitch;
    }

    public void setPresenter(BottomSheetListener presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int paddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int paddingTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);

        // Entered at once, so taps toggle selection from the start.
        adapter.enterSelectionMode();

        if (snippet != null)
            closeAfterRunSwitch.setChecked(snippet.isCloseAfterRun());

        // The restore button's parent must be a ViewSwitcher.
        switcher = (ViewSwitcher) restoreButton.getParent();
        List selectedHosts = selectedHostIds;
        // With a saved selection, the restore button shows its size: 3 saved hosts give 3 and the
        // suffix "s", while 1 gives an empty suffix. Otherwise the switcher is moved so the run
        // button is the visible view.
        if (selectedHosts.size() > 0) {
            recyclerView.post(() -> onPresenterReady());
            restoreButton.setText(getString(R.string.restore_previous_selection_count_host, selectedHosts.size(), selectedHosts.size() > 1 ? "s" : ""));
        } else if (switcher.getNextView() == runButton) {
            switcher.showNext();
        }
        return root;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The presenter must be set before the action mode starts.
        presenter.onShown();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List hosts = adapter.getSelectedPositions();
        int selectedItemCount = hosts.size();
        mode.setTitle(getString(R.string.d_selected, hosts.size()));

        // Exactly one selection picks the singular string; 0 or 2 and more pick the plural string.
        String resStr = String.format(getString(selectedItemCount == 1
                ? R.string.run_snippet_on_target
                : R.string.run_snippet_on_targets), selectedItemCount);
        runButton.setText(resStr);
        return true;
    }

    /**
     * A long press acts exactly like a click and is always reported as handled.
     */
    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        onItemClick(position, callback);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        collapseSearch();
        // The action mode closed without a run. With no saved selection the presenter is dismissed
        // 200 ms later if the view still exists; otherwise the switcher flips back to the restore
        // button.
        if (!hasSubmitted) {
            View view = getView();
            if (view != null && selectedHostIds.size() == 0)
                view.postDelayed(() -> dismissPresenter(), 200);
            else if (selectedHostIds.size() > 0 && switcher.getNextView() == restoreButton)
                switcher.showNext();
        }
    }

    /**
     * Forgets the saved selection as well as ending the action mode.
     */
    public void clearSelection() {
        selectedHostIds.clear();
        actionModeHelper.finishActionMode();
    }

    public void collapseSearch() {
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded())
            searchMenuItem.collapseActionView();
    }

    public void setResultListener(SnippetTabsFragment.Listener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }

    private void onPresenterReady() {
        presenter.onShown();
    }

    private void dismissPresenter() {
        presenter.onDismiss();
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        try {
            // A position outside items throws and is ignored by the catch below.
            ListItem item = (ListItem) items.get(position);
            // type 1 is a group, type 0 a host
            if (item.getViewType() == 1) {
                // Outside the action mode a group tap opens the group; a host tap always starts
                // the action mode first.
                if (!actionModeHelper.isActive()) {
                    openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
                } else {
                    selectItem(position, callback);
                }
            } else {
                if (!actionModeHelper.isActive()) {
                    actionModeHelper.startActionMode((AppCompatActivity) requireActivity(), this);
                }
                selectItem(position, callback);
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * A host that is not of the ssh or none type, has no SSH properties, or uses mosh is dropped,
     * unless its group has an SSH config id. For example, a mosh host with no group is removed,
     * while a telnet host in a group with a config id stays.
     */
    @Override
    protected List<Host> filterSelectableHosts() {
        List<Host> hosts = super.filterSelectableHosts();
        Iterator<Host> iterator = hosts.iterator();
        while (iterator.hasNext()) {
            Host host = iterator.next();
            if (!host.getType().equals(ConnectionType.ssh) && !host.getType().equals(ConnectionType.none)
                    || host.getSshProperties() == null || host.getSshProperties().isUseMosh()) {

                GroupDBModel groupModel = host.getGroup();
                if (groupModel == null) {
                    iterator.remove();
                } else if (groupModel.getSshConfigId() == null) {
                    iterator.remove();
                }
            }
        }
        return hosts;
    }

    @Override
    public int getContextMenuRes() {
        return R.menu.grid_menu;
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        // Both the fallback and the transform return true whatever their input.
        observerHelper.setFallback(() -> true);
        observerHelper.setTransform(aBoolean -> true);
    }

    private void selectSnippetHosts() {
        // Rows for this snippet whose status is not 2. The snippet must be set, or this
        // dereferences null.
        List<SnippetHostDBModel> models = ServiceLocator.getInstance().getSnippetHostDbAdapter().getItemList(String.format("%s=%s and %s!=%s",
                "snippet_id", snippet.getId(), "status", 2));
        for (SnippetHostDBModel snippetHost : models) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = (ListItem) items.get(i);
                if (item.getViewType() == 0 && ((HostContainer) item).getHost().getId() == snippetHost.getHostId()) {
                    // Toggled rather than set, so a host listed in two rows ends up unselected.
                    adapter.toggleSelection(i);
                }
            }
        }
        // Depends only on rows being found, so the action mode starts even when none of those
        // hosts is in the list.
        if (models.size() > 0) {
            if (!actionModeHelper.isActive()) {
                actionModeHelper.startActionMode((AppCompatActivity) requireActivity(), this);
            }
            adapter.notifyDataSetChanged();
            if (switcher.getNextView() == runButton) {
                switcher.showNext();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            // Posted to the recycler view's queue so the selection runs after onResume returns.
            recyclerView.post(() -> selectSnippetHosts());
            firstResume = false;
        }
    }

    public static void removeSelectedHost(long hostId) {
        List hosts = selectedHostIds;
        if (hosts.contains(hostId)) {
            // Long.valueOf selects remove(Object); a plain long would widen to the remove(int
            // index) overload.
            hosts.remove(Long.valueOf(hostId));
        }
    }

    private void confirmSelection(View v) {
        boolean close = closeAfterRunSwitch != null && closeAfterRunSwitch.isChecked();
        ArrayList<Integer> ids = new ArrayList();
        Iterator iterator = adapter.getSelectedPositions().iterator();
        while (iterator.hasNext()) {
            int position = (int) iterator.next();
            ListItem item = (ListItem) items.get(position);
            if (item.getViewType() == 0) {
                // Ids are narrowed to int here and widened back to Long when saved.
                ids.add((int) ((HostContainer) item).getHost().getId());
            } else {
                // All hosts stored under the group are added, without the filter used for
                // selectable hosts.
                Iterator iterator2 = ServiceLocator.getInstance().getHostsDbAdapter().getItemsListByGroupId(((GroupContainer) item).getGroup().getIdInDatabase()).iterator();
                while (iterator2.hasNext()) {
                    HostDBModel host = (HostDBModel) iterator2.next();
                    ids.add((int) host.getIdInDatabase());
                }
            }
        }
        // The saved list is replaced only when at least one id was gathered, so an empty run keeps
        // the previous selection.
        if (ids.size() > 0) {
            selectedHostIds.clear();
            iterator = ids.iterator();
            while (iterator.hasNext()) {
                int hostId = (int) iterator.next();
                selectedHostIds.add(Long.valueOf(hostId));
            }
        }
        // Set before finishing the action mode, so onDestroyActionMode skips its dismiss and
        // switch logic.
        hasSubmitted = true;
        if (actionModeHelper.isActive()) {
            actionModeHelper.getActionMode().finish();
        }
        // The result listener must be set before Run is pressed.
        resultListener.onSheetChanged(close, ids);
    }

    @Override
    protected boolean handleBack() {
        // The base class runs, but back is always reported as not handled.
        super.handleBack();
        return false;
    }

    private void onRunClicked(View v) {
        // A logged-out user may still run on exactly one selection; any other count opens
        // onboarding instead.
        if (AppStorage.getInstance().isLoggedIn()) {
            confirmSelection(v);
        } else if (adapter.getSelectedPositions().size() == 1) {
            confirmSelection(v);
        } else {
            OnboardingActivity.Companion.start(requireActivity(), 119);
        }
    }

    private void restorePreviousSelection(View v) {
        // Saved ids not present in items are skipped, and the remaining ids are still restored.
        for (long hostId : (List<Long>) selectedHostIds) {
            boolean found = false;
            for (int i = 0; i < items.size(); i++) {
                ListItem item = (ListItem) items.get(i);
                if (item.getViewType() == 0 && ((HostContainer) item).getHost().getId() == hostId
                        && !adapter.isSelected(i)) {
                    adapter.toggleSelection(i);
                    found = true;
                }
            }
            if (!found) {
                continue;
            }
        }
        // Starts the action mode only if something is now selected and the mode is not already
        // running.
        if (adapter.getSelectedCount() > 0 && !actionModeHelper.isActive()) {
            adapter.notifyDataSetChanged();
            actionModeHelper.startActionMode((AppCompatActivity) requireActivity(), this);
        }
        // The clicked view's parent is the switcher, so this shows the run button.
        ViewSwitcher parent = (ViewSwitcher) v.getParent();
        parent.showNext();
    }

    private void selectItem(int position, ActionCallback callback) {
        // Returns whether the selection actually changed; nothing else happens if it did not.
        boolean selectionStateChanged = adapter.toggleSelection(position);
        if (selectionStateChanged) {
            showActionSwitcher();
            callback.onSelectionChanged(adapter.isSelected(position), adapter.getSelectedCount());

            // At zero selections the action mode is finished, which runs onDestroyActionMode.
            // Otherwise it is invalidated, so onPrepareActionMode refreshes the title and the run
            // label.
            if (adapter.getSelectedCount() == 0)
                actionModeHelper.getActionMode().finish();
            else
                actionModeHelper.getActionMode().invalidate();
        }
    }

    private void showActionSwitcher() {
        // Switches to the run button only while it is the hidden view.
        if (adapter.getSelectedCount() > 0 && switcher.getNextView() == runButton) {
            switcher.showNext();
        }
    }
}
