/*
 * Shows the device's active terminal connections, taken from SessionManager, in a RecyclerView
 * that switches between a list and a grid, with a bottom app bar menu and a contextual selection
 * mode. Data flows one way: reloadConnections rebuilds the shared connections list from
 * SessionManager and tells the adapter to rebind, and it runs on resume, on view-mode changes and
 * when event-bus events arrive while resumed. Taps and long presses come back through the
 * adapter's ItemListener callbacks and either open a connection through the ToolbarBinding or
 * drive selection through ActionModeController, with this fragment acting as the ActionMode
 * callback. The view mode is read from preferences in onCreate and written back in onDestroyView.
 * setConnectionActions and setQuickConnectListener must be called before user actions reach the
 * methods that use those fields without a null check.
 */
package app.snippets;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.talmelio.ui.EmptyStateView;
import app.talmelio.ui.MenuController;
import app.talmelio.ui.LoaderHelper;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

import app.di.KeyValueRepository;
import app.terminal.session.SessionPlaceholder;
import app.connection.ActionModeController;
import app.groups.ActionCallback;
import app.groups.SpacingItemDecoration;
import app.ui.ServiceHolder;
import app.ui.ThemeUtils;
import app.ui.base.ViewCallback;
import app.view.common.ItemTypeProvider;
import app.view.common.ViewMode;
import layout.QuickConnectLayoutHelper;
import connection.ConnectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ActionMode.Callback, so the contextual menu's lifecycle methods and the
 * adapter's item callbacks all share the same selection state in selectionController and the
 * adapter.
 */
public class ConnectionsFragment extends Fragment implements ActionMode.Callback, ItemTypeProvider, TerminalsAdapter.ItemListener {

    /**
     * Attached to the RecyclerView in onCreateView and detached in onDestroyView, so its lifetime
     * matches the fragment's view.
     */
    private final LoaderHelper recyclerHelper = new LoaderHelper();

    /**
     * Receives its empty layout in onCreateView, and reloadConnections shows it whenever the
     * connection list ends up empty.
     */
    private final EmptyStateView emptyViewController = new EmptyStateView();
    protected RecyclerView recyclerView;
    protected TerminalsAdapter adapter;
    /**
     * The adapter is built on this same list instance, so any clear or add here changes what the
     * adapter shows and must be followed by notifyDataSetChanged.
     */
    protected List<TerminalsAdapter.ConnectionItem> connections = new ArrayList<>();
    protected MenuController menuController = new MenuController();
    protected ActionModeController selectionController = new ActionModeController();
    /**
     * Created once per view in setupRecyclerView; handleMenuItem changes only its vertical spacing
     * when the mode is toggled, and horizontal spacing stays fixed.
     */
    private SpacingItemDecoration gridDecoration;
    /**
     * Only a starting value: onCreate replaces it with the stored or resource-default mode before
     * any view is built.
     */
    private ViewMode viewMode = ViewMode.LIST_MODE;
    private KeyValueRepository prefs;
    private ViewCallback quickConnectListener;
    private ToolbarBinding connectionActions;

    private int getEmptyLayout() {
        return R.layout.terminals_empty_layout;
    }

    /**
     * setupToolbar and onCreateActionMode both call this, so the bottom bar swaps between the
     * normal and contextual menu according to whether selection is active at that moment.
     */
    private int getBottomBarMenu() {
        if (selectionController.isActive()) {
            return getContextMenuResource();
        } else {
            return R.menu.active_terminals_bottom_app_bar;
        }
    }

    public int getContextMenuResource() {
        return R.menu.connections_contextual_menu;
    }

    protected TerminalsAdapter createAdapter() {
        return new TerminalsAdapter(connections, this);
    }

    /**
     * Called when the view is built and again when contextual mode ends, to put back the normal
     * menu; the icon and visibility updates run after setMenuResource because they look up items
     * in whichever menu is current.
     */
    protected void setupToolbar() {
        menuController.attachActivity(requireActivity());
        menuController.setMenuResource(getBottomBarMenu());
        menuController.setIsResumedProvider(this::isResumed);
        menuController.setActionVisibilityProvider(() -> true);
        menuController.setHideFunction(isSelecting -> false);
        updateChangeViewIcon();
        refreshMenuState();
        updateSerialMenuItems();
        menuController.setMenuItemClickListener(this::dispatchMenuItem);
    }

    /**
     * The icon shows the mode a tap would switch to: in list mode the module icon, in grid mode
     * the bulleted-list icon.
     */
    private void updateChangeViewIcon() {
        @Nullable final MenuItem changeViewMenuItem = menuController.findMenuItem(R.id.change_view);
        if (changeViewMenuItem != null && viewMode != null) {
            if (viewMode.equals(ViewMode.LIST_MODE)) {
                changeViewMenuItem.setIcon(R.drawable.ic_view_module);
            } else {
                changeViewMenuItem.setIcon(R.drawable.ic_format_list_bulleted);
            }
        }
    }

    private void refreshMenuState() {
        updateCloseAllButton();
    }

    private void setupQuickConnectLayout(View parent) {
        QuickConnectLayoutHelper.setUp(parent, parent.findViewById(R.id.quick_connect_cli_layout));
    }

    /**
     * The toolbar is set up before the adapter exists, so menu lookups here never depend on
     * adapter state.
     */
    private void setupRecyclerView(View parent) {
        recyclerView = parent.findViewById(R.id.recycler_view);
        int horizontal = getResources().getDimensionPixelSize(R.dimen.terminal_preview_horizontal_space_grid);
        int linear = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        // The initial vertical spacing follows the mode, matching the dimensions handleMenuItem
        // applies later when the mode is toggled.
        int grid = viewMode == ViewMode.GRID_MODE ? getResources().getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid) : linear;
        gridDecoration = new SpacingItemDecoration(horizontal, grid);
        recyclerView.addItemDecoration(gridDecoration);

        setupQuickConnectLayout(parent);
        setupToolbar();

        adapter = createAdapter();
        // Items are selectable only in grid mode; reloadConnections re-applies this flag after
        // every mode change.
        adapter.setSelectable(viewMode == ViewMode.GRID_MODE);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);

        parent.findViewById(R.id.quick_connect_layout)
                .setOnClickListener(v -> onQuickConnectClicked(parent, v));
    }

    /**
     * Exactly one of the two serial items is visible on a USB-host device: the connect item when
     * serial is enabled, the promo item when it is not; without USB host both are hidden.
     */
    private void updateSerialMenuItems() {
        boolean isSerialEnabled = AppStorage.getInstance().isSerialConnectionEnabled();
        boolean isSupported = requireActivity()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        @Nullable final MenuItem serialConnectItem = menuController.findMenuItem(R.id.serial_connect);
        if (serialConnectItem != null) {
            serialConnectItem.setVisible(isSupported && isSerialEnabled);
        }
        @Nullable final MenuItem serialConnectPromoItem = menuController.findMenuItem(R.id.serial_connect_promo);
        if (serialConnectPromoItem != null) {
            serialConnectPromoItem.setVisible(isSupported && !isSerialEnabled);
        }
    }

    /**
     * Any active selection is closed first so the quick-connect input does not open over a
     * contextual menu.
     */
    private void onQuickConnectClicked(View parent, View v) {
        if (selectionController.isActive()) {
            selectionController.finishActionMode();
        }
        if (quickConnectListener != null) {
            quickConnectListener.onViewReady(parent.findViewById(R.id.quick_connect_cli_layout));
        }
    }

    /**
     * Bottom bar clicks during selection go to the ActionMode handler with the controller's
     * current mode, so the same menu item view serves both menus.
     */
    private boolean dispatchMenuItem(MenuItem item) {
        return selectionController.isActive()
                ? onActionItemClicked(selectionController.getActionMode(), item)
                : handleMenuItem(item);
    }

    /**
     * After toggling, the icon and vertical spacing follow the new mode, and the reload re-applies
     * the selectable flag and rebinds every item with the new decoration.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_view:
                toggleViewMode();
                switch (viewMode) {
                    case LIST_MODE:
                        item.setIcon(R.drawable.ic_view_module);
                        gridDecoration.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_space_grid));
                        break;
                    case GRID_MODE:
                        item.setIcon(R.drawable.ic_format_list_bulleted);
                        gridDecoration.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.terminal_preview_vertical_space_grid));
                        break;
                }
                reloadConnections();
                return true;
            case R.id.close_all_connections:
                disconnectAll();
                return true;
            case R.id.serial_connect:
                connectSerial();
                return true;
            case R.id.serial_connect_promo:
                showSerialPromo();
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the first active serial connection if there is one; otherwise it asks the
     * quick-connect listener to refresh instead.
     */
    private void connectSerial() {
        ActiveConnection serialconnection = findSerialConnection();
        if (serialconnection != null) {
            connectionActions.openConnection(serialconnection, serialconnection.getId());
        } else if (quickConnectListener != null) {
            quickConnectListener.onRefresh();
        }
    }

    private void showSerialPromo() {
        requireActivity().invalidateOptionsMenu();
        OnboardingActivity.Companion.start(requireActivity(), 118);
    }

    /**
     * Close-all is enabled only while SessionManager reports at least one terminal session id.
     */
    private void updateCloseAllButton() {
        @Nullable final MenuItem closeAllMenuItem = menuController.findMenuItem(R.id.close_all_connections);
        if (closeAllMenuItem != null) {
            closeAllMenuItem.setEnabled(SessionManager.getInstance().getTerminalSessionIds().size() > 0);
            ThemeUtils.tintMenuItemTitle(requireContext(), closeAllMenuItem);
        }
    }

    private void disconnectAll() {
        SessionManager.getInstance().disconnectAllTerminalSessions();
    }

    /**
     * Returns the first serial connection in SessionManager's order, or null when none is active.
     */
    private ActiveConnection findSerialConnection() {
        for (ActiveConnection activeConnection : getActiveConnections()) {
            if (activeConnection.getType().equals(ConnectionType.serial)) {
                return activeConnection;
            }
        }
        return null;
    }

    public void setConnectionActions(ToolbarBinding connectionActions) {
        this.connectionActions = connectionActions;
    }

    public void setQuickConnectListener(ViewCallback quickConnectListener) {
        this.quickConnectListener = quickConnectListener;
    }

    /**
     * Positions at or past the list size are ignored; the connection id is narrowed to int because
     * disconnectTerminalSession takes an int session id.
     */
    @Override
    public void onDisconnectItem(int position) {
        if (connections.size() > position) {
            TerminalsAdapter.ConnectionItem connectionItem = connections.get(position);
            if (selectionController.isActive()) {
                selectionController.finishActionMode();
            }
            SessionManager.getInstance().disconnectTerminalSession((int) connectionItem.connection.getId());
        }
    }

    /**
     * A long press uses the same path as a drop, with no drop point.
     */
    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return onItemDropped(position, null, callback);
    }

    /**
     * Appends without clearing, so callers other than reloadConnections would duplicate entries;
     * reloadConnections clears the list first.
     */
    protected void loadConnections() {
        for (ActiveConnection connection : getActiveConnections()) {
            connections.add(new TerminalsAdapter.ConnectionItem(connection));
        }
    }

    protected List<ActiveConnection> getActiveConnections() {
        return SessionManager.getInstance().getActiveTerminalConnection();
    }

    /**
     * The adapter null check lets this run before onCreateView has built the adapter, in which
     * case only the list, empty view and close-all button are updated.
     */
    public void reloadConnections() {
        connections.clear();
        loadConnections();
        if (adapter != null) {
            adapter.setSelectable(viewMode == ViewMode.GRID_MODE);
            adapter.notifyDataSetChanged();
        }
        emptyViewController.updateVisibility(connections.size() == 0, null);
        updateCloseAllButton();
    }

    @Override
    public int getItemViewType() {
        return R.string.connections_fragment;
    }

    /**
     * With no selection, the first successful toggle reports the new state to the callback and
     * then starts contextual mode; once selection is active, a press behaves like a tap and
     * toggles the item. It always reports the event as handled.
     */
    @Override
    public boolean onItemDropped(int position, Point p, ActionCallback callback) {
        adapter.setDelay(300);
        if (!selectionController.isActive()) {
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getDelay());
                selectionController.startActionMode((AppCompatActivity) requireActivity(), this);
            }
        } else {
            onItemClick(position, callback);
        }

        return true;
    }

    /**
     * Single-item actions use only the first selected position, while delete covers every selected
     * position. The mode is finished after a handled item; an unknown item returns false and
     * leaves the mode open. With nothing selected the click is still reported as handled.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selected = adapter.getSelectedPositions();
        if (selected.size() > 0) {
            int position = selected.get(0);
            BaseConnection connection = connections.get(position).connection;
            if (connection != null) {
                switch (item.getItemId()) {
                    case R.id.add_to_host:
                        connectionActions.addToHost(connection);
                        break;
                    case R.id.close_connection:
                        SessionManager.getInstance().disconnectTerminalSession((int) connection.getId());
                        break;
                    case R.id.connect:
                        connectionActions.connect(connection);
                        break;
                    case R.id.delete:
                        deleteSelectedConnections();
                        break;
                    case R.id.duplicate:
                        connectionActions.duplicate(connection);
                        break;
                    default:
                        return false;
                }
            }
            mode.finish();
        }

        return true;
    }

    /**
     * The stored int is used as an index into ViewMode.values(), so it must be a valid ordinal; it
     * is the value onDestroyView saved, or the integer resource default on first run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppStorage.getInstance().getPreferences();
        int savedViewMode = prefs.getInt("LastViewMode", getResources().getInteger(R.integer.default_view_mode));
        viewMode = ViewMode.values()[savedViewMode];
    }

    /**
     * getBottomBarMenu is read after selectionController handles the new mode, so the bottom bar
     * switches to whichever menu matches the controller's updated state.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().trackActionModeOpened(AvoEvents.Screen.TERMINALS);
        selectionController.onCreateActionMode(mode, menu, 0);
        menuController.setMenuResource(getBottomBarMenu());
        requireActivity().getWindow().setStatusBarColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));
        return true;
    }

    /**
     * The recycler layout is inflated into content_frame and the empty layout into its container
     * before setupRecyclerView, which looks up views from these layouts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.grid_view_layout, container, false);
        @Nullable FrameLayout frameLayout = view.findViewById(R.id.content_frame);

        final View recyclerLayout = inflater.inflate(R.layout.terminals_recycler_layout, frameLayout);
        @Nullable final ViewGroup emptyView = recyclerLayout.findViewById(R.id.empty_view_container);
        if (getEmptyLayout() != 0 && emptyView != null) {
            emptyViewController.setEmptyView(inflater.inflate(getEmptyLayout(), emptyView));
            emptyViewController.setHintRes(R.string.empty_terminals_hint_text);
        }

        setupRecyclerView(view);

        recyclerHelper.attach(getActivity(), recyclerView);

        return view;
    }

    /**
     * The controller is deactivated before setupToolbar so getBottomBarMenu returns the normal
     * menu; any remaining selection is reapplied and rebound afterwards.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionController.deactivate();
        setupToolbar();
        if (adapter.getSelectedCount() > 0) {
            adapter.reapplySelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the mode as an ordinal under LastViewMode, which onCreate reads back on the next
     * creation.
     */
    @Override
    public void onDestroyView() {
        recyclerHelper.detach();
        super.onDestroyView();
        prefs.edit().putInt("LastViewMode", viewMode.ordinal()).apply();
    }

    /**
     * Uses quickConnectListener without a null check, so a listener must be set before a hotkey
     * toggle arrives; after opening quick connect it posts a toast message event.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyToggleEvent hotkeyToggleEvent) {
        quickConnectListener.onViewReady(null);
        ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent
                (getString(R.string.hotkey_quickconnect_toast)));
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the register call in onResume, so the @Subscribe event
        // handlers only fire while the fragment is resumed.
        ServiceHolder.getService().unregister(this);
        // The list is emptied while paused, and onResume rebuilds it; notifying here keeps the
        // adapter from binding entries that were removed.
        connections.clear();
        adapter.notifyDataSetChanged();
        super.onPause();
    }

    /**
     * The title shows the selection count. The individual-item group is shown only for exactly one
     * selection. close_connection is hidden first and shown again only when the connection's id
     * matches a live terminal session id. For example, a serial connection with no host id gets
     * duplicate, add-to-host and connect all hidden.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        final Menu menu1 = menuController.getMenu();
        final List<Integer> selectedPositions = adapter.getSelectedPositions();
        mode.setTitle(getString(R.string.d_selected, selectedPositions.size()));
        if (menu1 != null && selectedPositions.size() == 1) {
            BaseConnection connection = connections.get(selectedPositions.get(0)).connection;
            if (connection != null) {
                menu1.setGroupVisible(R.id.menu_group_individual, true);
                menu1.findItem(R.id.close_connection).setVisible(false);
                menu1.findItem(R.id.add_to_host).setVisible(connection.getHostId() == null);
                menu1.findItem(R.id.duplicate).setVisible(connection.getType() != ConnectionType.serial);
                // This keeps the host-id check above: for serial connections add-to-host is
                // always hidden, and for other types it is shown only when the connection has no
                // host id.
                menu1.findItem(R.id.add_to_host).setVisible(connection.getHostId() == null && connection.getType() != ConnectionType.serial);
                menu1.findItem(R.id.connect).setVisible(connection.getType() != ConnectionType.serial);
                for (int sessionId : SessionManager.getInstance().getTerminalSessionIds()) {
                    if (sessionId == connection.getId()) {
                        menu1.findItem(R.id.close_connection).setVisible(true);
                    }
                }
            }
        } else if (menu1 != null) {
            menu1.setGroupVisible(R.id.menu_group_individual, false);
        }
        return true;
    }

    /**
     * The list is reloaded before registering for events, so event-triggered reloads happen only
     * after the initial rebuild.
     */
    @Override
    public void onResume() {
        super.onResume();
        menuController.refresh();
        updateChangeViewIcon();
        reloadConnections();
        ServiceHolder.getService().register(this);
        updateSerialMenuItems();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSessionStorageServiceConnected(SessionManager.OnSessionStorageServiceConnectedEvent event) {
        reloadConnections();
    }

    /**
     * During selection, a toggle that leaves nothing selected finishes the mode; otherwise
     * invalidate reruns onPrepareActionMode to refresh the title and menu. Outside selection, an
     * in-range tap opens the connection only if connectionActions has been set.
     */
    @Override
    public void onItemClick(int position, ActionCallback callback) {
        if (selectionController.isActive()) {
            adapter.setDelay(300);
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getDelay());
                if (adapter.getSelectedCount() == 0) {
                    selectionController.getActionMode().finish();
                } else {
                    selectionController.getActionMode().invalidate();
                }
            }
        } else {
            if (connections.size() > position) {
                @SuppressWarnings("ConstantConditions") BaseConnection connection = connections.get(position).connection;
                if (connectionActions != null) {
                    connectionActions.openConnection(connection, connection.getId());
                }
            }
        }
    }

    /**
     * Any mode other than list or grid falls back to list. The new mode is returned so callers can
     * read it.
     */
    public ViewMode toggleViewMode() {
        switch (viewMode) {
            case LIST_MODE:
                viewMode = ViewMode.GRID_MODE;
                break;
            case GRID_MODE:
                viewMode = ViewMode.LIST_MODE;
                break;
            default:
                viewMode = ViewMode.LIST_MODE;
                break;
        }
        return viewMode;
    }

    /**
     * Positions are read before reapplySelection is called, so the ids come from the selection as
     * it was. Entries without a connection are skipped, and the ids are copied into a primitive
     * long array for deleteConnections.
     */
    public void deleteSelectedConnections() {
        List<Integer> selected = adapter.getSelectedPositions();
        adapter.reapplySelection();
        List<Long> idsToDelete = new ArrayList<>();
        for (int i : selected) {
            BaseConnection connection = connections.get(i).connection;
            if (connection != null) {
                idsToDelete.add(connection.getId());
            }
        }
        long[] ids = new long[idsToDelete.size()];
        for (int i = 0; i < idsToDelete.size(); i++) {
            ids[i] = idsToDelete.get(i);
        }

        connectionActions.deleteConnections(ids, true);
    }

    /**
     * Any SessionPlaceholder event rebuilds the list from SessionManager.
     */
    @org.greenrobot.eventbus.Subscribe
    public void updateCurrentConnections(SessionPlaceholder event) {
        reloadConnections();
    }

}
