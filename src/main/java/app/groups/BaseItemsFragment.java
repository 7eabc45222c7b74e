package app.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.app.TermiusStorage;

import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import groups.GroupsListFragment;

/**
 * The groups and hosts list with rows that can be checked (the snippet's run targets pick hosts
 * with it): GroupsListFragment's list, its selection mode as actionModeHelper, the search item of
 * the options menu, and the hosts a selection may take (filterSelectableHosts).
 */
public abstract class BaseItemsFragment extends GroupsListFragment {

    protected final app.connection.ActionModeController actionModeHelper = actionModeManager;
    /** The options menu's search item, when the context menu has one. */
    protected MenuItem searchMenuItem;

    /** When a sync state change reloads the list: after a sync by default. */
    protected final ObserverHelper observerHelper = new ObserverHelper();

    /** Decides from a sync state (true while syncing) whether the list reloads. */
    public static class ObserverHelper {
        private Supplier<Boolean> fallback = () -> false;
        private Function<Boolean, Boolean> transform = isSyncing -> !isSyncing;

        /** The answer for an unknown state. */
        public void setFallback(Supplier<Boolean> fallback) {
            this.fallback = fallback;
        }

        public void setTransform(Function<Boolean, Boolean> transform) {
            this.transform = transform;
        }

        boolean shouldReload(Boolean isSyncing) {
            return isSyncing == null ? fallback.get() : transform.apply(isSyncing);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupObservers();
        return view;
    }

    /** Reloads the list on the sync state changes observerHelper picks. */
    public void setupObservers() {
        TermiusStorage.getInstance().getSyncStateLiveData().observe(getViewLifecycleOwner(), isSyncing -> {
            if (observerHelper.shouldReload(isSyncing)) {
                updateContent();
            }
        });
    }

    /** Whether rows can be checked. */
    protected boolean isSelectionEnabled() {
        return false;
    }

    @Override
    protected boolean isCheckable() {
        return isSelectionEnabled();
    }

    /** The menu of the list. */
    public int getContextMenuRes() {
        return getMenuResId();
    }

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (getContextMenuRes() != 0) {
            menuInflater.inflate(getContextMenuRes(), menu);
        }
        searchMenuItem = menu.findItem(com.server.auditor.ssh.client.R.id.search);
    }

    /** The hosts the list shows: every stored host; subclasses drop those a selection can't take. */
    protected List<Host> filterSelectableHosts() {
        return new ArrayList<Host>(super.getHosts());
    }

    @Override
    protected List getHosts() {
        return filterSelectableHosts();
    }

    /** Back goes up one group level; false leaves the back press to others. */
    protected boolean handleBack() {
        if (currentGroupId == null) {
            return false;
        }
        openParentGroup();
        return true;
    }
}
