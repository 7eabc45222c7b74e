/*
 * Shows the user's port forwarding rules in a swipe-to-refresh RecyclerView and handles what the
 * user can do to them: start and stop forwarding sessions, search, multi-select, edit, delete, and
 * move or copy rules between vaults. reloadItems reads rules from the database, passing in the ids
 * of running or queued forwarding sessions, and runs them through the vault filter into allItems.
 * The search filter then rebuilds items, which is the list the adapter renders. Selection is kept
 * in the adapter as positions into items, so items must match the screen while the action mode is
 * open. A vault move or copy is a chain of bottom sheets and callbacks that ends in
 * performVaultAction and then in onConflictsDetected or onCredentialsRecreated, and every step of
 * that chain reuses the wizardId analytics key.
 */
package app.portforwarding;

import app.connection.ActionModeController;
import app.analytics.Analytics;
import app.analytics.AvoEvents;
import app.view.common.ItemTypeProvider;
import conflicts.ConflictDisplayMapper;
import conflicts.SharingSets;
import app.copy.ModelsCopier;
import app.di.ServiceLocator;
import vaultflow.MoveDialogParams;
import vault2.ChangingVaultButtonPressedData;
import vault2.ChangingVaultCompletedData;
import vault.EncryptedItemsFilter;
import app.groups.ActionCallback;
import app.groups.SpacingItemDecoration;
import hosts.HostType;
import kotlin.Unit;
import vaultanalytics.VaultActionMapper;
import sharing.DatabaseRepository;
import app.talmelio.ui.ActionModeEvent;
import app.talmelio.ui.EmptyStateView;
import app.talmelio.ui.LoaderHelper;
import app.talmelio.ui.MenuController;
import app.sharing.SharingProcessor;
import app.ui.PortForwardingRuleMenuController;
import app.ui.SearchMenuHelper;
import app.ui.ServiceHolder;
import app.ui.ThemeUtils;
import app.ui.VaultFilterMenu;
import app.vault2.RecreatedCredentialsInfo;
import app.vault2.VaultKeys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.interactors.ConflictsResolver;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.TypedEntityIdentifier;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.PortForwardingRuleArgs;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingTypeSelector;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;
import com.server.auditor.ssh.client.widget.MessageSelectionListener;
import com.server.auditor.ssh.client.widget.RateUsActionListener;
import com.server.auditor.ssh.client.widget.RateUsFeedbackListener;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;
import com.server.auditor.ssh.client.widget.VaultPickerSheet;
import com.server.auditor.ssh.client.widget.VaultSelectorItem;
import com.server.auditor.ssh.client.widget.VaultsFilterDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Serves as its own action mode callback, adapter click listener and receiver of the vault sheet
 * and sharing callbacks, so most entry points come back into this class and share its fields.
 */
public class PortForwardingFragment extends Fragment
    implements ItemTypeProvider, ActionMode.Callback,
    PortForwardingAdapter.RuleClickListener, RateUsFeedbackListener, RateUsActionListener,
    SharingProcessor.SharingCallback, MessageSelectionListener {

    /**
     * Created in setupRecyclerView over the items list and null before onCreateView; reloadItems
     * and filterByQuery check for null so they can run without a view.
     */
    protected PortForwardingAdapter adapter;

    /**
     * Its spinner is started by the swipe gesture and stopped by setRefreshState when the observed
     * sync state turns false or null.
     */
    private MultiSwipeRefreshLayout swipeRefresh;

    /**
     * Target-vault sheet opened from the context menu; dismissBottomSheet dismisses it and clears
     * the reference, while resetSelectorSheets only dismisses it.
     */
    private VaultSelectorItem vaultSelectorSheet;
    /**
     * Second sheet, shown by showVaultPickerSheet when the chosen vault needs a credentials
     * choice.
     */
    private VaultPickerSheet editorVaultSheet;
    /**
     * Both launchers are registered in onCreate because the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private ActivityResultLauncher wizardLauncher;
    private ActivityResultLauncher conflictsLauncher;

    private RecyclerView recyclerView;

    private final Analytics analytics = Analytics.getInstance();
    private final LoaderHelper layoutHelper = new LoaderHelper();
    private final PFRulesDBAdapter dbAdapter = ServiceLocator.getInstance().getPfRulesDbAdapter();
    private PortForwardingController listener;

    /**
     * Holds RuleItem wrappers of the current search result and is the same list object the adapter
     * renders, so it is always changed in place and never reassigned.
     */
    protected List items = new ArrayList();
    /**
     * Holds the unwrapped PFRuleViewItem list after the vault filter; search always starts from
     * this list, so clearing a query needs no database read.
     */
    protected List allItems = new ArrayList();
    /**
     * While its action mode is active, taps toggle selection instead of starting forwarding and
     * the action bar uses the context menu.
     */
    protected ActionModeController selectionController = new ActionModeController();

    //Search filter
    private String searchQuery = "";
    /**
     * Analytics key for one vault move or copy flow; it stays empty until sendEntityMoveEvent
     * creates a UUID, and the later move events and the conflicts intents reuse it.
     */
    private String wizardId = "";
    /**
     * True while the search view is expanded; it hides the add action, skips menu updates in
     * onPrepareActionMode and blocks action bar refreshes in reloadItems.
     */
    private boolean searchActive = false;
    private SearchMenuHelper searchViewController = null;
    /**
     * Set when an action mode interrupts an open search, so onDestroyActionMode can expand the
     * search again with the same query.
     */
    protected Boolean restoreSearch = Boolean.FALSE;

    private final EmptyStateView emptyState = new EmptyStateView();
    private final MenuController actionBarController = new MenuController();

    /**
     * Vault filter applied to every reload; onFeedback also notifies it before reloading.
     */
    private final EncryptedItemsFilter ruleRepository = EncryptedItemsFilter.Companion.create();
    private final TermiusStorage appSettings = TermiusStorage.getInstance();
    /**
     * Resolves local rule ids to database models for entity ids, vault moves and analytics, while
     * dbAdapter supplies the list rows.
     */
    private final PFRulesDBAdapter ruleDb = ServiceLocator.getInstance().getPfRulesDbAdapter();
    private final PortForwardingRuleMenuController menuHelper = new PortForwardingRuleMenuController();
    /**
     * Decides whether a sharing conflict goes to the port forwarding conflicts screen or the
     * ordinary one.
     */
    private final ConflictsResolver conflictsChecker = new ConflictsResolver();

    /**
     * The callback receives deletions and start requests; onItemClick skips starting a rule when
     * none is set.
     */
    public void setCallback(PortForwardingController callback) {
        listener = callback;
    }

    @Override
    public int getItemViewType() {
        // Identifies this screen by a string resource id.
        return R.string.port_forwarding;
    }

    @Override
    public void onFeedback() {
        // Notifies the vault filter before the reload so the new list is filtered with the updated
        // vault state.
        ruleRepository.notifyCallback();
        reloadItems();
    }

    @Override
    public void onRateUs() {
        // Chooses the analytics source by selection size: with no selection the source is the
        // vault picker and no context menu event is sent; with one rule the single-rule context
        // values are used; with two or more the multi-select values are used.
        AvoEvents.EntryPoint entryPoint = AvoEvents.EntryPoint.VAULT_PICKER;
        List entities = getSelectedEntityIds();
        if (!entities.isEmpty()) {
            entryPoint = AvoEvents.EntryPoint.CONTEXT_MULTISELECT_PORT_FORWARDING;
            AvoEvents.ContextMenuScreen menuSource = AvoEvents.ContextMenuScreen.PORT_FORWARDING_MULTIMINUSSELECT_CONTEXT_MENU;
            AvoEvents.EntityType entityScope = AvoEvents.EntityType.PORT_FORWARDING_MULTIMINUSSELECT;
            if (entities.size() == 1) {
                entryPoint = AvoEvents.EntryPoint.CONTEXT_PORT_FORWARDING;
                menuSource = AvoEvents.ContextMenuScreen.PORT_FORWARDING_CONTEXT_MENU;
                entityScope = AvoEvents.EntityType.PORT_FORWARDING;
            }
            analytics.trackContextMenuOpened(menuSource, entityScope);
        }
        // The entity ids are read before the action mode is finished, so they reflect the
        // selection at the moment of the tap.
        selectionController.finishActionMode();
        launchSetupTalmeLio(entities, entryPoint);
    }

    private int getEmptyLayoutRes() {
        return R.layout.port_forwarding_empty_layout;
    }

    public void deleteSelected() {
        List selectedPositions = adapter.getSelectedPositions();
        // An empty selection does nothing, so the listener never gets an empty id array.
        if (selectedPositions.size() == 0) {
            return;
        }

        adapter.setDelay(0L);

        // Builds an id array parallel to the selection, where positions holding something other
        // than a rule (view type 1) stay -1. For example, three selected positions with only the
        // first and third being rules give {id1, -1, id3}.
        long[] ids = new long[selectedPositions.size()];
        for (int i=0; i < selectedPositions.size(); ++i) {
            ids[i] = -1;
            if (((PortForwardingAdapter.RuleItem) items.get((Integer)selectedPositions.get(i))).getViewType() == 1) {
                ids[i] = ((PortForwardingAdapter.RuleItem) items.get((Integer)selectedPositions.get(i))).item.getId();
            }
        }
        listener.onSelectionChanged(ids, true);

        // Reloads right after reporting, so deleted rules leave the list without waiting for
        // another trigger.
        reloadItems();
    }

    public void reloadItems() {
        // Starts from an empty allItems so the reload never keeps rules that are gone from the
        // database or hidden by the vault filter.
        allItems.clear();
        List<Integer> portForwardingSessionsIds = SessionManager.getInstance().getPFSessionsIds();
        // The running forwarding session ids are passed on to collect the queued ones, and the
        // resulting ids go into the database query.
        List<Integer> queuedPortForwardingSessionsIds = NewConnectionFlowQueue.INSTANCE.getPortForwardingQueuedIds(portForwardingSessionsIds);
        List<PFRuleViewItem> rules = dbAdapter.getItemsForBaseAdapter(queuedPortForwardingSessionsIds);
        List<PFRuleViewItem> filteredRules = ruleRepository.filterPfRules(rules);
        allItems.addAll(filteredRules);

        // Reapplies the stored query, so an open search survives reloads from onResume, sync
        // events or deletions.
        applyFilter(searchQuery);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Refreshes the action bar only with an attached activity and while no search is open.
        if (getActivity() != null && !searchActive) {
            actionBarController.refresh();
        }
    }

    /**
     * Only a single selected rule can be edited; any other selection size, or a non-rule item,
     * returns without opening the wizard.
     */
    public void editSelectedRule() {
        List selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions == null || selectedPositions.size() != 1) {
            return;
        }
        PortForwardingAdapter.RuleItem selectedRuleItem = (PortForwardingAdapter.RuleItem) items.get((Integer) selectedPositions.get(0));
        if (selectedRuleItem.getViewType() != 1) {
            return;
        }
        long idOfExistRule = selectedRuleItem.item.getId();
        Intent intent = new Intent(requireActivity(), FragmentNavigationContainerActivity.class);
        intent.setAction("portForwardingEditRule");
        // The wizard opens in edit mode with every field prefilled from the stored rule, as built
        // by buildWizardData.
        intent.putExtras(new PortForwardingRuleArgs.Builder(buildWizardData(idOfExistRule)).build().toBundle());
        wizardLauncher.launch(intent);
    }

    // Search filter
    protected List searchItems(String contentFilter) {
        // Returns the matching rules, or every rule for an empty filter. The filter is split on
        // whitespace and a rule matches when any token is found in its URI, description, host or
        // label. Results are grouped by token: for "web 22", rules matching "web" come first, then
        // rules matching only "22", so the order can differ from allItems.
        List foundItems = new ArrayList(allItems.size());
        if (contentFilter.isEmpty()) {
            foundItems.addAll(allItems);
        } else {
            String[] queryFilters = contentFilter.split("\\s+");
            for (String queryFilter : queryFilters) {
                for (PFRuleViewItem rule : (List<PFRuleViewItem>) allItems) {
                    // Each matcher adds a rule only if it is not already in foundItems, so a rule
                    // that matches in several fields or on several tokens appears once.
                    matchesUri(foundItems, queryFilter, rule);
                    matchesDescription(foundItems, queryFilter, rule);
                    matchesHost(foundItems, queryFilter, rule);
                    matchesLabel(foundItems, queryFilter, rule);
                }
            }
        }
        return foundItems;
    }

    @Override
    public void onRuleClick(int position) {
        // Tapping a rule only disconnects a running session; an inactive or missing item, or a
        // rule without a running session, is ignored.
        List<Integer> portForwardingSessionsIds = SessionManager.getInstance().getPFSessionsIds();
        // Guards against a stale position after the list has shrunk.
        if (items.size() > position) {
            PortForwardingAdapter.RuleItem ruleItem = (PortForwardingAdapter.RuleItem) items.get(position);
            PFRuleViewItem selectedItem = ruleItem.item;
            if (selectedItem == null || !selectedItem.isActive())
                return;
            if (portForwardingSessionsIds.contains((int) ruleItem.item.getId())) {
                SessionManager.getInstance().getPFSessionById(ruleItem.item.getId());
                SessionManager.getInstance().disconnectPFSession(ruleItem.item.getId());
                // If a selection mode is open, the selection is reapplied without delay and the
                // mode is closed after the disconnect.
                if (selectionController != null && selectionController.isActive()) {
                    adapter.setDelay(0L);
                    adapter.reapplySelection();
                    selectionController.finishActionMode();
                }
            }
        }
    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return onItemDropped(position, null, callback);
    }

    public int getContextMenuResource() {
        return R.menu.pfrules_contextual_menu;
    }

    /**
     * The query is lowercased with Locale.ENGLISH and every field is lowercased the same way, so
     * matching ignores case and does not change with the device locale (for example, the Turkish
     * dotted i).
     */
    private void applyFilter(String query) {
        List foundItems = searchItems(query.toLowerCase(Locale.ENGLISH));
        replaceItems(foundItems);
        // The query is passed along so the empty state can show the search hint rather than the
        // no-rules hint.
        emptyState.updateVisibility(items.size() == 0, query);
    }

    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        // Pull to refresh starts a full sync; the spinner is stopped by the sync state observer,
        // not by this listener.
        return PortForwardingFragment::syncNow;
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Converts each selected position to a typed identifier made of the rule's database id and
     * model class.
     */
    private List getSelectedEntityIds() {
        List entityIdentifiers = new ArrayList<>();
        List selectedPositions = adapter.getSelectedPositions();
        for (int selectedPosition : (List<Integer>) selectedPositions) {
            long localId = ((PortForwardingAdapter.RuleItem) items.get(selectedPosition)).item.getId();
            SyncableModel model = ruleDb.getItemByLocalId(localId);
            entityIdentifiers.add(new TypedEntityIdentifier(model.getIdInDatabase(), model.getClass()));
        }
        return entityIdentifiers;
    }

    /**
     * One random GUID is sent both to analytics and to the onboarding destination, so the tracked
     * start and the flow can be linked.
     */
    private void launchSetupTalmeLio(List entities, AvoEvents.EntryPoint entryPoint) {
        String sourceGuid = UUID.randomUUID().toString();
        analytics.trackTalmeLioSetup(entryPoint, sourceGuid);
        NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination destination = new NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(entities, sourceGuid);
        NavigationPopUpWhenLargeActivity.Companion.navigate(requireActivity(), new NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(destination));
    }

    /**
     * Raised by a move that hits sharing conflicts; the target-vault sheet is closed before the
     * conflicts screen opens on top.
     */
    @Override
    public void onConflictsDetected(ArrayList sourceEntities, SharingSets forbiddenSharingPairs, Long targetEncryptedWith, String credentialMode) {
        dismissBottomSheet();
        launchConflictsFlow(sourceEntities, forbiddenSharingPairs, targetEncryptedWith, credentialMode);
    }

    /**
     * Runs from onCreateView and again whenever an action mode ends. The menu resource is set
     * first, so the optional onPrepareActionMode call and setupSearchView both work on the menu
     * that matches the selection state.
     */
    protected void setupActionBar(){
        actionBarController.attachActivity(requireActivity());
        actionBarController.setMenuResource(getMenuRes());
        if (selectionController.isActive()) {
            onPrepareActionMode(selectionController.getActionMode(), actionBarController.getMenu());
        }
        actionBarController.setActionIcon(R.drawable.ic_plus_action);
        setupSearchView();
        actionBarController.setMenuItemClickListener(this::handleActionItem);
        actionBarController.setOnActionClickListener(this::onAddClick);
        actionBarController.setIsResumedProvider(this::isResumed);
        actionBarController.setActionVisibilityProvider(this::checkHostsAvailable);
        actionBarController.setHideFunction(this::computeEmptyState);
        actionBarController.refresh();
    }

    /**
     * Unlike resetSelectorSheets, this also clears the reference, so a later call is a no-op.
     */
    private void dismissBottomSheet() {
        if (vaultSelectorSheet != null) {
            vaultSelectorSheet.dismiss();
            vaultSelectorSheet = null;
        }
    }

    /**
     * Menu clicks are forwarded only while selecting; otherwise they are consumed with no action.
     */
    private boolean handleActionItem(MenuItem item) {
        if (selectionController.isActive()) {
            return onActionItemClicked(selectionController.getActionMode(), item);
        }
        return true;
    }

    /**
     * Returns null as the Unit the menu helper's lambda type needs.
     */
    private Unit onVaultSelectorRequested() {
        showVaultSelectorSheet();
        return null;
    }

    private void onAddClick(View v) {
        onNewRuleRequested();
    }

    private static void syncNow() {
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Returns true when there is no non-local host, a search is open, or a selection is active.
     * For example, a host list holding only local hosts gives true and also switches the empty
     * state hint to the no-hosts text.
     */
    private Boolean checkHostsAvailable() {
        List<Host> hostList = ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter();
        boolean hostsAvailable = false;
        for (Host host : hostList) {
            if (host.getHostType() != HostType.local) {
                hostsAvailable = true;
                break;
            }
        }
        if (!hostsAvailable) {
            emptyState.setHintRes(R.string.empty_hint_pfrules_no_hosts);
        }
        return !hostsAvailable || searchActive || selectionController.isActive();
    }

    /**
     * Returns true only when navigation is enabled and the current menu has no visible items; a
     * null menu counts as having no items.
     */
    private Boolean computeEmptyState(Boolean navigationEnabled) {
        boolean haveItems = false;
        Menu menu = actionBarController.getMenu();
        if (menu != null && menu.hasVisibleItems()) {
            haveItems = true;
        }
        return navigationEnabled && !haveItems;
    }

    /**
     * A null or false sync state stops the spinner; true leaves it running.
     */
    private void setRefreshState(Boolean currentVaultId) {
        if (currentVaultId == null || !currentVaultId) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Both conflict launchers send the same source, conflict, vault, credentials mode and wizardId
     * extras, with -1 as the drag-and-drop target and "context_menu" as the way to move.
     */
    private void launchOrdinaryConflicts(long encryptedWithId, String credentialsMode, ConflictsArgData[] conflicts, SourceEntitiesArgData[] items) {
        Intent toOrdinaryConflicts = new Intent(requireActivity(), NavigationRouterActivity.class);
        toOrdinaryConflicts.setAction("showOrdinaryConflictsScreen");
        toOrdinaryConflicts.putExtra("sourceData", items);
        toOrdinaryConflicts.putExtra("conflictsData", conflicts);
        toOrdinaryConflicts.putExtra("targetEncryptedWith", encryptedWithId);
        toOrdinaryConflicts.putExtra("credentialsMode", credentialsMode);
        toOrdinaryConflicts.putExtra("targetDragAndDropIdArg", -1L);
        toOrdinaryConflicts.putExtra("wizardId", wizardId);
        String gridMethod = "context_menu";
        toOrdinaryConflicts.putExtra("wayToMove", gridMethod);
        conflictsLauncher.launch(toOrdinaryConflicts);
    }

    private void launchPfConflicts(long encryptedWithId, String credentialsMode, ConflictsArgData[] conflicts, SourceEntitiesArgData[] items) {
        Intent toPfConflicts = new Intent(requireActivity(), NavigationRouterActivity.class);
        toPfConflicts.setAction("showPFConflictsScreen");
        // The port forwarding conflicts screen is also told that no ordinary conflicts need
        // resolving.
        String bypassOrdinaryConflicts = "No conflicts";
        toPfConflicts.putExtra("ordinaryConflictsResolveMethod", bypassOrdinaryConflicts);
        toPfConflicts.putExtra("sourceData", items);
        toPfConflicts.putExtra("conflictsData", conflicts);
        toPfConflicts.putExtra("targetEncryptedWith", encryptedWithId);
        toPfConflicts.putExtra("credentialsMode", credentialsMode);
        toPfConflicts.putExtra("targetDragAndDropIdArg", -1L);
        toPfConflicts.putExtra("wizardId", wizardId);
        String gridMethod = "context_menu";
        toPfConflicts.putExtra("wayToMove", gridMethod);
        conflictsLauncher.launch(toPfConflicts);
    }

    private void launchConflictsFlow(
            ArrayList sourceEntities,
            SharingSets forbiddenSharingPairs,
            Long actionEncryptedWith,
            String credentialsMode) {
        ConflictsArgData[] conflictsArg = ConflictDisplayMapper.factory.toConflictArgs(forbiddenSharingPairs);
        // The mapped conflicts are built once and are used both for this check and as the intent
        // extra.
        boolean hasPfConflicts = conflictsChecker.hasConflicts(conflictsArg);

        // A missing target vault is sent as -1 because the intent extra is a primitive long.
        long encryptedWithId = actionEncryptedWith == null ? -1L : actionEncryptedWith;
        SourceEntitiesArgData[] itemsData = ConflictDisplayMapper.factory.toSourceEntitiesArgs(sourceEntities);

        if (hasPfConflicts) {
            launchPfConflicts(encryptedWithId, credentialsMode, conflictsArg, itemsData);
        } else {
            launchOrdinaryConflicts(encryptedWithId, credentialsMode, conflictsArg, itemsData);
        }
    }

    // MessageSelectionListener
    @Override
    public void onMessageSelected(MoveDialogParams selectedAction) {
        // The promotion flag defaults to true, so the multikey promotion shows unless the
        // preference has been set to false.
        boolean showMultikey = TermiusStorage.getInstance().getPreferences().getBoolean("authorized_feature_show_multikey_promotion", true);
        if (selectedAction.getCredentialsMode().equals("multikey") && showMultikey){
            // In this branch the promotion replaces the vault action, and the selected rules are
            // not moved or copied.
            showMultikeyPromotion();
        } else {
            reportMoveAction(selectedAction.getCredentialsMode());
            performVaultAction(selectedAction);
            }
    }

    @Override
    public boolean onItemDropped(int position, Point itemPosition, ActionCallback callback) {
        // The 300 ms delay is set before toggling, so the selection change animates.
        adapter.setDelay(300L);

        if (!selectionController.isActive()) {
            // The action mode starts only when toggleSelection reports a change, and the callback
            // first learns the new selected state and delay.
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getDelay());

                selectionController.startActionMode((AppCompatActivity) requireActivity(), this);
            }
        } else {
            // With a mode already open, a long press or drop toggles the item like a plain tap.
            onItemClick(position, callback);
        }

        return true;
    }


    /**
     * Reached after a move whose credentials were recreated; it closes both sheets and records the
     * completed move with the current wizardId.
     */
    @Override
    public void onCredentialsRecreated(RecreatedCredentialsInfo credentialsInfo) {
        resetSelectorSheets();
        String wayToMove = "Move";
        sendMoveEvent(wayToMove);
    }

    /**
     * Opens the credentials picker when needed, otherwise runs the action at once.
     */
    private void handleVaultSelection(MoveDialogParams selectedAction, Boolean shouldProceedWithSharing) {
        if (shouldProceedWithSharing) {
            showVaultPickerSheet(selectedAction);
        } else {
            performVaultAction(selectedAction);
        }
    }

    private void showMultikeyPromotion(){
        NavigationPopUpWhenLargeActivity.NavigationDestination multikeyDestination = NavigationPopUpWhenLargeActivity.NavigationDestination.MultikeyPromotionFlow.INSTANCE;
        NavigationPopUpWhenLargeActivity.Companion.navigate(requireActivity(), multikeyDestination);
    }

    /**
     * Registered for wizardLauncher in onCreate, so RESULT_OK from the add or edit wizard starts a
     * full sync.
     */
    private void onSyncResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            syncNow();
        }
    }

    /**
     * Registered for conflictsLauncher in onCreate; result code 1001 from a conflicts screen
     * reloads the list.
     */
    private void onWizardResult(ActivityResult result) {
        if (result.getResultCode() == 1001) {
            reloadItems();
        }
    }

    /**
     * The context menu is used while selecting and the grid menu otherwise.
     */
    private int getMenuRes() {
        return selectionController.isActive() ? getContextMenuResource() : R.menu.grid_menu;
    }

    /**
     * Bound to the view lifecycle with RESUMED, so the vault filter item is shown only while the
     * view is resumed and is removed with the view.
     */
    private void registerMenuProvider() {
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Adds the vault filter menu item, whose tap opens the vault selector through
     * onVaultSelectorRequested.
     */
    private final MenuProvider menuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(Menu menu, MenuInflater inflater) {
            EncryptedItemsFilter ruleRepository = EncryptedItemsFilter.Companion.create();
            VaultFilterMenu.Companion.createFilterMenuItem(ruleRepository, menu, inflater, PortForwardingFragment.this::onVaultSelectorRequested);
        }

        // Returns false so the selection is not consumed here; the item's own callback handles it.
        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            return false;
        }
    };

    private void showVaultSelectorSheet() {
        // Vault selection in the filter dialog is enabled only when the account has no team.
        boolean isVaultEnabled = !appSettings.hasTeam();
        VaultsFilterDialog bottomSheet = new VaultsFilterDialog(this, isVaultEnabled);
        bottomSheet.show(requireActivity().getSupportFragmentManager(), "VaultSelectorBottomSheetDialogTag");
    }

    /**
     * An action the mapper does not recognise returns before a new wizardId is made. Otherwise
     * each flow gets a fresh UUID, and the event uses the first selected rule's vault and treats a
     * null target vault as a click.
     */
    private void sendEntityMoveEvent(String wayToMove, boolean isClick) {
        VaultActionMapper aEvents = VaultActionMapper.instance;
        AvoEvents.ChangeVaultAction vaultAction = aEvents.toChangeVaultAction(wayToMove);
        if (vaultAction == null) {
            return;
        }

        this.wizardId = UUID.randomUUID().toString();
        List ids = getSelectedRules(adapter.getSelectedPositions());

        // No event is sent if none of the selected positions resolve to a database model.
        if (!ids.isEmpty()) {
            SyncableModel rule = (SyncableModel) ids.get(0);

            AvoEvents.GroupVisibility groupVisibility = aEvents.toGroupVisibility(isClick);
            AvoEvents.HostVisibility vaultVisibility = aEvents.toHostVisibility(rule.getEncryptedWith());
            AvoEvents.EntityType2 entityType = aEvents.toEntityType(ids);

            ChangingVaultButtonPressedData event = new ChangingVaultButtonPressedData(
                    vaultAction,
                    AvoEvents.ChangeVaultSource.CONTEXT_MENU,
                    entityType,
                    this.wizardId,
                    groupVisibility,
                    vaultVisibility
            );
            Analytics.getInstance().trackChangingVaultButtonPressed(event);
        }
    }

    /**
     * Reuses the wizardId from sendEntityMoveEvent, so the completion event pairs with the
     * button-press event of the same flow.
     */
    private void sendMoveEvent(String wayToMove) {
        VaultActionMapper aEvents = VaultActionMapper.instance;
        AvoEvents.ChangeVaultAction changeVaultAction = aEvents.toChangeVaultAction(wayToMove);
        if (changeVaultAction == null) {
            return;
        }
        List ids = getSelectedRules(adapter.getSelectedPositions());
        AvoEvents.EntityType2 entityType = aEvents.toEntityType(ids);

        ChangingVaultCompletedData changingVaultCompletedData =
                new ChangingVaultCompletedData(
                        changeVaultAction,
                        wizardId,
                        entityType,
                        AvoEvents.ChangeVaultSource.CONTEXT_MENU
                );
        Analytics.getInstance().trackChangingVaultCompleted(changingVaultCompletedData);
    }

    /**
     * A fresh helper is made on each action bar setup; the context menu has no search item, so
     * nothing happens during selection.
     */
    private void setupSearchView() {
        androidx.appcompat.view.menu.MenuItemImpl searchItem = actionBarController.findMenuItem(R.id.search);
        if (searchItem == null) return;

        searchViewController = new SearchMenuHelper(getActivity(), searchItem);
        searchViewController.applyDefaultTint();
        searchViewController.setExpandListener(createSearchExpandListener());
        searchViewController.setQueryListener(createQueryListener());

        // Search is hidden while no rules are shown.
        searchItem.setVisible(items.size() > 0);
    }

    private MenuItem.OnActionExpandListener createSearchExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            // Expanding hides the add action and posts ActionModeEvent(false) on the event
            // service.
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchActive = true;
                actionBarController.hideAction();
                ServiceHolder.getService().post(new ActionModeEvent(false));
                return true;
            }

            // Collapsing clears the stored query and posts ActionModeEvent(true). If a selection
            // is active, the context menu and action mode title are restored.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                emptyState.updateVisibility(items.size() == 0, null);
                searchQuery = "";
                searchActive = false;

                ServiceHolder.getService().post(new ActionModeEvent(true));

                if (selectionController.isActive()) {
                    actionBarController.setMenuResource(getMenuRes());
                    onPrepareActionMode(selectionController.getActionMode(), null);
                }

                actionBarController.refresh();
                return true;
            }
        };
    }

    /**
     * Records the credentials sharing mode under the current flow's wizardId.
     */
    private void reportMoveAction(String wayToMove) {
        AvoEvents.SharingMode sharingMode = VaultActionMapper.instance.toSharingMode(wayToMove);
        Analytics.getInstance().trackCredentialsSharingMode(sharingMode, wizardId);
    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            // Submit and every text change filter the same way, so results update as the user
            // types.
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterByQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterByQuery(newText);
                return true;
            }
        };
    }

    /**
     * The query is stored before filtering so later reloads keep applying it.
     */
    private void filterByQuery(String q) {
        searchQuery = q;
        applyFilter(searchQuery);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only records that the vault selector was shown, under the current wizardId.
     */
    private void clearSelectorState() {
        Analytics.getInstance().trackVaultSelectorShown(wizardId);
    }

    private void setupRecyclerView(View result) {
        int horizontalSpace;
        int verticalSpace;
        int padding;

        recyclerView = (RecyclerView) result.findViewById(R.id.recycler_view);
        horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        verticalSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        padding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        int paddingLeftRight = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int paddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        recyclerView.setPadding(paddingLeftRight, padding, paddingLeftRight, paddingBottom);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpace, verticalSpace));
        // The adapter gets the items list itself, so in-place edits by replaceItems show after
        // notifyDataSetChanged.
        adapter = new PortForwardingAdapter(items, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Clears and refills the shared list rather than replacing it, which keeps the adapter's
     * reference valid.
     */
    public void replaceItems(List fullItems) {
        items.clear();
        addItemsToAdapter(fullItems);
    }

    private void addItemsToAdapter(List fullItems) {
        for (Object item : fullItems) {
            items.add(new PortForwardingAdapter.RuleItem((PFRuleViewItem) item));
        }
    }

    /**
     * Returns the rule's vault id, which may be null; allSameEncryption and sameEncryption treat
     * null as a value of its own.
     */
    private Long getEncryptedWith5(PortForwardingAdapter.RuleItem pfRuleViewItem) {
        return pfRuleViewItem.item.getEncryptedWith();
    }

    /**
     * All four matchers skip a null field and add the rule when the lowercased field contains the
     * filter token and the rule is not yet in the result.
     */
    private void matchesDescription(List foundItems, String filter, PFRuleViewItem item) {
        String description = item.getDescription();
        if (description != null) {
            if (description.toLowerCase(Locale.ENGLISH).contains(filter)
                    && !foundItems.contains(item)) {
                foundItems.add(item);
            }
        }
    }

    private void matchesHost(List foundItems, String filter, PFRuleViewItem item) {
        String host = item.getHost();
        if (host != null) {
            if (host.toLowerCase(Locale.ENGLISH).contains(filter)
                    && !foundItems.contains(item)) {
                foundItems.add(item);
            }
        }
    }

    private void matchesUri(List foundItems, String filter, PFRuleViewItem item) {
        URI uri = item.getUri();
        if (uri != null) {
            String uriString = uri.toString();
            if (uriString.toLowerCase(Locale.ENGLISH).contains(filter)
                    && !foundItems.contains(item)) {
                foundItems.add(item);
            }
        }
    }

    private void matchesLabel(List foundItems, String filter, PFRuleViewItem item) {
        String label = item.getLabel();
        if (label != null) {
            if (label.toLowerCase(Locale.ENGLISH).contains(filter)
                    && !foundItems.contains(item)) {
                foundItems.add(item);
            }
        }
    }

    /**
     * A single rule opens the selector with its own vault. For several rules the first rule's
     * vault is used only if all share it: vaults {5, 5} request 5, while {5, 7} request -1 to mark
     * mixed vaults.
     */
    private void startVaultTransfer(List selectedPositions, String action) {
        if (selectedPositions.size() > 0) {
            Long selectedVaultId = getEncryptedWith5((PortForwardingAdapter.RuleItem) items.get(((Integer) selectedPositions.get(0))));

            if (isSingleSelection()) {
                showEditorVaultSelector(selectedVaultId, action);
            } else {
                boolean hasConflict = !allSameEncryption(selectedPositions, selectedVaultId);
                Long requestVaultId = hasConflict ? Long.valueOf(-1L) : selectedVaultId;

                showEditorVaultSelector(requestVaultId, action);
            }
        }
    }

    /**
     * The sheet is kept in vaultSelectorSheet so later steps of the flow can dismiss it.
     */
    private void showEditorVaultSelector(Long requestVaultId, String action) {
        vaultSelectorSheet = new VaultSelectorItem(ConflictDisplayMapper.factory.createSharingRequest(requestVaultId, action), false, PortForwardingFragment.this);
        vaultSelectorSheet.show(requireActivity().getSupportFragmentManager(), "EditorVaultSelectorBottomSheetDialogTag");
    }

    private boolean isSingleSelection() {
        List selectedPositions = adapter.getSelectedPositions();
        return selectedPositions.size() == 1;
    }

    /**
     * Returns true only when every selected rule has the given vault id, with null equal only to
     * null; an empty selection returns false. For example, vaults {3, null} against 3 give false.
     */
    private boolean allSameEncryption(List selectedPositions, Long errorCauseId) {
        boolean allSameId = false;
        if (selectedPositions.size() > 0) {
            allSameId = true;
            for (int i = 0; i < selectedPositions.size(); i++) {
                PortForwardingAdapter.RuleItem item = (PortForwardingAdapter.RuleItem) items.get((Integer) selectedPositions.get(i));
                if (!(errorCauseId == null ? item.item.getEncryptedWith() == null : errorCauseId.equals(item.item.getEncryptedWith()))) {
                    allSameId = false;
                }
            }
        }
        return allSameId;
    }

    /**
     * Null-safe equality, so two null vault ids count as the same.
     */
    private boolean sameEncryption(Long actualVaultId, Long excludedVaultId) {
        return Objects.equals(actualVaultId, excludedVaultId);
    }

    /**
     * Closes the target-vault sheet and records the selector as shown before opening the
     * credentials picker.
     */
    private void showVaultPickerSheet(MoveDialogParams response) {
        dismissBottomSheet();
        clearSelectorState();
        editorVaultSheet = new VaultPickerSheet(PortForwardingFragment.this, response, true);
        editorVaultSheet.show(requireActivity().getSupportFragmentManager(), "EditorVaultSelectorBottomSheetDialogTag");
    }

    private void performVaultAction(MoveDialogParams response) {
        // Positions are read before the action mode is finished, so the chosen rules are taken
        // while the selection is still in place.
        List indexes = adapter.getSelectedPositions();

        selectionController.finishActionMode();
        List selectedRules = getSelectedRules(indexes);
        // The selected models and the target vault go through
        // DatabaseRepository.excludeEncryptedWith, and its result is what gets copied or moved.
        List entityIdsAndOwnerSharingEntities = DatabaseRepository.Companion.excludeEncryptedWith(selectedRules, response.getSelectedVaultId());
        Long targetVaultId = response.getSelectedVaultId();
        String userAction = response.getAction();

        switch (userAction) {
            // A copy completes here, so the sheets are closed and the completion event is sent at
            // once; a move reports through onCredentialsRecreated or onConflictsDetected with this
            // fragment as callback.
            case "Copy":
                ModelsCopier.Companion.shareModels(
                        entityIdsAndOwnerSharingEntities,
                        targetVaultId,
                        response.getCredentialsMode()
                );
                resetSelectorSheets();
                sendMoveEvent(userAction);
                break;
            case "Move":
                SharingProcessor.Companion.moveWithCallback(
                        entityIdsAndOwnerSharingEntities,
                        targetVaultId,
                        response.getCredentialsMode(),
                        "context_menu",
                        this
                );
                break;
        }

        // Any action reloads the list and starts a full sync so the change reaches the server.
        reloadItems();

        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Dismisses whichever sheets exist but keeps the references.
     */
    private void resetSelectorSheets() {
        if (vaultSelectorSheet != null) {
            vaultSelectorSheet.dismiss();
        }
        if (editorVaultSheet != null) {
            editorVaultSheet.dismiss();
        }
    }

    /**
     * Positions whose rule is no longer in the database are skipped, so the result may be shorter
     * than the selection.
     */
    private List getSelectedRules(List indexes) {
        List result = new ArrayList();
        for (Integer index : (List<Integer>) indexes) {
            long id = ((PortForwardingAdapter.RuleItem) items.get(index)).item.getId();
            RuleDBModel model = ruleDb.getItemByLocalId(id);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Copies the stored rule into wizard data in edit mode; the initial and target vault are both
     * set to the rule's current vault, so the wizard starts with no vault change.
     */
    private PortForwardingWizardData buildWizardData(long id) {
        RuleDBModel rule = ServiceLocator.getInstance().getPfRulesDbAdapter().getItemByLocalId(id);
        int pfType = PortForwardingTypeSelector.Companion.typeIndex(rule.getType());

        PortForwardingWizardData portForwardingWizardData = new PortForwardingWizardData();
        portForwardingWizardData.setIdOfExistRule(id);
        portForwardingWizardData.setPortForwardingType(pfType);
        portForwardingWizardData.setRuleLabel(rule.getLabel());
        portForwardingWizardData.setLocalPortNumber(rule.getLocalPort());
        portForwardingWizardData.setBindAddress(rule.getBoundAddress());
        portForwardingWizardData.setIntermediateHostId(rule.getHostId());
        portForwardingWizardData.setDestinationAddress(rule.getHost());
        portForwardingWizardData.setDestinationPortNumber(rule.getRemotePort());
        portForwardingWizardData.setOpenToEditExistRule(true);
        portForwardingWizardData.setInitialEncryptedWith(rule.getEncryptedWith());
        portForwardingWizardData.setTargetEncryptedWith(rule.getEncryptedWith());
        return portForwardingWizardData;
    }

    /**
     * Returns false when it used the back press to collapse an open search, and true to let the
     * caller go back.
     */
    public boolean handleBackPressed() {
        boolean allowBackPressed = true;
        if (searchActive && searchViewController != null && searchViewController.isExpanded()) {
            searchViewController.collapse();
            allowBackPressed = false;
        }
        return allowBackPressed;
    }

    private void onNewRuleRequested() {
        openPortForwardingWizard();
    }

    /**
     * The new-rule wizard's result comes back through wizardLauncher and onSyncResult.
     */
    private void openPortForwardingWizard() {
        Intent intent = new Intent(requireActivity(), FragmentNavigationContainerActivity.class);
        intent.setAction("portForwardingWizardFeature");
        wizardLauncher.launch(intent);
        Analytics.getInstance().reportNewRuleWizardOpened();
    }

    // ActionMode Callback
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Connect starts only the first selected rule. Close disconnects every selected rule, and
        // edit and delete run on the current selection. These four end the action mode below.
        int itemId = item.getItemId();
        List selectedPositions = adapter.getSelectedPositions();
        switch (itemId) {
            case R.id.connect:
                if (selectedPositions.size() > 0) {
                    PFRuleViewItem selectedItem = ((PortForwardingAdapter.RuleItem) items.get(((Integer) selectedPositions.get(0)))).item;
                    listener.queueStartPortForwarding(selectedItem, selectedItem.getId());
                }
                break;

            case R.id.close:
                for (int pos : (List<Integer>) selectedPositions) {
                    PFRuleViewItem selectedItem = ((PortForwardingAdapter.RuleItem) items.get(pos)).item;
                    SessionManager.getInstance().disconnectPFSession(selectedItem.getId());
                }
                break;

            case R.id.edit:
                editSelectedRule();
                break;

            case R.id.delete:
                deleteSelected();
                break;

            // Move and copy return without finishing the mode, because the sheet flow later reads
            // the selection in performVaultAction, which finishes the mode itself.
            case R.id.move_to_vault:
                startVaultTransfer(selectedPositions, "Move");
                return true;

            case R.id.copy_to_vault:
                startVaultTransfer(selectedPositions, "Copy");
                return true;

            // Unknown items are left unhandled and the mode stays open.
            default:
                return false;
        }
        if (mode != null) {
            mode.finish();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wizardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSyncResult);
        conflictsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWizardResult);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().trackActionModeOpened(AvoEvents.Screen.PORT_FORWARDING);
        selectionController.onCreateActionMode(mode, menu, 0);
        if (searchActive) {
            restoreSearch = Boolean.TRUE;
            if (searchViewController != null) {
                searchViewController.setExpandListener(null);
                searchViewController.setQueryListener(null);
                searchActive = false;
            }
        }
        actionBarController.setMenuResource(getMenuRes());
        // The status bar is tinted for selection mode using the theme's foreground background
        // color.
        requireActivity().getWindow().setStatusBarColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.termius_background_foreground));
        if (!searchActive) {
            actionBarController.hideAction();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(R.layout.grid_view_layout, container, false);

        LayoutInflater swipeInflater = inflater;
        ViewGroup swipeContainer = (ViewGroup) swipeInflater.inflate(R.layout.swipable_recycler_fragment, (FrameLayout) result.findViewById(R.id.content_frame));

        ViewGroup emptyViewContainer = swipeContainer.findViewById(R.id.empty_view_container);
        //empty view
        if (getEmptyLayoutRes() != 0 && emptyViewContainer != null) {
            View emptyLayoutView = inflater.inflate(getEmptyLayoutRes(), emptyViewContainer);
            emptyState.setEmptyView(emptyLayoutView);
            emptyState.setHintRes(R.string.empty_hint_pfrules);
            emptyState.setSearchHintView((TextView) result.findViewById(R.id.search_hint));
        }

        setupRecyclerView(result);

        setupActionBar();

        // swipe to refresh
        swipeRefresh = (MultiSwipeRefreshLayout) result.findViewById(R.id.swipeRefreshLayout);
        // Only the recycler view is registered as a swipeable child for the refresh gesture.
        SwipeRefreshColorsKt.applyRefreshColors(swipeRefresh);

        //Set the listener for any available horizontal swipe containers within the child view
        swipeRefresh.setSwipeableChildren(R.id.recycler_view);

        swipeRefresh.setOnRefreshListener(createRefreshListener());

        // Attached here and detached in onDestroyView, so the helper is tied to the view's
        // lifetime.
        layoutHelper.attach(getActivity(), recyclerView);

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        TermiusStorage.getInstance().getSyncStateLiveData().observe(
                getViewLifecycleOwner(),
                this::setRefreshState
        );

        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionController.deactivate();
        setupActionBar();
        if (restoreSearch) {
            if (searchViewController != null) {
                String filter = searchQuery;
                searchViewController.expand();
                searchActive = true;
                searchViewController.setQuery(filter);
                restoreSearch = Boolean.FALSE;
            }
        }
        if (adapter.getSelectedCount() > 0) {
            adapter.reapplySelection();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        layoutHelper.detach();

        super.onDestroyView();
    }

    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyToggleEvent event) {
        onNewRuleRequested();

        String toastMessage = getString(R.string.hotkey_new_rule_toast);
        ServiceHolder.getService().post(new SshNavigationDrawerActivity.HotkeysMessageEvent(toastMessage));
    }

    @Override
    public void onPause() {
        ServiceHolder.getService().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu menuForUpdates = actionBarController.getMenu();
        if (menuForUpdates == null) {
            return false;
        }

        List selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) {
            mode.finish();
            return false;
        }

        String title = getString(R.string.d_selected, selectedPositions.size());
        mode.setTitle((CharSequence) title);

        if (searchActive) {
            return true;
        }

        menuHelper.setItems(items);
        menuHelper.applySelection(menuForUpdates, selectedPositions);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceHolder.getService().register(this);

        reloadItems();
    }

    @Subscribe
    public void onSessionStorageServiceConnected(SessionManager.OnSessionStorageServiceConnectedEvent event) {
        reloadItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(TermiusStorage.getInstance().isSyncEnabled());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMenuProvider();
    }

    public void resetSearchFlag() {
        searchActive = false;
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        if (selectionController.isActive()) {
            adapter.setDelay(300L);
            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(adapter.isSelected(position), adapter.getDelay());
                if (adapter.getSelectedCount() == 0) {
                    selectionController.getActionMode().finish();
                } else {
                    selectionController.getActionMode().invalidate();
                }
            }
        } else {
            PortForwardingAdapter.RuleItem ruleItem = (PortForwardingAdapter.RuleItem) items.get(position);
            if (listener != null) {
                if (ruleItem.getViewType() == 1) {
                    listener.queueStartPortForwarding(ruleItem.item, ruleItem.item.getId());
                }
            }
        }
    }

    @Override
    public void onMessageShown(MoveDialogParams response) {
        List indexes = adapter.getSelectedPositions();
        Long equipmentId = getEncryptedWith5((PortForwardingAdapter.RuleItem) items.get((Integer) indexes.get(0)));
        Long requestedVaultId = response.getSelectedVaultId();
        if (allSameEncryption(indexes, equipmentId) && sameEncryption(equipmentId, requestedVaultId)) {
            // the rules already belong to the chosen vault
            dismissBottomSheet();
        } else {

            sendEntityMoveEvent(response.getAction(), response.getSelectedVaultId() == null);
            if (requestedVaultId == null) {
                performVaultAction(response);
            } else {
                Boolean requiresCredentialsSelection = VaultKeys.Companion.allCheckedContainersEncrypted(items, indexes);
                handleVaultSelection(response, requiresCredentialsSelection);
            }
        }
    }
}
