/*
 * Shows connection history as a grid of date-header and host rows, loaded through a LoaderManager
 * loader and refreshed by events on the event bus. onResume restarts the loader and, when the user
 * is logged in and online, starts a history sync. A HistoryUpdatedEvent restarts the loader again
 * and posts RefreshDoneEvent, which stops the swipe spinner. showHistory rebuilds the items list
 * that the adapter displays, adding a header each time the relative-date label changes. A long
 * press starts a selection action mode whose actions delete, connect or add to hosts through the
 * HostHistoryActions callback, and NestedScrollListener requests further pages while the last
 * event reported more.
 */
package app.connection;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alerts.AlertDialogBuilder;
import app.analytics.Analytics;
import app.analytics.AvoEvents;
import app.di.ServiceLocator;
import app.dialogs.DialogFactory;
import app.groups.ActionCallback;
import app.groups.ItemInteractListener;
import app.groups.SpacingItemDecoration;
import app.talmelio.ui.EmptyStateView;
import app.talmelio.ui.LoaderHelper;
import app.talmelio.ui.MenuController;
import app.ui.DateTimeHelper;
import app.ui.ServiceHolder;
import app.ui.SnackbarBuilder;
import app.ui.NetworkUtils;
import app.ui.ThemeUtils;
import app.view.common.ItemTypeProvider;
import vault.EncryptedItemsFilter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HistoryFragment
        extends Fragment
        implements ItemTypeProvider,
        ActionMode.Callback,
        ItemInteractListener,
        LoaderManager.LoaderCallbacks {

    private final EncryptedItemsFilter preferences = EncryptedItemsFilter.Companion.create();

    private final TermiusStorage appSettings = TermiusStorage.getInstance();
    private final Analytics analytics = Analytics.getInstance();

    /**
     * Flattened rows, each either a header for a run of equal relative-date labels or a host;
     * passed to the adapter in setupRecyclerView, rebuilt by showHistory and followed by
     * notifyDataSetChanged.
     */
    private final List<HistoryAdapter.HistoryItem> items = new ArrayList<>();
    /**
     * Tracks whether the selection action mode is active; getMenuRes, onItemClick, onItemDropped
     * and onContextItemClicked all branch on it.
     */
    private final ActionModeController selectionHelper = new ActionModeController();
    /**
     * Supplies the grid layout manager and reports when it is ready, which is the point where the
     * scroll listener gets attached.
     */
    private final LoaderHelper layoutManagerHelper = new LoaderHelper();
    private final EmptyStateView emptyViewHelper = new EmptyStateView();


    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollListener scrollListener;
    private HostHistoryActions callback;
    /**
     * Set from each HistoryUpdatedEvent; when false, NestedScrollListener requests nothing and
     * cancelLoadMore does nothing.
     */
    private boolean hasNext = false;
    /**
     * Created in setupContextualMenu, which returns early when no activity is attached.
     */
    private MenuController toolbar;

    /**
     * Called from onLoadFinished. It hides the adapter's loading row, releases the scroll
     * listener's lock when more pages exist, then rebuilds the rows. Example: hosts labelled A, A,
     * B give Header(A), host, host, Header(B), host.
     */
    public void showHistory(androidx.loader.content.Loader loader, List<UsedHost> list) {
        adapter.setLoadingVisible(false);
        cancelLoadMore();
        String lastRelativeDate = null;
        items.clear();

        for (UsedHost usedHost : list) {
            // The first host always opens with a header; later hosts add one only when their label
            // differs from the previous host's, so headers group only consecutive hosts with the
            // same label.
            if (lastRelativeDate == null) {
                lastRelativeDate = formatRelativeDate(usedHost);
                items.add(new HistoryAdapter.HistoryItem(lastRelativeDate));
            } else {
                String nextRelativeDate = formatRelativeDate(usedHost);
                if (!lastRelativeDate.equals(nextRelativeDate)) {
                    lastRelativeDate = nextRelativeDate;
                    items.add(new HistoryAdapter.HistoryItem(lastRelativeDate));
                }
            }
            items.add(new HistoryAdapter.HistoryItem(usedHost));
        }

        adapter.notifyDataSetChanged();
        updateEmptyView();
        // Clear-all is offered only when there are rows; null is checked because the current menu
        // may not contain that item.
        MenuItem item = toolbar.findMenuItem(R.id.clear_all_connections);
        if (item != null) {
            item.setVisible(items.size() > 0);
        }
        // Stores the host count, not the row count, so headers are excluded.
        TermiusStorage.getInstance().setHistoryCount(list.size());
        toolbar.refresh();
    }

    /**
     * The empty state shows only when there are no rows and no swipe refresh is running, so it
     * stays hidden during a sync.
     */
    public void updateEmptyView() {
        emptyViewHelper.updateVisibility((items == null || items.size() == 0)
                   && !swipeRefreshLayout.isRefreshing(), null);
    }

    /**
     * Builds the toolbar menu controller for the hosting activity. Clicks go to
     * onContextItemClicked, and the hide function treats the toolbar as hideable when its menu is
     * missing or has no visible items.
     */
    private void setupContextualMenu() {
        if (getActivity() == null) return;
        toolbar = new MenuController();

        toolbar.attachActivity(requireActivity());
        toolbar.setMenuResource(getMenuRes());

        MenuItem clearItem = toolbar.findMenuItem(R.id.clear_all_connections);
        if (clearItem != null) {
            clearItem.setVisible(items.size() > 0);
        }

        toolbar.setMenuItemClickListener(this::onContextItemClicked);
        toolbar.setIsResumedProvider(this::isResumed);
        toolbar.setActionVisibilityProvider(() -> alwaysTrue());
        toolbar.setHideFunction(this::hasNoVisibleMenuItems);
    }

    /**
     * The listener is null after onStop, hence the check.
     */
    private void cancelLoadMore() {
        if (hasNext) {
            if (scrollListener != null) {
                scrollListener.stopLoading();
            }
        }
    }

    /**
     * While selecting, every menu click is handled as an action-mode item; otherwise only
     * clear-all is handled and any other item returns false.
     */
    protected boolean onContextItemClicked(MenuItem item) {
        if (selectionHelper.isActive()) {
            return onActionItemClicked(selectionHelper.getActionMode(), item);
        } else if (item.getItemId() == R.id.clear_all_connections) {
            confirmClearAll();
            return true;
        }
        return false;
    }

    /**
     * Passes null for both arguments, unlike onLoadMore, which passes the paging offset as the
     * second one.
     */
    private void startHistorySync2() {
        ServiceLocator.getInstance().getSyncServiceHelper().startHistorySync(null, null);
    }

    /**
     * The listener is created once and reused; onStop clears the listeners and nulls the field, so
     * a later call builds a fresh one with new paging state.
     */
    private void setupScrollListener() {
        if (scrollListener == null) {
            NestedScrollListener listener = new NestedScrollListener(this);
            scrollListener = listener;
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void onGridReady(GridLayoutManager awareLayoutManager) {
        setupScrollListener();
    }

    /**
     * The default bus subscription delivers on the posting thread, so handling is posted to the
     * RecyclerView; before the view exists the event is dropped.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onHistoryUpdated(final HistoryUpdatedEvent event) {
        if (recyclerView != null) {
            recyclerView.post(() -> onHistoryEvent(event));
        }
    }

    private void onHistoryEvent(HistoryUpdatedEvent event) {
        // A hidden fragment ignores the event; onResume reloads anyway when it returns.
        if (!isVisible()) {
            return;
        }
        hasNext = event.getHasNext();
        // forceLoad makes the restarted loader query at once; RefreshDoneEvent then ends the swipe
        // spinner through stopRefreshing.
        this.getLoaderManager().restartLoader(0, null, this).forceLoad();
        ServiceHolder.getService().post(new RefreshDoneEvent());
    }


    // Requests the next page of history when the list is scrolled near its end.
    private static class NestedScrollListener extends EndlessScrollListener {
        /**
         * Gives the static nested class access to the fragment's adapter, RecyclerView and
         * hasNext.
         */
        private final HistoryFragment fragment;

         NestedScrollListener(HistoryFragment fragment) {
             // Needs the layout manager to exist already, which is why the listener is built only
             // from onGridReady.
             super(fragment.layoutManagerHelper.getLayoutManager());
             this.fragment = fragment;
         }

         /**
          * Always returns true. When another page exists it starts a sync at the given offset and
          * shows the adapter's loading row; showHistory hides that row on the next load.
          */
         @Override
        public boolean onLoadMore(int offset) {
            if (!fragment.hasNext) {
                Timber.d("not has next");
                return true;
            }
            Timber.d("onLoadMore with offset %d", offset);
            ServiceLocator.getInstance().getSyncServiceHelper().startHistorySync(null, offset);
            fragment.adapter.setLoadingVisible(true);
            // Posted because RecyclerView rejects adapter changes while it is dispatching a scroll
            // callback.
            this.fragment.recyclerView.post(this::refreshAdapter);
            return true;
        }

        private void refreshAdapter() {
             fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Consulted again each time the action mode starts or ends, so the toolbar follows the
     * selection state.
     */
    private int getMenuRes() {
        if (selectionHelper.isActive()) {
            return getContextualMenuRes();
        } else {
            return R.menu.history_menu;
        }
    }

    /**
     * Spacing comes from the grid dimension resources; the adapter receives the items list and
     * this fragment.
     */
    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        int horizontal = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int vertical = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontal, vertical));

        adapter = new HistoryAdapter(items, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pulling to refresh only starts a sync; it does not restart the loader itself.
     */
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> startHistorySync2();
    }

    /**
     * Reloads local rows at once, then lets a connectivity callback decide whether swipe refresh
     * is enabled and a sync starts.
     */
    private void reloadHistory() {
        getLoaderManager().restartLoader(0, null, this).forceLoad();
        NetworkUtils.INSTANCE.checkConnectivity(enabled -> updateRefreshEnabled(enabled));
    }

    /**
     * Swipe refresh and sync both require a logged-in user and a connection; otherwise the gesture
     * is disabled. Returns Unit because it serves as a Kotlin function callback.
     */
    private Unit updateRefreshEnabled(Boolean enabled) {
        if (TermiusStorage.getInstance().isLoggedIn() && enabled) {
            swipeRefreshLayout.setEnabled(true);
            startHistorySync2();
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        return Unit.INSTANCE;
    }

    private void confirmClearAll() {
        NetworkUtils.INSTANCE.checkConnectivity(enabled -> showClearConfirmation(enabled));
    }

    /**
     * Logged in but offline shows a snackbar instead of the dialog, because a logged-in clear also
     * deletes through the sync service. Logged out, the dialog appears regardless of connectivity.
     */
    private Unit showClearConfirmation(Boolean enabled) {
        if (TermiusStorage.getInstance().isLoggedIn() && !enabled) {
            showEmptySnackbar();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
            DialogFactory dialogFactory = new DialogFactory(builder);
            DialogInterface.OnClickListener listener = (dialog, which) -> onClearDialogClick(dialog, which);
            dialogFactory.clearRecentDialog()
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .create()
                    .show();
        }
        return Unit.INSTANCE;
    }

    /**
     * Both buttons share this listener, so a negative click only dismisses. On confirm, a
     * logged-out user loses only local items, while a logged-in user goes through clearAllHistory
     * after another connectivity check. Either way a HistoryUpdatedEvent with hasNext false is
     * posted at once, which stops paging and reloads the list if it is visible.
     */
    private void onClearDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!TermiusStorage.getInstance().isLoggedIn()) {
                ServiceLocator.getInstance().getHistoryApiAdapter().deleteAllItems();
            } else {
                NetworkUtils.INSTANCE.checkConnectivity(enabled -> clearAllHistory(enabled));
            }
            ServiceHolder.getService().post(new HistoryUpdatedEvent());
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Runs on every sync-state change observed in onCreateView; the value itself is ignored.
     */
    private void reloadOnClear(Boolean enabled) {
        reloadHistory();
    }

    /**
     * Deletes local items, asks the sync service to delete the server history, then reloads. When
     * offline it shows the snackbar instead, whose action reopens the clear flow.
     */
    private Unit clearAllHistory(Boolean enabled) {
        if (enabled) {
            ServiceLocator.getInstance().getHistoryApiAdapter().deleteAllItems();
            ServiceLocator.getInstance().getSyncServiceHelper().deleteAllHistory();
            reloadHistory();
        } else {
            showEmptySnackbar();
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps selected adapter positions to host ids, skipping positions past the current list, then
     * deletes after a connectivity check. It reads item.host, so selected positions are expected
     * to be host rows, not headers.
     */
    public void confirmDeleteSelected() {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        List<Long> connectionIds = new ArrayList<>();
        if (selectedPositions != null) {
            int size = items.size();
            for (int position : selectedPositions) {
                if (position < size) {
                    HistoryAdapter.HistoryItem item = items.get(position);
                    connectionIds.add(item.host.getId());
                }
            }
        }
        // Unboxed into a long array for the callback.
        final long[] ids = new long[connectionIds.size()];
        for (int i = 0; i < connectionIds.size(); i++) {
            ids[i] = connectionIds.get(i);
        }
        NetworkUtils.INSTANCE.checkConnectivity(enabled -> deleteSelectedConnections(ids, enabled));
    }

    /**
     * Passes the ids to the callback's onSelectionChanged with true, then stores the number of
     * items not marked deleted as the history count.
     */
    private Unit deleteSelectedConnections(long[] ids, Boolean enabled) {
        if (TermiusStorage.getInstance().isLoggedIn() && !enabled) {
            showEmptySnackbar();
        } else {
            callback.onSelectionChanged(ids, true);
            TermiusStorage.getInstance().setHistoryCount(ServiceLocator.getInstance().getHistoryApiAdapter().getItemListWhichNotDeleted().size());
        }
        return Unit.INSTANCE;
    }

    /**
     * Skipped once the view is gone; the snackbar action reopens the clear-all flow through
     * onSnackbarAction.
     */
    private void showEmptySnackbar() {
        View view = getView();
        if (view == null) {
            return;
        }
        SnackbarBuilder.SnackbarFactory
                .make(requireContext(), view, R.string.history_snackbar_message, 0)
                .setAction(R.string.history_snackbar_action, v -> onSnackbarAction(v))
                .show();
    }

    private void onSnackbarAction(View v) {
        confirmClearAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so events sent while stopped are missed; the
        // reload in onResume catches up.
        ServiceHolder.getService().register(this);
    }

    @Override
    public void onStop() {
        // Clearing the listeners here means paging state starts over after the next start.
        recyclerView.clearOnScrollListeners();
        scrollListener = null;
        ServiceHolder.getService().unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe
    public void stopRefreshing(RefreshDoneEvent hostsSyncedEvent) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private int getEmptyLayoutRes() {
        return R.layout.history_empty_layout;
    }

    /**
     * Relative label from the host's creation date; it serves as the header key, so equal strings
     * group hosts.
     */
    private String formatRelativeDate(UsedHost usedHost) {
        return DateTimeHelper.getRelativeTimeLabel(DateTimeHelper.parseDisplayDate(usedHost.getCreatedAt()).getTime()).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the grid shell, nests the swipe-refresh layout inside its content frame and the
     * empty layout inside its container, then wires up the list, menu and refresh. The scroll
     * listener waits for the layout manager's ready callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.grid_view_layout, parent, false);
        ViewGroup content = layout.findViewById(R.id.content_frame);
        content = (ViewGroup) inflater.inflate(R.layout.history_swipable_recycler_fragment, content);
        ViewGroup emptyVG = content.findViewById(R.id.empty_view_container);
        // getEmptyLayoutRes returns a fixed layout, so only a missing container skips the empty
        // view.
        if (getEmptyLayoutRes() != 0 && emptyVG != null) {
            View emptyView = inflater.inflate(getEmptyLayoutRes(), emptyVG);
            emptyViewHelper.setEmptyView(emptyView);
            emptyViewHelper.setHintRes(R.string.empty_hint_history);
        }

        setupRecyclerView(layout);
        setupContextualMenu();

        swipeRefreshLayout = layout.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshColorsKt.applyRefreshColors(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        layoutManagerHelper.setOnGridReadyListener(this::onGridReady);
        layoutManagerHelper.attach(getActivity(), recyclerView);

        // Observed with the view lifecycle, so observation stops with the view; each emission
        // restarts the loader and rechecks connectivity.
        TermiusStorage.getInstance().getSyncStateLiveData()
                .observe(getViewLifecycleOwner(), enabled -> reloadOnClear(enabled));
        return layout;
    }

    /**
     * Every resume reloads from the loader, which also covers events missed while stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadHistory();
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout manager helper before the view is torn down.
        layoutManagerHelper.detach();
        super.onDestroyView();
    }

    public void setCallback(HostHistoryActions callback) {
        this.callback = callback;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * In selection mode a tap toggles the row, ends the mode when nothing is left selected and
     * otherwise refreshes its menu. Outside selection mode, the tapped row goes to the fragment
     * callback.
     */
    @Override
    public void onItemClick(int position, ActionCallback callback) {
        if (selectionHelper.isActive()) {
            adapter.setSelectedId(300L);
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getSelectedId());
                if (adapter.getSelectedCount() == 0) {
                    selectionHelper.getActionMode().finish();
                } else {
                    selectionHelper.getActionMode().invalidate();
                }
            }
        } else {
            HistoryAdapter.HistoryItem historyItem = items.get(position);
            // Rows of view type 0 are skipped; other rows are passed to callback.removeHost with
            // the host and its id.
            if (this.callback != null && historyItem.getViewType() != 0) {
                this.callback.removeHost(historyItem.host, historyItem.host.getId());
            }
        }
    }

    /**
     * A long press is handled exactly like a drop with no point.
     */
    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return onItemDropped(position, null, callback);
    }

    /**
     * Starts selection mode with the first toggled row; if selection is already active it behaves
     * as a tap. Always consumes the event.
     */
    @Override
    public boolean onItemDropped(int position, Point point, ActionCallback callback) {
        adapter.setSelectedId(300L);
        if (!selectionHelper.isActive()) {
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getSelectedId());
                selectionHelper.startActionMode((AppCompatActivity) requireActivity(), this);
            }
        } else {
            onItemClick(position, callback);
        }
        return true;
    }

    @Override
    public int getItemViewType() {
        return R.string.history_title;
    }

    /**
     * The selection helper is updated before getMenuRes is consulted, so the toolbar receives the
     * contextual menu; the status bar takes the theme's foreground colour.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().trackScreenOpened(AvoEvents.Screen.HISTORY);
        selectionHelper.onCreateActionMode(mode, menu, 0);
        toolbar.setMenuResource(getMenuRes());
        Window window = requireActivity().getWindow();
        int color = ThemeUtils.resolveThemeColor(requireContext(), R.attr.termius_background_foreground);
        window.setStatusBarColor(color);
        return true;
    }

    /**
     * Titles the mode with the selected count and shows the individual-item group only when
     * exactly one row is selected.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu menu2 = toolbar.getMenu();
        if (menu2 != null) {
            List<Integer> selectedPositions = adapter.getSelectedPositions();
            mode.setTitle(getString(R.string.d_selected, selectedPositions.size()));
            menu2.setGroupVisible(R.id.menu_group_individual, selectedPositions.size() == 1);
            menu2.setGroupVisible(R.id.menu_group_individual, selectedPositions.size() == 1);
        }
        return true;
    }

    /**
     * A single loader with id 0, which every restartLoader call here reuses.
     */
    @Override
    public androidx.loader.content.Loader onCreateLoader(int id, Bundle args) {
        return new HostListProvider(getActivity());
    }

    /**
     * The loader's data is cast unchecked to a list of UsedHost.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        showHistory(loader, (List<UsedHost>) data);
    }

    /**
     * Clears the rows without notifying the adapter.
     */
    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
        items.clear();
    }

    /**
     * With nothing selected it scrolls to the top and declines. Otherwise connect and add-to-host
     * act on the first selected row only, while delete covers every selection. Handled actions
     * finish the mode.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.size() == 0) {
            recyclerView.scrollToPosition(0);
            return false;
        }
        int position = selectedPositions.get(0);
        HistoryAdapter.HistoryItem historyItem = items.get(position);
        UsedHost usedHost = historyItem.host;
        int itemId = item.getItemId();
        if (itemId == R.id.delete) {
            confirmDeleteSelected();
        } else if (itemId == R.id.connect) {
            this.callback.startTerminalSession(usedHost);
        } else if (itemId == R.id.add_to_host) {
            Analytics.getInstance().trackAddToHostPressed(AvoEvents.HostCreationOrigin.HISTORY);
            this.callback.startConnection(usedHost);
        } else {
            return false;
        }
        mode.finish();
        return true;
    }

    /**
     * Leaving selection restores the regular menu and shows clear-all again when rows exist; if
     * any selections remain, the adapter reapplies them and redraws.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionHelper.deactivate();
        if (adapter.getSelectedCount() > 0) {
            adapter.reapplySelection();
            adapter.notifyDataSetChanged();
        }
        toolbar.setMenuResource(getMenuRes());
        MenuItem item = toolbar.findMenuItem(R.id.clear_all_connections);
        if (item != null) {
            item.setVisible(items.size() > 0);
        }
    }

    public int getContextualMenuRes() {
        return R.menu.history_contextual_menu;
    }

    private static Boolean alwaysTrue() {
        return true;
    }

    /**
     * The contextual flag is ignored; a missing menu counts as having no visible items.
     */
    private Boolean hasNoVisibleMenuItems(Boolean isContextual) {
        Menu menu = toolbar.getMenu();
        return menu != null ? !menu.hasVisibleItems() : true;
    }

    /**
     * Posted once a history event is handled; stopRefreshing receives it and ends the swipe
     * spinner.
     */
    public static class RefreshDoneEvent {}
}
