/*
 * Shows snippets and snippet packages in one RecyclerView list, where the user can open, search,
 * select, delete, duplicate, drag into packages, and copy or move them between vaults.
 * SnippetsLoader reads packages (with snippet counts) and snippets on a background thread, sorted
 * by the stored sort order, and passes the rows to onLoaderData. onLoaderData copies them into
 * allItems and calls applySearchFilter. That method rebuilds items, the list the adapter draws,
 * from allItems in passes: query matching, then either narrowing to the open package or vault
 * filtering and hiding packaged snippets at the root. Selected adapter positions index into items,
 * and an openPackageId of -1 means the root level; most edits write through the API adapters, then
 * call refreshList and start a full sync.
 */
package app.pathview;

import app.sharing.SharingProcessor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.assistant.ToggleState;
import app.badge.CounterDragShadowBuilder;
import app.connection.ActionModeController;
import app.copy.ModelsCopier;
import app.dialogs.DialogFactory;
import app.di.ServiceLocator;
import app.drawer.PackageItemIdComparator;
import app.drawer.PackageItemLabelComparator;
import app.groups.ActionCallback;
import app.groups.ItemInteractListener;
import app.groups.SpacingItemDecoration;
import app.listitems.SnippetViewHolder;
import app.talmelio.ui.ActionModeEvent;
import app.talmelio.ui.EmptyStateTextBinder;
import app.talmelio.ui.LoaderHelper;
import app.talmelio.ui.MenuController;
import app.ui.VaultMenuController;
import app.ui.FeatureFlags;
import app.ui.SearchMenuHelper;
import app.ui.ServiceHolder;
import app.ui.SnackbarBuilder;
import app.ui.ThemeUtils;
import app.ui.VaultFilterMenu;
import app.ui.list.ListItemState;
import app.vault.VaultRepository;
import app.view.common.ItemTypeProvider;
import app.vault2.RecreatedCredentialsInfo;
import app.vault2.VaultAccessChecker;
import app.vault2.VaultAccessLevel;
import app.vault2.VaultKeys;
import args.SnippetVariableSetupArgs;
import sharing.DatabaseRepository;
import app.sync3.EntitySaverHolder;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.snippets.SnippetEditorScreen;
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity;
import com.server.auditor.ssh.client.interactors.ConflictsResolver;
import com.server.auditor.ssh.client.interactors.SnippetInteractor;
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.TypedEntityIdentifier;
import com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin;
import com.server.auditor.ssh.client.navigation.HotkeyHandler;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterResizableActivity;
import com.server.auditor.ssh.client.navigation.SnippetPackageEditorScreenArgs;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData;
import com.server.auditor.ssh.client.widget.MessageSelectionListener;
import com.server.auditor.ssh.client.widget.RateUsActionListener;
import com.server.auditor.ssh.client.widget.RateUsFeedbackListener;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;
import com.server.auditor.ssh.client.widget.VaultPickerSheet;
import com.server.auditor.ssh.client.widget.VaultSelectorItem;
import com.server.auditor.ssh.client.widget.VaultsFilterDialog;

import conflicts.ConflictDisplayMapper;
import conflicts.SharingSets;

import kotlin.Unit;

import logging.ErrorLogger;

import org.greenrobot.eventbus.Subscribe;

import app.util.SortOrder;
import app.util.SortOrderPreference;

import vault.EncryptedItemsFilter;

import vault2.ChangingVaultButtonPressedData;
import vault2.ChangingVaultCompletedData;

import vaultanalytics.VaultActionMapper;

import vaultflow.MoveDialogParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Acts as the adapter's click, long-press and drag-start listener, as the contextual action mode
 * callback, as the loader callbacks for SnippetsLoader, as the sharing callback for context-menu
 * moves, and as the listener for the vault picker sheets it shows.
 */
public class SnippetsFragment extends Fragment implements ItemTypeProvider, ActionMode.Callback, ItemInteractListener, LoaderManager.LoaderCallbacks, SnippetInteractor.Callback, RateUsFeedbackListener, RateUsActionListener, SharingProcessor.SharingCallback, MessageSelectionListener {

    protected RecyclerView recyclerView;

    /**
     * Parent view for the snackbar shown after a drag-and-drop move.
     */
    protected CoordinatorLayout snackbarContainer;

    /**
     * Built in setupRecycler around the same items list, so every rebuild of items must be
     * followed by a notify call on it.
     */
    protected ContainerModels adapter;

    private MultiSwipeRefreshLayout swipeRefresh;
    private Toolbar toolbar;

    /**
     * -1 means the root level is shown; any other value is the local id of the package whose
     * snippets are listed.
     */
    protected long openPackageId = -1;
    /**
     * Wraps the contextual action mode; isActive tells click handlers whether a tap toggles
     * selection or opens the item.
     */
    protected ActionModeController selectionMode;
    private final LoaderHelper recyclerHelper;
    /**
     * Passed unchanged to SnippetEditorScreen.newInstance when a new snippet is created.
     */
    protected Long editorPackageId;
    private boolean isPendingFlag;
    /**
     * The rows the adapter draws, rebuilt by applySearchFilter on every load and query change;
     * selected positions from the adapter are indexes into this list.
     */
    private final List items;
    /**
     * The last full result from the loader, kept unfiltered so every query change or package
     * switch can rebuild items from it.
     */
    private final List allItems;
    protected EmptyStateTextBinder emptyState;

    /**
     * Stays true until the first load arrives, so the empty-state view is not shown before any
     * data exists.
     */
    private boolean isFirstLoad;
    /**
     * The current search text, kept so each new load reapplies it; reset to an empty string when
     * search collapses or the view is destroyed.
     */
    private String searchQuery;
    private boolean isSearchExpanded;
    /**
     * Set when action mode starts while search is open, so onDestroyActionMode can reopen search
     * with the saved query.
     */
    protected Boolean wasSearchOpen;
    private SearchMenuHelper searchMenuHelper;
    /**
     * A random UUID created for each context-menu vault action; it links the analytics events and
     * the conflict screens of one flow.
     */
    private String wizardId;
    /**
     * When true, onResume does not reload the list.
     */
    private boolean isFilterLocked;
    /**
     * Breadcrumb row above the list; it also receives drops, which move snippets back to the root.
     */
    private PackagePathView breadcrumbs;
    /**
     * The vault selector sheet for context-menu copy and move; kept so it can be dismissed once
     * the action is done or conflicts open.
     */
    private VaultSelectorItem vaultSheet;
    private final FeatureFlags vaultGate;
    private final Analytics syncManager;
    private final SnippetPackageDBAdapter snippetPackageDbAdapter;
    private final SnippetDBAdapter snippetDbAdapter;
    private final SnippetVariablesInteractor variablesInteractor;
    private final ConflictsResolver conflictsResolver;
    private final MenuController toolbarController;
    private final EncryptedItemsFilter selectionSource;
    private final TermiusStorage appSettings;
    private final VaultMenuController actionModeHelper;
    private final VaultAccessChecker vaultAccessChecker;
    /**
     * Second vault picker sheet, shown when a target vault needs a credentials choice.
     */
    private VaultPickerSheet editorVaultSheet;
    /**
     * Vault picker shown when snippets with attached hosts are dropped on a shared package.
     */
    private VaultPickerSheet moveVaultSheet;
    private SortOrderPreference sortPreference;
    /**
     * All three launchers are registered in onCreate: package edits trigger a full sync, variable
     * setup opens snippet execution, and the conflicts screen reloads the list on result code
     * 1001.
     */
    private ActivityResultLauncher packageEditLauncher;
    private ActivityResultLauncher variablesLauncher;
    private ActivityResultLauncher conflictsLauncher;
    /**
     * A single listener instance, handed to the adapter, the breadcrumbs and the breadcrumb parent
     * layout, so every drag event ends in onDrag.
     */
    private final View.OnDragListener dragListener;
    private SnippetsActionListener listener;
    private SnippetInteractor snippetInteractor;

    /**
     * Only fields that need no Context are built here; services come from the service locator and
     * the storage singleton, while views, launchers and the interactor are set up in onCreate and
     * onCreateView.
     */
    public SnippetsFragment() {
        this.openPackageId = -1;
        this.selectionMode = new ActionModeController();
        this.recyclerHelper = new LoaderHelper();
        this.editorPackageId = null;
        this.items = new ArrayList();
        this.allItems = new ArrayList();
        this.emptyState = new EmptyStateTextBinder();
        this.isFirstLoad = true;
        this.searchQuery = "";
        this.isSearchExpanded = false;
        this.wasSearchOpen = Boolean.FALSE;
        this.searchMenuHelper = null;
        this.wizardId = "";
        this.isFilterLocked = false;
        this.vaultGate = new FeatureFlags();
        this.syncManager = Analytics.getInstance();
        this.snippetPackageDbAdapter = ServiceLocator.getInstance().getSnippetPackageDbAdapter();
        this.snippetDbAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        this.variablesInteractor = new SnippetVariablesInteractor(TermiusStorage.getInstance());
        this.conflictsResolver = new ConflictsResolver();
        this.toolbarController = new MenuController();
        this.selectionSource = EncryptedItemsFilter.Companion.create();
        this.appSettings = TermiusStorage.getInstance();
        this.actionModeHelper = new VaultMenuController();
        this.vaultAccessChecker = new VaultAccessChecker(VaultRepository.Companion.createRepository());
        // The method reference is bound once so that all drag targets share the same listener
        // object.
        this.dragListener = this::onDrag;
    }

    /**
     * Ignores its argument and always returns false; setupToolbar passes it to the toolbar
     * controller as its hide function.
     */
    private static Boolean getFalse(Boolean unused) {
        return Boolean.FALSE;
    }

    /**
     * Sets each non-null snippet's package id to the package's database id and saves it through
     * the API adapter, leaving its vault unchanged. The list then reloads and a full sync starts.
     * This is the plain path used when no vault or sharing change is needed.
     */
    private void assignSnippetsToPackage(SnippetPackageDBModel snippetPackageDBModel, List selectedSnippetModels) {
        for (SnippetDBModel snippetDBModel : (List<SnippetDBModel>) selectedSnippetModels) {
            if (snippetDBModel != null) {
                snippetDBModel.setPackageId(snippetPackageDBModel.getIdInDatabase());
                ServiceLocator.getInstance().getSnippetApiAdapter().putItem(snippetDBModel);
            }
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Loads each id from the snippet table and drops ids without a row, so the result can be
     * shorter than the input.
     */
    private List toSnippetModels(List<Long> snippetIds) {
        List<SnippetDBModel> models = new ArrayList<>();
        for (Long snippetId : snippetIds) {
            SnippetDBModel model = snippetDbAdapter.getItemByLocalId(snippetId);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Opens the conflicts screen when the resolver found nothing for the special screen. The
     * result goes to onEditorResult, which reloads only on code 1001; a targetEncryptedWith of -1
     * stands for a null target vault, as mapped by resolveAndOpenConflicts.
     */
    private void openOrdinaryConflicts(long targetEncryptedWith, String credentialsMode, ConflictsArgData[] ordinaryConflicts, SourceEntitiesArgData[] sourceEntitiesArgData, String wayToMove, Long targetDragAndDropId) {
        final var intent = new Intent(requireActivity(), NavigationRouterActivity.class);
        intent.setAction("showOrdinaryConflictsScreen");

        intent.putExtra("sourceData", sourceEntitiesArgData);

        intent.putExtra(
                "conflictsData",
                ordinaryConflicts
        );

        intent.putExtra("targetEncryptedWith", targetEncryptedWith);
        intent.putExtra("credentialsMode", credentialsMode);
        intent.putExtra("targetDragAndDropIdArg", targetDragAndDropId);

        intent.putExtra("wizardId", this.wizardId);
        intent.putExtra("wayToMove", wayToMove);

        conflictsLauncher.launch(intent);
    }

    /**
     * Does nothing when no sheet is showing, so it can be called before opening conflicts without
     * checking.
     */
    private void dismissVaultSheet() {

        final var sheet = vaultSheet;

        if (sheet != null) {
            sheet.dismiss();
            vaultSheet = null;
        }
    }

    /**
     * Flattens the snippets of every given package into one list; needsKeyChange uses it to check
     * the hosts attached to snippets inside selected packages.
     */
    private List collectSnippetsOfPackages(List packageList) {
        List snippets = new ArrayList();

        for (SnippetPackageDBModel pkg : (List<SnippetPackageDBModel>) packageList) {
            List pkgSnippets =
                    ServiceLocator.getInstance()
                            .getSnippetDbAdapter()
                            .getSnippetModelsByPackageId(pkg.getIdInDatabase());
            snippets.addAll(pkgSnippets);
        }

        return snippets;
    }

    /**
     * Sends the same extras as openOrdinaryConflicts but with a different screen action, and marks
     * the ordinary conflicts as already resolved with "No conflicts".
     */
    private void openPfConflicts(long targetEncryptedWith, String credentialsMode, ConflictsArgData[] ordinaryConflicts, SourceEntitiesArgData[] sourceEntitiesArgData, String wayToMove, Long targetDragAndDropId) {
        final var intent = new Intent(requireActivity(), NavigationRouterActivity.class);
        intent.setAction("showPFConflictsScreen");
        intent.putExtra("ordinaryConflictsResolveMethod", "No conflicts");
        intent.putExtra("sourceData", sourceEntitiesArgData);

        intent.putExtra(
                "conflictsData",
                ordinaryConflicts
        );

        intent.putExtra("targetEncryptedWith", targetEncryptedWith);
        intent.putExtra("credentialsMode", credentialsMode);
        intent.putExtra("targetDragAndDropIdArg", targetDragAndDropId);

        intent.putExtra("wizardId", wizardId);
        intent.putExtra("wayToMove", wayToMove);

        conflictsLauncher.launch(intent);
    }

    /**
     * Static so the loader can call it from its background thread; it reads the fixed
     * "snippets_sort_type" key and falls back to the default order's name. valueOf throws
     * IllegalArgumentException if the stored text is not a constant of the enum.
     */
    private static SortOrder getSortType() {
        return SortOrder.valueOf(TermiusStorage.getInstance().getPreferences().getString("snippets_sort_type", SortOrderPreference.DEFAULT_SORT_ORDER.name()));
    }

    /**
     * Each call makes a new flow id, sends it with the entry point to analytics, and passes it
     * together with the selected identifiers to the setup destination.
     */
    private void openTalmeLioSetup(List identifiers, AvoEvents.EntryPoint entryPoint) {

        final var flowId = UUID.randomUUID().toString();
        syncManager.trackTalmeLioSetup(entryPoint, flowId);

        NavigationPopUpWhenLargeActivity.Companion.navigate(
                requireActivity(),
                new NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                        new NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                                identifiers,
                                flowId
                        )
                )
        );

    }

    /**
     * Maps the sharing sets to conflict arguments, then opens the special conflict screen when the
     * resolver reports conflicts among them, or the ordinary screen otherwise. A null target vault
     * becomes -1L, and wayToMove plus the drop target id tell the screen whether this came from
     * drag-and-drop or the context menu.
     */
    private void resolveAndOpenConflicts(ArrayList list, SharingSets sharingSets, Long targetId, String credentialsMode, String wayToMove, Long dragAndDropId) {
        final var ordinaryConflicts = ConflictDisplayMapper.factory.toConflictArgs(sharingSets);
        final var hasPfConflictsResult = conflictsResolver.hasConflicts(ordinaryConflicts);
        final var targetLong = targetId == null ? -1L : targetId;
        final var sourceArgs = ConflictDisplayMapper.factory.toSourceEntitiesArgs(list);

        if (hasPfConflictsResult) {
            openPfConflicts(targetLong, credentialsMode, ordinaryConflicts, sourceArgs, wayToMove, dragAndDropId);
        } else {
            openOrdinaryConflicts(targetLong, credentialsMode, ordinaryConflicts, sourceArgs, wayToMove, dragAndDropId);
        }
    }

    /**
     * Used as the toolbar's action-visibility provider; it is true while search is open, while
     * selection is active, or when the open package cannot be accessed.
     */
    private boolean canEditSnippet() {
        return isSearchExpanded || selectionMode.isActive() || !isRootOrAccessible();
    }

    /**
     * Selected snippet ids are read before clearSelection finishes the action mode. A drop on a
     * package row moves them into that package. A drop on the breadcrumbs moves them to the root,
     * but only while a package is open. It returns false only when the breadcrumbs do not exist
     * yet.
     */
    private boolean handleDrop(View target, RecyclerView.ViewHolder viewHolder, HeaderZoomHelper headerHolder) {
        final List<Long> selectedSnippetIds = getSelectedSnippetIds(adapter.getSelectedPositions());
        if (viewHolder instanceof ContainerModels.PackageViewHolder) {
            int tPos = recyclerView.getChildAdapterPosition(target);
            clearSelection();
            dropOnPackageAt(selectedSnippetIds, tPos);
        } else {
            if (breadcrumbs == null) {
                return false;
            }

            if (openPackageId != -1) {
                clearSelection();
                moveSnippetsToRoot(selectedSnippetIds);
                if (headerHolder != null) {
                    breadcrumbs.highlightPathViewHolder(headerHolder);
                }
            }
        }
        return true;
    }

    /**
     * Removes the dim from a package row when a drag ends; onDrag ignores the result and returns
     * false for this event.
     */
    private boolean endDrag(RecyclerView.ViewHolder h) {
        if (h instanceof ContainerModels.PackageViewHolder) {
            adapter.undim((ContainerModels.PackageViewHolder) h);
        }
        return true;
    }

    /**
     * Entering a package row dims it, and entering a breadcrumb clears its highlight; any other
     * target returns false.
     */
    private boolean handleDragEntered(RecyclerView.ViewHolder h, HeaderZoomHelper headerHolder) {
        if (h instanceof ContainerModels.PackageViewHolder) {
            adapter.dim((ContainerModels.PackageViewHolder) h);
        } else {
            if (headerHolder == null) {
                return false;
            }
            breadcrumbs.unhighlightPathViewHolder(headerHolder);
        }
        return true;
    }

    /**
     * Reverses handleDragEntered: a package row is undimmed and a breadcrumb is highlighted again.
     */
    private boolean handleDragExited(RecyclerView.ViewHolder h, HeaderZoomHelper headerHolder) {
        if (h instanceof ContainerModels.PackageViewHolder) {
            adapter.undim((ContainerModels.PackageViewHolder) h);
        } else {
            if (headerHolder == null) {
                return false;
            }

            breadcrumbs.highlightPathViewHolder(headerHolder);
        }
        return true;
    }

    /**
     * Chooses how dropped snippets join a package. If the user may not edit them, an owner-only
     * alert is shown. For a shared package with an unshared snippet, the vault picker opens when
     * any snippet has hosts attached; otherwise the move goes through sharing without credentials.
     * For an unshared package with a shared snippet, the move is also done without credentials.
     * For example, a shared package and snippets [shared, unshared with no hosts] go straight to
     * moveSnippets with "no_credentials_sharing".
     */
    private void handleDropOnPackage(List selectedSnippetIds, SnippetPackageDBModel targetPackageModel) {
        if (!canModifyItems(selectedSnippetIds, targetPackageModel)) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        final List selectedSnippetModels = toSnippetModels(selectedSnippetIds);
        boolean anySnippetShared = anyShared(selectedSnippetModels, targetPackageModel);

        if (hasUnsharedItem(selectedSnippetModels, targetPackageModel)) {
            if (hasHostsAttached(selectedSnippetModels)) {
                showMoveVaultSheet(selectedSnippetModels, targetPackageModel);
            } else {
                moveSnippets(selectedSnippetModels, targetPackageModel, "no_credentials_sharing");
            }
            return;
        }

        if (anySnippetShared) {
            moveSnippets(selectedSnippetModels, targetPackageModel, "no_credentials_sharing");
            return;
        }

        handleMoveToPackage(selectedSnippetModels, targetPackageModel);
    }

    /**
     * The event's Y is relative to the target view, so adding the view's top gives the pointer
     * position inside the list for auto-scrolling.
     */
    private boolean onDragMoved(View target, DragEvent dragEvent) {
        autoScrollDrag(target.getY() + dragEvent.getY());
        return true;
    }

    /**
     * The position comes from getChildAdapterPosition on the drop target; the package model is
     * loaded by the local id stored in that row.
     */
    private void dropOnPackageAt(List selectedSnippetIds, int position) {
        SnippetPackageDBModel targetPackageModel =
                snippetPackageDbAdapter.getItemByLocalId(
                        ((ContainerModels.ContainerEntry) items.get(position)).packageItem.getId());

        handleDropOnPackage(selectedSnippetIds, targetPackageModel);
    }

    /**
     * The flag comes from VaultKeys.allCheckedGroupsEncrypted in onMessageShown; true asks for a
     * credentials choice first, false applies the vault action at once.
     */
    private void onVaultPicked(MoveDialogParams params, Boolean needsVaultPicker) {
        if (needsVaultPicker) {
            showEditorVaultSheet(params);
        } else {
            applyVaultAction(params);
        }
    }

    /**
     * Checks permission with no target package, so only the snippets' own shared state matters. It
     * then clears each snippet's package id, saves it, reloads and syncs. Ids without a row are
     * skipped.
     */
    private void moveSnippetsToRoot(List selectedSnippetIds) {
        if (!canModifyItems(selectedSnippetIds, null)) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        for (Long snippetId : (List<Long>) selectedSnippetIds) {
            SnippetDBModel model = snippetDbAdapter.getItemByLocalId(snippetId);

            if (model != null) {
                model.setPackageId(null);
                ServiceLocator.getInstance().getSnippetApiAdapter().putItem(model);
            }
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Runs for every result code of the package editor, cancel included.
     */
    private void onSyncAfterResult(ActivityResult result) {
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Both OK and CANCELED open execution when the result carries a snippet under
     * "snippetItemExtraKey"; other codes and missing data are ignored.
     */
    private void onSnippetResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            Intent resultData = result.getData();
            if (resultData == null) {
                return;
            }
            SnippetItem resultSnippetItem =
                    (SnippetItem) resultData.getParcelableExtra("snippetItemExtraKey");
            if (resultSnippetItem == null) {
                return;
            }
            openSnippetExecution(resultSnippetItem);
        }
    }

    /**
     * The selector sheet is dismissed first so only one vault sheet is on screen; this sheet uses
     * the same fragment tag as the others.
     */
    private void showEditorVaultSheet(MoveDialogParams sharingRequest) {
        dismissVaultSheet();
        notifyVaultSelectorShown();

        editorVaultSheet = new VaultPickerSheet(this, sharingRequest, true);
        editorVaultSheet.show(requireActivity().getSupportFragmentManager(),
                "EditorVaultSelectorBottomSheetDialogTag"
        );
    }

    /**
     * canMoveToPackage is false when the package or any snippet has no vault id; then the package
     * id is just reassigned. Otherwise snippets already in the package's vault are reassigned, and
     * mixed vaults go through moveSnippets with "item_depended". For example, package vault 7 with
     * snippets [7, 9] is moved through sharing, while [7, 7] is only reassigned.
     */
    private void handleMoveToPackage(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        if (canMoveToPackage(selectedSnippetModels, targetPackageModel)) {
            moveIfSameVault(selectedSnippetModels, targetPackageModel);
        } else {
            assignSnippetsToPackage(targetPackageModel, selectedSnippetModels);
        }
    }

    /**
     * The flag passed to the dialog is true when the user has no team.
     */
    private void showVaultSelector() {
        boolean showTeamVaults = !appSettings.hasTeam();
        new VaultsFilterDialog(this, showTeamVaults).show(requireActivity().getSupportFragmentManager(), "VaultSelectorBottomSheetDialogTag");
    }

    /**
     * initLoader with id 3 returns the existing loader when one exists, so refreshList forces a
     * reload on the same instance.
     */
    private Loader getSnippetLoader() {
        return LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    /**
     * Handles results from the conflicts screen; only result code 1001 reloads the list.
     */
    private void onEditorResult(ActivityResult result) {
        if (result.getResultCode() == 1001) {
            refreshList();
        }
    }

    /**
     * The click handler reacts only to the breadcrumb whose tag id is -1, which returns to the
     * root; the row starts at the root.
     */
    private void setupBreadcrumbs(View content) {
        breadcrumbs = new PackagePathView(
                getActivity(),
                (ViewGroup) content.findViewById(R.id.gird_path_layout_parent),
                v -> onEmptyGridClick(v),
                dragListener, snippetPackageDbAdapter);

        breadcrumbs.setCurrentPackage(-1L);
    }

    /**
     * A snippet row deletes that snippet; a package row deletes each of its snippets and then the
     * package. The count only includes snippets, so selecting one loose snippet and a package with
     * 3 snippets reports 4. Analytics, the listener and a reload follow once all rows are
     * processed.
     */
    private void deleteSelectedItems(List selectedItemPositions) {
        adapter.setAnimationDelay(0L);
        int deletedSnippetsCount = 0;
        for (int i = 0; i < selectedItemPositions.size(); i++) {
            int position = (Integer) selectedItemPositions.get(i);
            ContainerModels.ContainerEntry entry = (ContainerModels.ContainerEntry) items.get(position);
            if (entry.getType() == 0) {
                deleteSnippet(snippetDbAdapter.getItemByLocalId(entry.snippetItem.getId()));
                deletedSnippetsCount++;
            } else if (entry.getType() == 1) {
                long packageId = entry.packageItem.getId();
                for (SnippetDBModel model : snippetDbAdapter.getSnippetModelsByPackageId(packageId)) {
                    deleteSnippet(model);
                    deletedSnippetsCount++;
                }
                SnippetPackageDBModel packageModel = snippetPackageDbAdapter.getItemByLocalId(packageId);
                ServiceLocator.getInstance().getSnippetPackageApiAdapter().deleteItem(packageModel);
                Analytics.getInstance().trackSnippetPackageDeleted(packageModel);
            }
        }
        sendSnippetsDeletedEvent(deletedSnippetsCount);
        listener.onItemsDeleted();
        refreshList();
    }

    /**
     * Returns early when the action has no analytics mapping or nothing is selected. A new
     * wizardId is created before the selection check, so the id changes even when no event is
     * sent. Host visibility comes from the first selected item's vault.
     */
    private void sendContextActionEvent(String action, boolean isGroup) {
        final var mapped = VaultActionMapper.instance.toChangeVaultAction(action);
        if (mapped == null) {
            return;
        }

        wizardId = UUID.randomUUID().toString();

        final var selectedByPos = getSelectedModels(adapter.getSelectedPositions());

        if (selectedByPos.isEmpty()) {
            return;
        }

        final var firstItem = (SyncableModel) selectedByPos.get(0);
        final var groupVisibility = VaultActionMapper.instance.toGroupVisibility(isGroup);
        final var hostVisibility = VaultActionMapper.instance.toHostVisibility(firstItem.getEncryptedWith());
        final var entityType = VaultActionMapper.instance.toEntityType(selectedByPos);

        final var data = new ChangingVaultButtonPressedData(
                mapped,
                AvoEvents.ChangeVaultSource.CONTEXT_MENU,
                entityType,
                wizardId,
                groupVisibility,
                hostVisibility
        );

        Analytics.getInstance().trackChangingVaultButtonPressed(data);
    }

    /**
     * Objects.equals treats two null vault ids as equal, so snippets with no vault match a package
     * with no vault.
     */
    private boolean allSameVault(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        Long packageVaultId = targetPackageModel.getEncryptedWith();

        for (SnippetDBModel snippet : (List<SnippetDBModel>) selectedSnippetModels) {
            if (!Objects.equals(snippet.getEncryptedWith(), packageVaultId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Does nothing while the toolbar menu has no search item, which is the case before the menu is
     * inflated; onResume calls it again once the item appears.
     */
    private void setupSearchView() {
        MenuItemImpl searchMenuItem = toolbarController.findMenuItem(R.id.search);
        if (searchMenuItem == null) {
            return;
        }

        searchMenuHelper = new SearchMenuHelper(getActivity(), searchMenuItem);
        searchMenuHelper.applyDefaultTint();
        searchMenuHelper.setExpandListener(createExpandListener());
        searchMenuHelper.setQueryListener(createQueryListener());
    }

    /**
     * Reuses the wizardId made in sendContextActionEvent so the completion event joins the same
     * flow.
     */
    private void sendMoveOrCopyEvent(String action) {

        final var actionEntity = VaultActionMapper.instance
                .toChangeVaultAction(action);
        if (actionEntity == null) {
            return;
        }

        final var selectedModels = getSelectedModels(adapter.getSelectedPositions());
        final var entityType = VaultActionMapper.instance.toEntityType(selectedModels);

        final var event = new ChangingVaultCompletedData(
                actionEntity,
                this.wizardId,
                entityType,
                AvoEvents.ChangeVaultSource.CONTEXT_MENU);

        Analytics.getInstance().trackChangingVaultCompleted(event);
    }

    private void showMultikeyPromotion() {
        NavigationPopUpWhenLargeActivity.Companion.navigate(
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.MultikeyPromotionFlow.INSTANCE
        );
    }

    /**
     * At the root it is always true; inside a package it asks the vault access checker, and a
     * package with no row resets the view to the root.
     */
    private boolean isRootOrAccessible() {
        if (openPackageId == -1) {
            return true;
        }
        return canAccessPackage(snippetPackageDbAdapter.getItemByLocalId(openPackageId));
    }

    /**
     * Expanding posts ActionModeEvent(false) and marks search as open. Collapsing resets the
     * query, posts ActionModeEvent(true) and, if selection is still active, swaps the toolbar back
     * to the contextual menu and prepares it again.
     */
    private MenuItem.OnActionExpandListener createExpandListener() {
        return new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                ServiceHolder.getService().post(new ActionModeEvent(false));
                isSearchExpanded = true;
                updateToolbar();

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setPendingFlag(false);
                isSearchExpanded = false;
                updateToolbar();
                searchQuery = "";
                ServiceHolder.getService().post(new ActionModeEvent(true));
                if (selectionMode.isActive()) {
                    toolbarController.setMenuResource(getMenuResource());
                    // A null menu is passed because onPrepareActionMode reads the toolbar
                    // controller's menu, not its argument.
                    onPrepareActionMode(selectionMode.getActionMode(), null);
                }

                return true;
            }
        };
    }

    private void sendVaultPickedEvent(String action) {
        final var mode = VaultActionMapper.instance.toSharingMode(action);
        Analytics.getInstance().trackCredentialsSharingMode(mode, this.wizardId);
    }

    /**
     * Submit and text change both store the query and filter at once, so the list follows each
     * keystroke and later loads reapply the same text.
     */
    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                applySearchFilter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                applySearchFilter(newText);

                return true;
            }
        };
    }

    private void notifyVaultSelectorShown() {
        Analytics.getInstance().trackVaultSelectorShown(wizardId);
    }

    private boolean isTeamVaultsAvailable() {
        return TermiusStorage.getInstance().hasTeam();
    }

    /**
     * Checks the menu entry that matches the stored sort order; it needs the toolbar menu to be
     * inflated.
     */
    private void bindMenuToSorter() {
        sortPreference.updateMenuChecks(toolbarController.getMenu());
    }

    /**
     * When no package survived filtering, removes the first row whose header title equals the
     * localized package header; only the first match is removed.
     */
    private void removePackageHeader(boolean packagePresent) {
        if(!packagePresent) {
            String header = getString(R.string.snippet_package_header);

            int index = -1;

            for(int i = 0; i < items.size(); i++) {

                if(header.equals(((ContainerModels.ContainerEntry)items.get(i)).headerTitle)) {
                    index = i;
                    break;
                }
            }

            if(index != -1) items.remove(index);

        }
    }

    /**
     * Unlike assignSnippetsToPackage it has no null check and does not reload or sync; the caller
     * in moveSnippets does both.
     */
    private void setPackageIdForSnippets(List selectedSnippetModels, long packageId) {
        for (SnippetDBModel snippetDBModel : (List<SnippetDBModel>) selectedSnippetModels) {
            snippetDBModel.setPackageId(packageId);
            ServiceLocator.getInstance().getSnippetApiAdapter().putItem(snippetDBModel);
        }
    }

    /**
     * The breadcrumbs are built before the adapter because onDrag reads them for every drag event;
     * the adapter is created around the shared items list and the drag listener.
     */
    private void setupRecycler(View v) {
        final LinearLayout gridPathParent = (LinearLayout) v.findViewById(R.id.gird_path_layout_parent);
        gridPathParent.setOnDragListener(dragListener);
        snackbarContainer = v.findViewById(R.id.snackbar_zone);

        recyclerView = v.findViewById(R.id.recycler_view);

        int horizontalSpacingInPixels =
                getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);

        int verticalSpacingInPixels =
                getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);

        setupBreadcrumbs(v);
        recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacingInPixels, verticalSpacingInPixels));
        adapter = new ContainerModels(items, this, dragListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as removePackageHeader, but for the snippets section header.
     */
    private void removeSnippetsHeader(boolean snippetsPresent) {
        if(!snippetsPresent) {
            String header = getString(R.string.snippets_header);

            int index = -1;

            for(int i = 0; i < items.size(); i++) {

                if(header.equals(((ContainerModels.ContainerEntry)items.get(i)).headerTitle)) {
                    index = i;
                    break;
                }
            }

            if(index != -1) items.remove(index);

        }
    }

    /**
     * Logged-in team users may edit shared items; canModifyItems lets them skip all sharing
     * checks.
     */
    private boolean canEditVaultItems() {

        if (TermiusStorage.getInstance().isLoggedIn() &&
                isTeamVaultsAvailable()) {

            return true;
        }

        return false;
    }

    /**
     * Before the snippet is deleted, every SSH config that uses it as startup snippet has that
     * reference cleared, and every snippet-host link to it is deleted, so nothing left points at
     * the removed id. Both lists are read in full for each call, so deleting many snippets reads
     * them many times.
     */
    private void deleteSnippet(SnippetDBModel snippetModel) {
        List<SnippetHostDBModel> snippetHosts = ServiceLocator.getInstance().getSnippetHostDbAdapter().getItemListWhichNotDeleted();
        List<SshRemoteConfigDBModel> sshConfigs = ServiceLocator.getInstance().getSshConfigDbAdapter().getItemListWhichNotDeleted();
        long snippetId = snippetModel.getIdInDatabase();
        for (SshRemoteConfigDBModel sshConfig : sshConfigs) {
            if (sshConfig.getStartupSnippetId() != null && sshConfig.getStartupSnippetId().equals(snippetId)) {
                sshConfig.setStartupSnippetId(null);
                ServiceLocator.getInstance().getSshConfigApiAdapter().putItem(sshConfig);
            }
        }
        for (SnippetHostDBModel snippetHost : snippetHosts) {
            if (snippetHost.getSnippetId() == snippetId) {
                ServiceLocator.getInstance().getSnippetHostApiAdapter().deleteItem(snippetHost);
            }
        }
        ServiceLocator.getInstance().getSnippetApiAdapter().deleteItem(snippetModel);
    }

    /**
     * A null model means the open package no longer exists; the view returns to the root and
     * access is reported as allowed.
     */
    private boolean canAccessPackage(SnippetPackageDBModel packageModel) {
        if (packageModel == null) {
            clearOpenPackage();
            return true;
        }
        Long encryptedWith = packageModel.getEncryptedWith();
        return vaultAccessChecker.canAccess(encryptedWith);
    }

    /**
     * Scrolls 100 px when the pointer is in the top or bottom 15% of the list. For a 1000 px list,
     * y below 150 scrolls up and y above 850 scrolls down.
     */
    private void autoScrollDrag(float scrollMargin) {
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        float size = recyclerView.getLayoutManager().getHeight();

        if (scrollMargin < (0.15F * size)) {
            recyclerView.scrollBy(0, -100);
        } else if (scrollMargin > (size * 0.85F)) {
            recyclerView.scrollBy(0, 100);
        }
    }

    private void dismissEditorSheet() {

        final var sheet = editorVaultSheet;

        if (sheet != null) {
            sheet.dismiss();
            editorVaultSheet = null;
        }
    }

    /**
     * Expects at least one selected position. It is true whenever the first selected position is
     * below items.size(); for 10 rows and a first position of 9, 10 - 9 = 1, so it is true.
     */
    private boolean hasMultipleItems(List selectedItemPositions) {
        return (items.size() - (Integer) selectedItemPositions.get(0)) >= 1;
    }

    /**
     * Only rows not already selected are toggled, so existing selections stay on; rows of type -1
     * are skipped. Afterwards the whole adapter is redrawn.
     */
    private void selectAllItems() {
        List selectedItemPositions = adapter.getSelectedPositions();
        for (int itemPosition = 0; itemPosition < adapter.getItemCount(); ++itemPosition) {
            ContainerModels.ContainerEntry entry =
                    (ContainerModels.ContainerEntry) items.get(itemPosition);

            if (!selectedItemPositions.contains(itemPosition) &&
                    entry.getType() != -1) {
                adapter.toggleSelection(itemPosition);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void closeEditorSheet() {
        VaultPickerSheet sheet = editorVaultSheet;
        if (sheet != null) {
            sheet.dismiss();
            editorVaultSheet = null;
        }
    }

    /**
     * True only when the package and every snippet belong to a vault; a null vault anywhere sends
     * handleMoveToPackage to a plain reassignment.
     */
    private boolean canMoveToPackage(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        if (targetPackageModel.getEncryptedWith() == null) return false;
        for (SnippetDBModel snippet : (List<SnippetDBModel>) selectedSnippetModels) {
            if (snippet.getEncryptedWith() == null) return false;
        }
        return true;
    }

    /**
     * refreshList only starts an asynchronous load, and the result is delivered on the main thread
     * later, so openPackageId is already -1 when the rebuild runs.
     */
    protected void clearOpenPackage() {
        breadcrumbs.setCurrentPackage(-1L);
        refreshList();
        openPackageId = -1;
    }

    private void closeVaultSheet() {
        VaultSelectorItem sheet = vaultSheet;
        if (sheet != null) {
            sheet.dismiss();
            vaultSheet = null;
        }
    }

    /**
     * Only an unshared target can take this path; it is true once any snippet is shared.
     */
    private boolean anyShared(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        if (targetPackageModel.isShared()) return false;

        for (SnippetDBModel snippet : (List<SnippetDBModel>) selectedSnippetModels) {
            if (snippet.isShared()) return true;
        }

        return false;
    }

    /**
     * Counts the snippets left after the deletes; any error is logged instead of thrown, so a
     * failing count cannot interrupt the delete flow.
     */
    private void sendSnippetsDeletedEvent(int deletedSnippetsCount) {
        try {
            int remainingSnippetsCount = snippetDbAdapter.getItemListWhichNotDeleted().size();
            Analytics.getInstance().trackSnippetsDeleted(remainingSnippetsCount, deletedSnippetsCount);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(e);
        }
    }

    /**
     * Snippet rows are identified by their model's runtime class, and package rows by
     * SnippetPackageDBModel; header rows are skipped.
     */
    private List getSelectedIdentifiers() {
        List identifiers = new ArrayList();

        for (Integer position : (List<Integer>) adapter.getSelectedPositions()) {
            ContainerModels.ContainerEntry entry = (ContainerModels.ContainerEntry) items.get(position);
            if (entry.getType() == 0) {
                long snippetId = entry.snippetItem.getId();
                SyncableModel snippetModel = snippetDbAdapter.getItemByLocalId(snippetId);
                identifiers.add(new TypedEntityIdentifier(snippetModel.getIdInDatabase(), snippetModel.getClass()));
                continue;
            }
            if (entry.getType() == 1) {
                long packageId = entry.packageItem.getId();
                SyncableModel packageModel = snippetPackageDbAdapter.getItemByLocalId(packageId);
                identifiers.add(new TypedEntityIdentifier(packageModel.getIdInDatabase(), SnippetPackageDBModel.class));
            }
        }

        return identifiers;
    }

    /**
     * Only a shared target can take this path; it is true once any snippet is unshared.
     */
    private boolean hasUnsharedItem(
            List selectedSnippetModels,
            SnippetPackageDBModel targetPackageModel
    ) {
        if (!targetPackageModel.isShared()) return false;

        for (SnippetDBModel snippet : (List<SnippetDBModel>) selectedSnippetModels) {
            if (!snippet.isShared()) return true;
        }

        return false;
    }

    /**
     * Keeps only snippet rows (type 0), so packages and headers in the selection never end up in a
     * drag or drop.
     */
    private List<Long> getSelectedSnippetIds(List selectedItemPositions) {
        List ids = new ArrayList();

        for (Object itemPositionObj : selectedItemPositions) {

            int itemPosition = (Integer) itemPositionObj;

            ContainerModels.ContainerEntry entry = (ContainerModels.ContainerEntry)items.get(itemPosition);

            if (entry.getType() == 0) {
                ids.add(entry.snippetItem.getId());
            }
        }

        return ids;
    }

    /**
     * Queries the host links of each snippet and stops at the first snippet that has any.
     */
    private boolean hasHostsAttached(List selectedSnippetModels) {
        SnippetHostDBAdapter snippetHostDBAdapter = ServiceLocator.getInstance().getSnippetHostDbAdapter();

        for (SnippetDBModel snippet : (List<SnippetDBModel>) selectedSnippetModels) {
            if (snippetHostDBAdapter.getSnippetHostsBySnippetId(snippet.getIdInDatabase()).size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a mixed list of snippet and package models in selection order; rows whose model no
     * longer exists, and header rows, are left out.
     */
    private List getSelectedModels(List selectedIds) {
        List list = new ArrayList();
        for (Object model : selectedIds) {

            var itemPosition = ((Integer)model);
            var entry = (ContainerModels.ContainerEntry)(items.get(itemPosition));
            var snippet = entry.snippetItem;
            if (snippet != null) {

                SnippetDBModel snippetModel = snippetDbAdapter.getItemByLocalId(
                        snippet.getId()
                );

                if (snippetModel != null) {
                    list.add(snippetModel);
                }
                continue;
            }
            var pkg = entry.packageItem;
            if (pkg != null) {
                SnippetPackageDBModel pkgModel = snippetPackageDbAdapter
                        .getItemByLocalId(pkg.getId());
                if (pkgModel != null) {
                    list.add(pkgModel);
                }
            }
        }
        return list;
    }

    /**
     * True when any selected snippet, or any snippet inside a selected package, has hosts
     * attached; onMessageShown then goes through onVaultPicked.
     */
    private boolean needsKeyChange(List selectedItemPositions) {
        List itemList = getSelectedModels(selectedItemPositions);
        List snippets = DatabaseRepository.Companion.filterSnippets(itemList);
        List packageSnippets = collectSnippetsOfPackages(DatabaseRepository.Companion.filterSnippetPackages(itemList));

        return hasHostsAttached(snippets) || hasHostsAttached(packageSnippets);
    }

    /**
     * At the root, the add button lets the user choose between a new snippet and package editing;
     * each choice dismisses the sheet first.
     */
    private void showModalActionSheet() {

        SnippetsModalActionSheet sheet = new SnippetsModalActionSheet();
        sheet.show(requireActivity().getSupportFragmentManager(), "SnippetsModalActionBottomSheet");


        sheet.setListener(new SnippetsModalActionSheet.Listener() {

            @Override
            public void onNewSnippet() {
                sheet.dismiss();
                openSnippetEditor();
            }

            @Override
            public void onEditPackage() {
                sheet.dismiss();
                openPackageEdit();
            }
        });
    }

    /**
     * Nothing happens on an empty selection; the action mode stays open until a dialog confirms.
     */
    private void confirmDelete(ActionMode mode) {
        List positions = adapter.getSelectedPositions();
        if (positions.isEmpty()) { return; }
        handleDeleteAction(positions, mode);
    }

    /**
     * A null vaultId requires every row to have no vault; otherwise each row must equal it. Rows
     * with neither snippet nor package are ignored. For vaultId 5, rows [5, null] give false.
     */
    private boolean allSameVaultAs(List selectedPositions, Long vaultId) {
        boolean allSame = true;
        for (int i = 0; i < selectedPositions.size(); i++) {
            ContainerModels.ContainerEntry entry =
                    (ContainerModels.ContainerEntry) items.get((Integer) selectedPositions.get(i));
            SnippetItem snippetItem = entry.snippetItem;
            if (snippetItem != null) {
                if (vaultId == null) {
                    if (snippetItem.getEncryptedWith() != null) {
                        allSame = false;
                    }
                } else if (!vaultId.equals(snippetItem.getEncryptedWith())) {
                    allSame = false;
                }
                continue;
            }
            PackageItem packageItem = entry.packageItem;
            if (packageItem == null) {
                continue;
            }
            if (vaultId == null) {
                if (packageItem.getEncryptedWith() != null) {
                    allSame = false;
                }
            } else if (!vaultId.equals(packageItem.getEncryptedWith())) {
                allSame = false;
            }
        }
        return allSame;
    }

    /**
     * Both buttons call the same handler, which deletes only for BUTTON_POSITIVE and dismisses the
     * dialog either way.
     */
    private void showBulkDeleteDialog(ActionMode mode, List selectedItemPositions) {
        alerts.AlertDialogBuilder alertDialogBuilder = new alerts.AlertDialogBuilder(requireActivity());
        DialogFactory dialogFactory = new DialogFactory(alertDialogBuilder);
        dialogFactory.deleteSnippetsDialog()
                .setPositiveButton(
                        R.string.delete,
                        (dialog1, which) -> onDeleteConfirmed(selectedItemPositions, mode, dialog1, which))
                .setNegativeButton(
                        R.string.cancel,
                        (dialog12, which) -> onDeleteConfirmed(selectedItemPositions, mode, dialog12, which))
                .create()
                .show();
    }

    /**
     * Selection is cleared through the adapter first, then the action mode is closed.
     */
    private void clearSelection() {
        adapter.reapplySelection();
        selectionMode.finishActionMode();
    }

    /**
     * Opens the package screen with no package id, unlike openPackageEditor; any result only
     * triggers a sync.
     */
    private void openPackageEdit() {

        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        intent.setAction("actionEditPackage");
        packageEditLauncher.launch(intent);
        Analytics.getInstance().trackPackageEditOpened();
    }

    /**
     * Deselects package rows so a drag only carries snippets; the action mode is invalidated after
     * each change so its title and menu match the new count.
     */
    private void removePackagesFromSelection() {
        List selection = adapter.getSelectedPositions();

        for (int i = 0; i < selection.size(); i++) {
            int position = (Integer) selection.get(i);
            ContainerModels.ContainerEntry entry =
                    (ContainerModels.ContainerEntry) items.get(position);

            if (entry.getType() == 1) {
                adapter.toggleSelection(position);
                adapter.notifyItemChanged(position);
                selectionMode.getActionMode().invalidate();
            }
        }
    }

    /**
     * Passes the open package id (-1 at the root) so the new snippet can start in that package;
     * the editor replaces the content frame and goes on the back stack.
     */
    private void openSnippetEditor() {
        Analytics.getInstance().trackNewSnippetPressed();
        SnippetEditorScreen newFragment =
                SnippetEditorScreen.newInstance(
                        null,
                        openPackageId,
                        editorPackageId,
                        false,
                        isPackageMode());
        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, newFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Appends to items, which the caller has just cleared, building from allItems. An empty query
     * splits to [""], which every label contains, so everything at the root matches; only an
     * all-space query splits to no parts and takes the else branch. For "ssh log", a package label
     * must contain both words, while a snippet title only needs "ssh".
     */
    private void filterAndBuildList(String query) {
        String snippetsHeader = getString(R.string.snippets_header);
        String packageHeader = getString(R.string.snippet_package_header);

        ContainerModels.Partition split = splitSelectedItems();
        List<ContainerModels.ContainerEntry> snippetEntries = split.snippets;
        List<ContainerModels.ContainerEntry> packageEntries = split.packages;

        String[] queryParts = query.split("\\s+");
        adapter.setHighlights(queryParts);

        if (queryParts.length > 0) {
            boolean snippetHeaderAdded = false;
            boolean packageHeaderAdded = false;

            for (ContainerModels.ContainerEntry entry : packageEntries) {
                if (matchesPackageSearch(entry, items, queryParts)) {
                    // A header is added only before the first matching row of its section, so
                    // empty sections get no header.
                    if (showsHeaders() && !packageHeaderAdded) {
                        items.add(new ContainerModels.ContainerEntry(packageHeader));
                        packageHeaderAdded = true;
                    }
                    items.add(entry);
                }
            }

            for (ContainerModels.ContainerEntry entry : snippetEntries) {
                if (matchesSnippetSearch(entry, items, queryParts)) {
                    if (showsHeaders() && !snippetHeaderAdded) {
                        items.add(new ContainerModels.ContainerEntry(snippetsHeader));
                        snippetHeaderAdded = true;
                    }
                    items.add(entry);
                }
            }
        } else {
            if (!packageEntries.isEmpty()) {
                items.add(new ContainerModels.ContainerEntry(packageHeader));
                items.addAll(packageEntries);
            }

            if (!snippetEntries.isEmpty()) {
                items.add(new ContainerModels.ContainerEntry(snippetsHeader));
                items.addAll(snippetEntries);
            }
        }
    }

    /**
     * True only when the user's access level is "ReadOnly", the row is a snippet in a vault, and
     * the action is a copy.
     */
    private boolean isReadOnlyCopy(
            String userAccessLevel,
            ContainerModels.ContainerEntry entry,
            Long encryptedWith,
            String action
    ) {
        return ("ReadOnly".equals(userAccessLevel) &&
                entry.snippetItem != null &&
                encryptedWith != null &&
                action.equals("Copy")
        );
    }

    /**
     * The sheet starts from the package's vault with a "Move" request; a choice goes to
     * onMoveVaultPicked together with the dropped snippets and target.
     */
    private void showMoveVaultSheet(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        MoveDialogParams params = ConflictDisplayMapper.factory.createSharingRequest(targetPackageModel.getEncryptedWith(), "Move");
        moveVaultSheet = new VaultPickerSheet(
                picked -> onMoveVaultPicked(selectedSnippetModels, targetPackageModel, picked),
                params,
                true);
        moveVaultSheet.show(requireActivity().getSupportFragmentManager(), "EditorVaultSelectorBottomSheetDialogTag");
    }

    /**
     * Only the first selected entry is duplicated, and it must be a snippet, since
     * containerEntry.snippetItem is dereferenced.
     */
    private void duplicateSelected() {
        final List selectedItemPositions = adapter.getSelectedPositions();
        // Also guards items.get, since the first selected position must be inside items.
        if (hasMultipleItems(selectedItemPositions)) {
            final int itemPosition = (Integer) selectedItemPositions.get(0);
            final ContainerModels.ContainerEntry containerEntry = (ContainerModels.ContainerEntry) items.get(itemPosition);
            // The copy constructor is followed by explicit package id and shared flag so the
            // duplicate stays in the same package with the same sharing state.
            final SnippetItem snippetItem = new SnippetItem(containerEntry.snippetItem);
            snippetItem.setPackageId(containerEntry.snippetItem.getPackageId());
            snippetItem.setShared(containerEntry.snippetItem.isShared());
            snippetInteractor.duplicate(snippetItem);
        }
    }

    private boolean isSingleSelection() {
        return adapter.getSelectedPositions().size() == 1;
    }

    /**
     * Skips dialogs once the activity is gone or finishing. One row gets a dialog naming that
     * snippet or package; several rows get the generic bulk dialog.
     */
    private void handleDeleteAction(List selectedItemPositions, ActionMode mode) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;

        if (selectedItemPositions.isEmpty()) return;

        if (selectedItemPositions.size() == 1) {
            showSingleDeleteDialog(mode, selectedItemPositions);
        } else {
            showBulkDeleteDialog(mode, selectedItemPositions);
        }
    }

    /**
     * Host ids are collected before any post, so the new links created for the copy are not read
     * back by the same scan.
     */
    private void copySnippetHosts(long originalSnippetId, long copiedSnippetId) {
        DbAdapterAbstract snippetHostDbAdapter = ServiceLocator.getInstance().getSnippetHostDbAdapter();
        ApiAdapterAbstract snippetHostApiAdapter = ServiceLocator.getInstance().getSnippetHostApiAdapter();

        List snippetHosts = snippetHostDbAdapter.getItemListWhichNotDeleted();

        List hostIds = new ArrayList();

        for (SnippetHostDBModel model : (List<SnippetHostDBModel>) snippetHosts) {
            if (model.getSnippetId() == originalSnippetId) {
                hostIds.add(model.getHostId());
            }
        }

        for (Long hostId : (List<Long>) hostIds) {
            snippetHostApiAdapter.postItem(new SnippetHostDBModel(copiedSnippetId, hostId));
        }
    }

    /**
     * Logged-in team users always pass. Otherwise a shared target package, or any shared selected
     * snippet, blocks the change; for example, two unshared snippets dropped on an unshared
     * package pass.
     */
    private boolean canModifyItems(
            List selectedSnippetIds,
            SnippetPackageDBModel packageModel
    ) {
        if (canEditVaultItems()) return true;

        if (packageModel != null && packageModel.isShared()) {
            return false;
        }

        for (Long snippetId : (List<Long>) selectedSnippetIds) {
            SnippetDBModel snippetModel = snippetDbAdapter.getItemByLocalId(snippetId);
            if (snippetModel.isShared()) return false;
        }

        return true;
    }

    /**
     * No dialog appears when the row is neither a snippet nor a package, since buildDeleteMessage
     * returns null for it.
     */
    private void showSingleDeleteDialog(ActionMode mode, List selectedItemPositions) {
        int position = (Integer) selectedItemPositions.get(0);
        ContainerModels.ContainerEntry item = (ContainerModels.ContainerEntry) items.get(position);
        DeleteMessage message = buildDeleteMessage(item);
        if (message != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
            builder
                    .setTitle(message.title)
                    .setMessage(message.message)
                    .setCancelable(true)
                    .setPositiveButton(
                            R.string.delete,
                            (dialog1, which) ->
                                    onBulkDeleteConfirmed(selectedItemPositions, mode, dialog1, which))
                    .setNegativeButton(
                            R.string.cancel,
                            (dialog1, which) ->
                                    onBulkDeleteConfirmed(selectedItemPositions, mode, dialog1, which))
                    .create()
                    .show();
        }
    }

    /**
     * Works only with exactly one row selected: a snippet is handed to the listener by local id,
     * and a package opens the package editor.
     */
    private void editSelected() {
        List selectedItemPositions = adapter.getSelectedPositions();

        if (selectedItemPositions == null || selectedItemPositions.size() != 1) return;

        int position = (Integer) selectedItemPositions.get(0);
        ContainerModels.ContainerEntry containerEntry = (ContainerModels.ContainerEntry) items.get(position);

        if (containerEntry.getType() == 0) {
            Analytics.getInstance().trackSnippetEditOpened();
            listener.onSyncTarget(containerEntry.snippetItem.getId());
        } else if (containerEntry.getType() == 1) {
            openPackageEditor(containerEntry.packageItem.getId());
        }
    }

    private boolean sameVault(Long vaultA, Long vaultB) {
        return Objects.equals(vaultA, vaultB);
    }

    /**
     * Sends the package id inside the editor's argument bundle; the result only triggers a full
     * sync through packageEditLauncher.
     */
    private void openPackageEditor(long itemId) {

        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        SnippetPackageEditorScreenArgs.Builder builder = new SnippetPackageEditorScreenArgs.Builder();
        builder.setSnippetPackageToEditId(itemId);
        Bundle bundle = builder.build().toBundle();
        intent.setAction("actionEditPackage");
        intent.putExtras(bundle);
        packageEditLauncher.launch(intent);
    }

    /**
     * Static so the swipe-to-refresh lambda does not depend on fragment state; the sync observer
     * in onCreateView reloads once sync ends.
     */
    private static void syncNow() {
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    private void onNewSnippetClick(View v) {
        onAddClicked();
    }

    /**
     * Starts from the query-filtered items and, outside package mode, applies the vault filter.
     * When not searching, snippets that belong to a package are dropped, so the root shows
     * packages plus loose snippets; while searching they stay. Headers pass through and are
     * removed when their section ends up empty. For example, package P, snippet A in package 4 and
     * loose snippet B give [package header, P, snippets header, B].
     */
    private void rebuildUnfilteredList(boolean isSearching) {
        List<ContainerModels.ContainerEntry> source = new ArrayList<>(items);

        List<ContainerModels.ContainerEntry> filtered =
                isPackageMode() ? new ArrayList<>(source) : selectionSource.filterContainers(source);

        items.clear();
        boolean hasSnippets = false;
        boolean hasPackages = false;

        for (ContainerModels.ContainerEntry entry : filtered) {
            SnippetItem snippet = entry.snippetItem;
            PackageItem pkg = entry.packageItem;

            if (isSearching) {
                if (snippet != null) hasSnippets = true;
                if (pkg != null) hasPackages = true;
            } else {
                if (snippet != null) {
                    if (snippet.getPackageId() != null) continue;
                    hasSnippets = true;
                }
                if (pkg != null) {
                    hasPackages = true;
                }
            }

            items.add(entry);
        }

        removeSnippetsHeader(hasSnippets);
        removePackageHeader(hasPackages);
    }

    /**
     * Only changes package ids in memory; nothing is saved here, and the sharing processor
     * receives the resulting list.
     */
    private List assignPackageToSnippets(List selectedSnippetModels, SnippetPackageDBModel snippetPackageDBModel) {
        List filteredSnippetsList = new ArrayList();

        for (SnippetDBModel packagedSnippet : (List<SnippetDBModel>) selectedSnippetModels) {

            if (packagedSnippet != null) {
                packagedSnippet.setPackageId(snippetPackageDBModel.getIdInDatabase());
                filteredSnippetsList.add(packagedSnippet);
            }
        }
        return filteredSnippetsList;
    }

    /**
     * Picks the snippets already in the package's vault and sets their package id in memory;
     * moveSnippets saves them only after the sharing processor succeeds.
     */
    private List assignSameVaultSnippets(List selectedSnippetModels, SnippetPackageDBModel snippetPackageDBModel) {
        List filteredSnippetsList = new ArrayList();

        for (SnippetDBModel snippetDBModel : (List<SnippetDBModel>) selectedSnippetModels) {

            if (snippetDBModel != null &&
                    Objects.equals(
                            snippetDBModel.getEncryptedWith(),
                            snippetPackageDBModel.getEncryptedWith())) {

                snippetDBModel.setPackageId(snippetPackageDBModel.getIdInDatabase());
                filteredSnippetsList.add(snippetDBModel);
            }
        }
        return filteredSnippetsList;
    }

    /**
     * Only the root breadcrumb, tagged with item id -1, clears the selection and closes the open
     * package.
     */
    private void onEmptyGridClick(View v) {
        if (((ListItemState) v.getTag()).itemId == -1L) {
            clearSelection();
            clearOpenPackage();
        }
    }

    /**
     * The plural string takes the moved count and the target vault's name; a null vault id uses
     * the default private vault name.
     */
    private void showDragToast(int itemsMoved, Long targetVaultId) {
        final var defaultVaultName = getString(R.string.default_private_vault_name);
        final var vaultName = (targetVaultId != null)
                ? VaultRepository.Companion.getTalmeLioName(targetVaultId)
                : defaultVaultName;

        final var message = getResources().getQuantityString(
                R.plurals.drag_and_drop_snippets_plurals,
                itemsMoved,
                vaultName
        );

        SnackbarBuilder.SnackbarFactory.make(requireContext(), snackbarContainer, message, 0).show();
    }

    /**
     * Splits allItems, not the selection, into snippet rows and package rows; header rows go into
     * neither list.
     */
    private ContainerModels.Partition splitSelectedItems() {
        List<ContainerModels.ContainerEntry> snippets = new ArrayList<>();
        List<ContainerModels.ContainerEntry> packages = new ArrayList<>();

        for (ContainerModels.ContainerEntry entry : (List<ContainerModels.ContainerEntry>) allItems) {
            if (entry.snippetItem != null) {
                snippets.add(entry);
                continue;
            }
            if (entry.packageItem != null) packages.add(entry);
        }

        return new ContainerModels.Partition(snippets, packages);
    }

    /**
     * A view holder exists only when the target is a direct child of the list, and a header holder
     * only when it is a breadcrumb; each handler uses whichever one matches. ACTION_DRAG_ENDED
     * falls through to return false.
     */
    private boolean onDrag(View target, DragEvent dragEvent) {

        int dragAction = dragEvent.getAction();

        RecyclerView.ViewHolder viewHolder = target.getParent() == recyclerView
                ? recyclerView.getChildViewHolder(target) : null;

        HeaderZoomHelper headerHolder =
                breadcrumbs.findPathViewHolder(target);

        switch (dragAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return onDragMoved(target, dragEvent);
            case DragEvent.ACTION_DROP:
                return handleDrop(target, viewHolder, headerHolder);
            case DragEvent.ACTION_DRAG_ENDED:
                endDrag(viewHolder);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                return handleDragEntered(viewHolder, headerHolder);
            case DragEvent.ACTION_DRAG_EXITED:
                return handleDragExited(viewHolder, headerHolder);
            default:
                break;
        }

        return false;
    }

    /**
     * Passes this fragment as the sheet's listener, along with a request built from the given
     * vault id and action.
     */
    private void showVaultSheet(Long encryptedWith, String action, boolean isReadOnly) {
        vaultSheet = new VaultSelectorItem(
                ConflictDisplayMapper.factory.createSharingRequest(encryptedWith, action),
                isReadOnly,
                this
        );

        vaultSheet.show(requireActivity().getSupportFragmentManager(), "EditorVaultSelectorBottomSheetDialogTag");
    }

    /**
     * A package row gets the package delete text and a snippet row the snippet delete text; any
     * other row gives null and no dialog.
     */
    private DeleteMessage buildDeleteMessage(ContainerModels.ContainerEntry item) {
        PackageItem packageItem = item.packageItem;
        if (packageItem != null) {
            String title =
                    getString(R.string.snippets_delete_title,
                            packageItem.getLabel());
            String message = getString(R.string.package_delete_message);
            return new DeleteMessage(title, message);
        }
        SnippetItem snippetItem = item.snippetItem;
        if (snippetItem == null) {
            return null;
        }
        String title =
                getString(R.string.snippets_delete_title,
                        snippetItem.getTitle());
        String message = getString(R.string.snippet_delete_message);
        return new DeleteMessage(title, message);
    }

    /**
     * Called from a Kotlin callback that expects Unit; null is returned in its place.
     */
    private Unit openVaultSelectorMenu() {
        showVaultSelector();
        return null;
    }

    /**
     * With one row, the sheet starts from that row's vault and may be read-only. With several rows
     * it starts from the first row's vault when all match, or -1L otherwise; for example, vaults
     * [3, 3] give 3 and [3, null] give -1.
     */
    private void startVaultAction(List selectedPositions, String action) {

        final var firstEntry = (ContainerModels.ContainerEntry)(items.get(((Integer)(selectedPositions.get(0)))));
        final var data = getEntryVaultId(firstEntry);

        if (isSingleSelection()) {
            showVaultSheet(
                    data,
                    action,
                    isReadOnlyCopy(VaultAccessLevel.Companion.getAccessLevel(), firstEntry, data, action)
            );

        } else {
            Long resolved;

            if (allSameVaultAs(selectedPositions, data)) {
                resolved = data;

            } else {
                resolved = -1L;
            }

            showVaultSheet(resolved, action, false);
        }
    }

    /**
     * A null or false value means sync is idle: the refresh spinner stops and the list reloads
     * with the synced data.
     */
    private void onSyncStateChanged(Boolean isSyncing) {
        if (isSyncing == null || !isSyncing) {
            swipeRefresh.setRefreshing(false);
            refreshList();
        }
    }

    /**
     * Pops the "snippet execution" back stack entry inclusively (flag 1) so the tab screen is gone
     * before the processing activity opens. Host and session id lists are added only when present;
     * CLEAR_TOP reuses an existing processing activity.
     */
    private void startSnippetProcessing(
            SnippetItem snippetItem,
            boolean isProxySession,
            ArrayList snippetHostIdentities,
            ArrayList hostGroupIdentities
    ) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.getSupportFragmentManager().popBackStack("snippet execution", 1);

        Intent intent = new Intent(activity, SnippetProcessingActivity.class);
        intent.putExtra("snippet_processing_snippet_item", snippetItem);
        intent.putExtra("snippet_processing_add_extension", isProxySession);

        if (snippetHostIdentities != null) {
            intent.putExtra("snippet_processing_host_ids_list", snippetHostIdentities);
        }

        if (hostGroupIdentities != null) {
            intent.putExtra("snippet_processing_session_ids_list", hostGroupIdentities);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        getActivity().overridePendingTransition(R.anim.alpha_down_in, R.anim.alpha_down_out);
    }

    /**
     * A snippet's vault takes precedence; rows with neither a snippet nor a package return null.
     */
    private Long getEntryVaultId(ContainerModels.ContainerEntry containerEntry) {
        SnippetItem snippetItem = containerEntry.snippetItem;
        if (snippetItem != null) {
            return snippetItem.getEncryptedWith();
        }

        PackageItem packageItem = containerEntry.packageItem;
        if (packageItem != null) {
            return packageItem.getEncryptedWith();
        }

        return null;
    }

    /**
     * Deletes and ends the action mode only for the positive button; the dialog is closed for
     * either button.
     */
    private void onDeleteConfirmed(List selectedItemPositions, ActionMode mode, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSelectedItems(selectedItemPositions);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * The variables screen's result comes back to onSnippetResult, which starts execution if a
     * snippet is returned.
     */
    private void openVariablesSetup(SnippetItem item, SnippetSourceOrigin snippetSourceOrigin) {
        Intent intent =
                new Intent(requireContext(), NavigationRouterResizableActivity.class);
        intent.setAction("snippetVariablesSetupScreen");
        SnippetVariableSetupArgs args =
                new SnippetVariableSetupArgs.Builder(true, -1, item, false, snippetSourceOrigin)
                        .build();
        Bundle bundle = args.toBundle();
        intent.putExtras(bundle);
        variablesLauncher.launch(intent);
    }

    /**
     * Picking multikey while the promotion flag (default true) is set shows the promotion and
     * leaves the sheet open; any other choice moves the snippets and closes it.
     */
    private void onMoveVaultPicked(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel, MoveDialogParams params) {
        boolean showMultikeyPromotion = TermiusStorage.getInstance().getPreferences()
                .getBoolean("authorized_feature_show_multikey_promotion", true);
        if (params.getCredentialsMode().equals("multikey") && showMultikeyPromotion) {
            showMultikeyPromotion();
        } else {
            moveSnippets(selectedSnippetModels, targetPackageModel, params.getCredentialsMode());
            moveVaultSheet.dismiss();
        }
    }

    /**
     * Items already in the target vault are excluded. The selection is read before the action mode
     * is finished, since finishing clears it. Copy runs directly and closes both sheets; Move
     * reports back through onConflictsDetected or onCredentialsRecreated. Every path ends with a
     * reload and a full sync.
     */
    private void applyVaultAction(MoveDialogParams params) {
        List selectedModels = getSelectedModels(adapter.getSelectedPositions());
        List itemsToTransfer = DatabaseRepository.Companion.excludeEncryptedWith(selectedModels, params.getSelectedVaultId());
        String action = params.getAction();
        Long targetVaultId = params.getSelectedVaultId();
        selectionMode.finishActionMode();
        if (!action.equals("Copy")) {
            if (action.equals("Move")) {
                SharingProcessor.Companion.moveWithCallback(itemsToTransfer, targetVaultId, params.getCredentialsMode(), "context_menu", this);
            }
        } else {
            ModelsCopier.Companion.shareModels(itemsToTransfer, targetVaultId, params.getCredentialsMode());
            closeVaultSheet();
            closeEditorSheet();
            sendMoveOrCopyEvent("Copy");
            selectionMode.finishActionMode();
        }
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    private void onBulkDeleteConfirmed(
            List selectedItemPositions, ActionMode mode, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSelectedItems(selectedItemPositions);
            mode.finish();
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void setPendingFlag(boolean flag) {
        isPendingFlag = flag;
    }

    private void moveIfSameVault(List selectedSnippetModels, SnippetPackageDBModel targetPackageModel) {
        if (allSameVault(selectedSnippetModels, targetPackageModel)) {
            assignSnippetsToPackage(targetPackageModel, selectedSnippetModels);
        } else {
            moveSnippets(selectedSnippetModels, targetPackageModel, "item_depended");
        }
    }

    private void updateToolbar() {
        toolbarController.refresh();
    }

    /**
     * The contextual menu while selecting, the bottom bar menu otherwise.
     */
    private int getMenuResource() {
        return selectionMode.isActive() ? getContextMenuRes() : R.menu.snippets_bottom_app_bar;
    }

    /**
     * Two lists come from the same model objects: every snippet with its package id set, and the
     * subset already in the target vault. The processor moves the first list into the package's
     * vault. When it succeeds, the subset is saved with the package id and the toast counts the
     * whole first list. For vaults [7, 7, null] and package vault 7, 3 snippets are moved, 2 saved
     * here, and the toast says 3.
     */
    private void moveSnippets(
            List<SnippetDBModel> snippetsToMove,
            SnippetPackageDBModel targetPackage,
            String credentialsMode
    ) {
        Long targetVaultId = targetPackage.getEncryptedWith();
        List<SnippetDBModel> packageSnippets = assignPackageToSnippets(snippetsToMove, targetPackage);
        List<SnippetDBModel> sameVaultSnippets = assignSameVaultSnippets(snippetsToMove, targetPackage);

        SharingProcessor.Companion.moveWithCallback(
                packageSnippets,
                targetVaultId,
                credentialsMode,
                "drag_and_drop",
                new SharingProcessor.SharingCallback() {

                    @Override
                    public void onConflictsDetected(ArrayList list, SharingSets sharingSets, Long targetId, String credentialsMode) {
                        dismissVaultSheet();
                        dismissEditorSheet();
                        // Conflicts from a drag carry the package id so the conflict screen knows
                        // the drop target.
                        resolveAndOpenConflicts(list, sharingSets, targetId, credentialsMode, "drag_and_drop", targetPackage.getIdInDatabase());
                    }

                    @Override
                    public void onCredentialsRecreated(RecreatedCredentialsInfo info) {
                        setPackageIdForSnippets(sameVaultSnippets, targetPackage.getIdInDatabase());
                        showDragToast(packageSnippets.size(), targetVaultId);
                        refreshList();
                        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
                    }
                }
        );
    }

    /**
     * Returns null for package and header rows.
     */
    public SnippetItem getSnippetAt(int position) {
        ContainerModels.ContainerEntry entry =
                (ContainerModels.ContainerEntry)(items.get(position));
        return entry.snippetItem;
    }

    /**
     * Reloads the vault filter, leaves a package the filter now locks, then reloads the list.
     */
    @Override
    public void onFeedback() {
        selectionSource.refresh();
        closePackageIfHidden();
        refreshList();
    }

    /**
     * An open search collapses first and returns false. Inside a package it returns to the root
     * and returns false. It returns true only when already at the root.
     */
    public boolean onBackPressed() {
        if (isSearchExpanded && searchMenuHelper != null && searchMenuHelper.isExpanded()) {
            searchMenuHelper.collapse();
            return false;
        }

        boolean atRoot = (openPackageId == -1);
        if (!atRoot) {
            clearOpenPackage();
        }

        return atRoot;
    }

    /**
     * The action mode may be null here; onActionItemClicked checks for that before finishing it.
     */
    protected boolean onMenuItemClicked(MenuItem item) {
        return onActionItemClicked(selectionMode.getActionMode(), item);
    }

    /**
     * At the root with packages enabled, a sheet offers a new snippet or package editing; inside a
     * package the snippet editor opens directly.
     */
    protected void onAddClicked() {
        if (isRootLevel()) {
            showModalActionSheet();
        } else {
            openSnippetEditor();
        }
    }

    /**
     * The query is reapplied only once the adapter exists, which onCreateView guarantees; the
     * options menu is rebuilt unless search is open.
     */
    public void onLoaderData(Loader loader, List data) {
        isFirstLoad = false;
        allItems.clear();
        allItems.addAll(data);
        if (adapter != null) {
            applySearchFilter(searchQuery);
        }
        if (getActivity() != null && !isSearchExpanded)
            getActivity().invalidateOptionsMenu();
    }

    /**
     * openPackageId is set first because filterByPackage and the toolbar both read it; with
     * isSearching false the package's rows come from allItems.
     */
    protected void openPackage(long packageId) {
        openPackageId = packageId;
        setSelectedPackage(packageId);
        filterByPackage(packageId, false);
        updateToolbar();
    }

    /**
     * Missing snippets are ignored. The variables setup opens only when the interactor asks for
     * setup and the script has at least one variable; otherwise execution starts directly.
     */
    protected void openSnippet(long snippetId) {
        SnippetDBModel snippetModel = snippetDbAdapter.getItemByLocalId(snippetId);
        if (snippetModel == null) {
            return;
        }
        SnippetItem snippetItem = new SnippetItem(snippetModel);
        snippetItem.setExecute(true);
        List variables = variablesInteractor.parseVariables(snippetItem.getScriptStructure());

        boolean isVariablesEnabled = variablesInteractor.countVariables(variables) > 0;
        if (variablesInteractor.needsVariablesSetup(snippetItem) && isVariablesEnabled) {
            openVariablesSetup(snippetItem, SnippetSourceOrigin.SNIPPETS_SCREEN);
        } else {
            openSnippetExecution(snippetItem);
        }
    }

    /**
     * The menu resource is set before search and sort are wired, since both look up items in that
     * menu.
     */
    protected void setupToolbar() {
        toolbarController.attachActivity(requireActivity());
        toolbarController.setOnActionClickListener((View.OnClickListener) v -> onNewSnippetClick(v));
        toolbarController.setMenuResource(getMenuResource());
        toolbarController.setMenuItemClickListener(this::onMenuItemClicked);
        toolbarController.setActionIcon(R.drawable.ic_plus_action);
        toolbarController.setIsResumedProvider(this::isResumed);
        toolbarController.setActionVisibilityProvider(() -> canEditSnippet());
        toolbarController.setHideFunction(SnippetsFragment::getFalse);
        setupSearchView();
        bindMenuToSorter();
    }

    /**
     * The loader id is not checked; every id gets a SnippetsLoader.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new SnippetsLoader(getActivity());
    }

    /**
     * The first long press selects the row and starts action mode only if the adapter accepted the
     * toggle; while selecting, a long press behaves like a tap.
     */
    @Override
    public boolean onItemLongPress(int itemPosition, ActionCallback callback) {
        if (!selectionMode.isActive()) {
            if (adapter.toggleSelection(itemPosition)) {
                callback.onSelectionChanged(
                        adapter.isSelected(itemPosition),
                        adapter.getItemId(itemPosition));

                selectionMode.startActionMode(
                        (AppCompatActivity) requireActivity(),
                        this
                );
            }
        } else {
            onItemClick(itemPosition, callback);
        }

        return true;
    }

    /**
     * Key handed to SortOrderPreference; the loader itself reads the fixed key in getSortType.
     */
    protected String getSortPrefKey() {
        return "snippets_sort_type";
    }

    /**
     * The analytics entry point follows the selection: one package, one snippet, several items, or
     * the vault picker when nothing is selected. Identifiers are read before the action mode is
     * finished, because finishing clears the selection.
     */
    @Override
    public void onDismiss() {

        final var identifiers = getSelectedIdentifiers();
        AvoEvents.EntryPoint entryPoint;

        if (!identifiers.isEmpty()) {
            AvoEvents.ContextMenuScreen contextMenuScreen;
            AvoEvents.EntityType entityType;

            if (identifiers.size() == 1) {
                Class<?> type = ((TypedEntityIdentifier) identifiers.get(0)).getType();

                if (type == SnippetPackageDBModel.class) {
                    entryPoint = AvoEvents.EntryPoint.CONTEXT_SNIPPET_PACKAGE;
                    contextMenuScreen = AvoEvents.ContextMenuScreen.SNIPPET_PACKAGE_CONTEXT_MENU;
                    entityType = AvoEvents.EntityType.SNIPPET_PACKAGE;
                } else {
                    entryPoint = AvoEvents.EntryPoint.CONTEXT_SNIPPET;
                    contextMenuScreen = AvoEvents.ContextMenuScreen.SNIPPET_CONTEXT_MENU;
                    entityType = AvoEvents.EntityType.SNIPPET;
                }
            } else {
                entryPoint = AvoEvents.EntryPoint.CONTEXT_MULTISELECT_SNIPPETS;
                contextMenuScreen = AvoEvents.ContextMenuScreen.SNIPPETS_MULTIMINUSSELECT_CONTEXT_MENU;
                entityType = AvoEvents.EntityType.SNIPPETS_MULTIMINUSSELECT;
            }

            syncManager.trackContextMenuOpened(contextMenuScreen, entityType);

        }
        else {
            entryPoint = AvoEvents.EntryPoint.VAULT_PICKER;
        }

        selectionMode.finishActionMode();

        openTalmeLioSetup(identifiers, entryPoint);
    }

    /**
     * True only at the root and when packages are enabled; otherwise adding always means a new
     * snippet.
     */
    protected boolean isRootLevel() {
        return openPackageId == -1 && vaultGate.isSnippetsPackagesEnabled();
    }

    /**
     * Conflicts from a context-menu move have no drop target, so -1L is sent instead of a package
     * id.
     */
    @Override
    public void onConflictsDetected(
            ArrayList sourceData,
            SharingSets setData,
            Long targetVaultId,
            String method
    ) {
        dismissVaultSheet();
        dismissEditorSheet();
        resolveAndOpenConflicts(
                sourceData,
                setData,
                targetVaultId,
                method,
                "context_menu",
                -1L
        );
    }

    /**
     * Asks the vault filter whether the open package is now hidden; if so, the view returns to the
     * root.
     */
    void closePackageIfHidden() {
        if (selectionSource.isSnippetPackageLockedById(openPackageId)) {
            clearOpenPackage();
        }
    }

    /**
     * Builds a new model from the copied item and posts it to get its local id, then gives the
     * copy the same host links as the original before reloading and syncing.
     */
    @Override
    public void onSnippetCopied(SnippetItem item) {
        SnippetDBModel snippetModel =
                new SnippetDBModel(item.getTitle(), item.getScript(), item.isCloseAfterRun());

        snippetModel.setShared(item.isShared());
        snippetModel.setPackageId(item.getPackageId());
        snippetModel.setScriptStructure(item.getScriptStructure());

        long copiedSnippetLocalId =
                ServiceLocator.getInstance().getSnippetApiAdapter().postItem(snippetModel);
        copySnippetHosts(item.getId(), copiedSnippetLocalId);
        refreshList();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /**
     * Each query word must appear in the English-lowercased label. Packages never match while a
     * package is open, and rows already in the list are skipped.
     */
    protected boolean matchesPackageSearch(ContainerModels.ContainerEntry entry, List list, String[] queryParts) {
        if (entry.getType() != 1) {
            return false;
        }
        for (String part : queryParts) {
            if (!entry.packageItem.getLabel().toLowerCase(Locale.ENGLISH).contains(part) || openPackageId != -1L || list.contains(entry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loose snippets count as not in another package; the boxed id is unboxed for a numeric
     * comparison with openPackageId.
     */
    protected boolean isInOtherPackage(ContainerModels.ContainerEntry entry) {
        SnippetItem snippet = entry.snippetItem;
        if (snippet == null) {
            return false;
        }
        Long packageId = snippet.getPackageId();
        if (packageId == null) {
            return false;
        }
        return packageId != openPackageId;
    }

    /**
     * Clears the search state and posts ActionModeEvent(true), as collapsing search does, then
     * reloads.
     */
    protected void resetState() {
        setPendingFlag(false);
        isSearchExpanded = false;
        searchQuery = "";
        ServiceHolder.getService().post(new ActionModeEvent(true));
        refreshList();
    }

    // Snippets are matched against the first query word only.
    protected boolean matchesSnippetSearch(ContainerModels.ContainerEntry entry, List list, String[] queryParts) {
        if (entry.getType() != 0) {
            return false;
        }
        if (queryParts.length > 0) {
            String firstPart = queryParts[0];
            boolean titleMismatch = isTitleMismatch(entry.snippetItem, firstPart);
            boolean alreadyAdded = list.contains(entry);
            boolean inOtherPackage = isInOtherPackage(entry);
            if (openPackageId == -1L) {
                return !titleMismatch && !alreadyAdded;
            }
            return !titleMismatch && !inOtherPackage && !alreadyAdded;
        }
        return true;
    }

    /**
     * Protected so subclasses can decide whether onResume reloads.
     */
    protected boolean isFilterLocked() {
        return isFilterLocked;
    }

    public void clearEditing() {
        isSearchExpanded = false;
    }

    protected boolean showsHeaders() {
        return true;
    }

    /**
     * Returns a string resource id, used only as an identifier for this list type.
     */
    @Override
    public int getItemViewType() {
        return R.string.snippets_title;
    }

    /**
     * Uses the same multikey promotion gate as onMoveVaultPicked; any other credentials mode is
     * logged and applied to the selection.
     */
    @Override
    public void onMessageSelected(MoveDialogParams params) {
        boolean showMultikeyPromotion =
                TermiusStorage.getInstance().getPreferences().
                        getBoolean(
                                "authorized_feature_show_multikey_promotion",
                                true
                        );

        if (params.getCredentialsMode().equals("multikey") && showMultikeyPromotion) {
            showMultikeyPromotion();
        } else {
            sendVaultPickedEvent(params.getCredentialsMode());
            applyVaultAction(params);
        }
    }

    public void setFilterLocked(boolean filterLocked) {
        isFilterLocked = filterLocked;
    }

    /**
     * Starts a drag when the pressed row is selected and shows a snippet; packages are deselected
     * first. If the pressed row is not in the selection, the selection list is replaced by that
     * row alone. The shadow shows the count, and the row's view travels as local state. An
     * unselected row is treated as a long press.
     */
    @Override
    public boolean onItemDropped(
            int itemPosition,
            Point localPoint,
            ActionCallback callback
    ) {
        if (adapter.isSelected(itemPosition)) {
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(itemPosition);

            if (holder instanceof SnippetViewHolder) {
                removePackagesFromSelection();
                List selection = adapter.getSelectedPositions();

                if (!selection.contains(holder.getAdapterPosition())) {
                    selection.clear();
                    selection.add(Integer.valueOf(holder.getAdapterPosition()));
                }

                ClipData clipData =
                        ClipData.newPlainText(
                                "id",
                                Integer.toString(holder.itemView.getId()));

                CounterDragShadowBuilder shadowBuilder =
                        new CounterDragShadowBuilder(
                                holder.itemView,
                                selection.size(),
                                localPoint);

                View itemView = holder.itemView;
                itemView.startDragAndDrop(clipData, shadowBuilder, itemView, 0);
            }
        } else {
            onItemLongPress(itemPosition, callback);
        }

        return true;
    }

    public void setListener(SnippetsActionListener listener) {
        this.listener = listener;
    }

    protected boolean isPackageMode() {
        return false;
    }

    /**
     * Called after a context-menu move succeeds; applyVaultAction has already reloaded and synced,
     * so only the analytics event and sheet cleanup are left.
     */
    @Override
    public void onCredentialsRecreated(RecreatedCredentialsInfo info) {
        sendMoveOrCopyEvent("Move");
        closeVaultSheet();
        closeEditorSheet();
    }

    /**
     * Clears the data and rebuilds the list empty, as onLoaderData does with new data.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        allItems.clear();
        if (adapter != null) {
            applySearchFilter(searchQuery);
        }
        if (getActivity() != null && !isSearchExpanded)
            getActivity().invalidateOptionsMenu();
    }

    /**
     * Expects a query already lowercased by applySearchFilter; a null title always counts as a
     * mismatch.
     */
    protected boolean isTitleMismatch(SnippetItem item, String query) {
        return item.getTitle() == null || !item.getTitle().toLowerCase(Locale.ENGLISH).contains(query);
    }

    /**
     * Reads the first selected model before finishing the action mode, which clears the selection,
     * and saves a new snippet built from its title and expression, followed by a reload and sync.
     */
    @Override
    public void onRateUs() {
        List selectedSnippetModels = getSelectedModels(adapter.getSelectedPositions());
        selectionMode.finishActionMode();
        SnippetDBModel existingSnippet =
                (SnippetDBModel) selectedSnippetModels.get(0);

        if (existingSnippet != null) {
            SnippetDBModel data = new SnippetDBModel(existingSnippet.getTitle(), existingSnippet.getExpression());
            EntitySaverHolder.saver.saveEntity(data);

            refreshList();
            ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
        }
    }

    /**
     * Loader results arrive untyped and are cast to a List here.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoaderData(loader, (List) data);
    }

    /**
     * Shows the execution tab screen on the back stack under "snippet execution", the name
     * startSnippetProcessing pops. Each listener method clears the listener before starting, so
     * one choice starts processing once.
     */
    protected void openSnippetExecution(SnippetItem snippetItem) {
        FragmentActivity activity = getActivity();

        if (activity == null) return;

        SnippetTabsFragment executionFragment = new SnippetTabsFragment();
        executionFragment.onSnippetChanged(snippetItem);

        activity
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.alpha_down_in, R.anim.alpha_down_out)
                .setReorderingAllowed(true)
                .replace(R.id.content_frame, executionFragment)
                .addToBackStack("snippet execution")
                .commit();

        executionFragment.setListener(
                new SnippetTabsFragment.Listener() {

                    @Override
                    public void onSelectionChanged(ArrayList selectedSessionIdentities) {
                        executionFragment.setListener(null);
                        startSnippetProcessing(snippetItem, false, null, selectedSessionIdentities);
                    }

                    @Override
                    public void onSheetChanged(boolean addExtension, ArrayList snippetHostIdentities) {
                        executionFragment.setListener(null);
                        startSnippetProcessing(snippetItem, addExtension, snippetHostIdentities, null);
                    }
                }
        );
    }

    /**
     * Does nothing before the breadcrumbs are built.
     */
    protected void setSelectedPackage(long packageId) {
        if (breadcrumbs != null) {
            breadcrumbs.setCurrentPackage(packageId);
        }
    }

    /**
     * Copy, move, delete and select-all return without closing the mode, because a sheet or dialog
     * finishes it later. Duplicate and edit break to the end and close the mode. Sort choices
     * update the preference and return false; the sort parent returns true so its submenu opens.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List selected = adapter.getSelectedPositions();

        switch (item.getItemId()) {
            case R.id.copy_to_vault:
                startVaultAction(selected, "Copy");
                return true;
            case R.id.delete:
                confirmDelete(mode);
                return true;
            case R.id.duplicate:
                duplicateSelected();
                break;
            case R.id.edit:
                editSelected();
                break;
            case R.id.move_to_vault:
                startVaultAction(selected, "Move");
                return true;
            case R.id.select_all:
                selectAllItems();
                selectionMode.getActionMode().getMenu().close();
                selectionMode.getActionMode().invalidate();
                return true;
            case R.id.sort_type:
                return true;
            case R.id.sort_type_by_date:
            case R.id.sort_type_by_name:
                if (!item.isChecked()) {
                    item.setChecked(true);
                }
                sortPreference.onMenuItemSelected(item.getItemId());
                return false;
            default:
                return false;

        }

        if (mode != null) {
            mode.finish();
        }

        return true;
    }

    /**
     * Launchers must be registered before the fragment is started, so they are created here rather
     * than when the list is shown. The sort preference reloads the list whenever the order
     * changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        snippetInteractor = new SnippetInteractor(snippetDbAdapter, this);
        toolbar =
                (Toolbar) requireActivity().findViewById(
                        R.id.toolbar);

        sortPreference = new SortOrderPreference(getSortPrefKey(), this::refreshList);
        packageEditLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> onSyncAfterResult(result));

        variablesLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> onSnippetResult(result));

        conflictsLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> onEditorResult(result));

        Analytics.getInstance().trackSnippetsScreenOpened();
        setHasOptionsMenu(true);
    }

    /**
     * If search was open, it is remembered and its listeners are detached, so collapsing search
     * during selection does not reset the query or post events; the contextual menu is then shown
     * and the status bar is recolored.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().trackActionModeOpened(AvoEvents.Screen.SNIPPETS);

        selectionMode.onCreateActionMode(mode, menu, 0);

        if (isSearchExpanded) {
            wasSearchOpen = Boolean.TRUE;
            if (searchMenuHelper != null) {

                searchMenuHelper.setExpandListener(null);
                searchMenuHelper.setQueryListener(null);
                isSearchExpanded = false;
            }
        }

        toolbarController.setMenuResource(getMenuResource());
        requireActivity().getWindow().setStatusBarColor(
                ThemeUtils.resolveThemeColor(
                        requireContext(), R.attr.termius_background_foreground)
        );

        // isSearchExpanded was cleared above whenever a search helper existed, so the toolbar
        // refreshes in that case too.
        if (!isSearchExpanded) {
            updateToolbar();
        }

        return true;
    }

    /**
     * The vault filter entry is added only outside package mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null && !isPackageMode()) {
            VaultFilterMenu.Companion.createFilterMenuItem(
                    EncryptedItemsFilter.Companion.create(),
                    menu,
                    inflater,
                    () -> openVaultSelectorMenu()
            );
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The empty-state view is bound first, then the list (which also builds the breadcrumbs and
     * adapter), then the toolbar and pull-to-refresh. Last comes the sync observer, which reloads
     * when a sync finishes and lives only as long as the view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        var view = inflater.inflate(R.layout.grid_view_layout, container, false);
        var snippetsContent = inflater.inflate(
                R.layout.swipable_recycler_fragment,
                (FrameLayout) view.findViewById(R.id.content_frame));

        var emptyContainer = (ViewGroup)(snippetsContent.findViewById(R.id.empty_view_container));

        // A subclass can return 0 from getEmptyLayoutRes to skip the empty-state view.
        if (getEmptyLayoutRes() != 0 && emptyContainer != null) {
            emptyState.bindViews(inflater.inflate(getEmptyLayoutRes(), emptyContainer));

            emptyState.setEmptyStateText((TextView) view.findViewById(R.id.search_hint));
            emptyState.setEmptyTextRes(R.string.empty_hint_snippets);
            emptyState.updateVisibility(false, false, null);
        }

        setupRecycler(view);
        setupToolbar();

        swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        SwipeRefreshColorsKt.applyRefreshColors(swipeRefresh);

        swipeRefresh.setSwipeableChildren(R.id.recycler_view);
        swipeRefresh.setOnRefreshListener(createRefreshListener());

        recyclerHelper.attach(getActivity(), recyclerView);

        TermiusStorage.getInstance()
                .getSyncStateLiveData()
                .observe(getViewLifecycleOwner(), isSyncing -> onSyncStateChanged(isSyncing));

        setPendingFlag(isPendingFlag);
        return view;
    }

    /**
     * Restores the normal toolbar and, if search was open when selection began, reopens it.
     * searchQuery is copied before expand so the saved text survives any query callback the
     * expansion triggers. Rows still marked as selected are redrawn.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        selectionMode.deactivate();
        setupToolbar();
        if (wasSearchOpen) {
            if (searchMenuHelper != null) {

                String query = searchQuery;
                searchMenuHelper.expand();
                isSearchExpanded = true;
                searchMenuHelper.setQuery(query);
                wasSearchOpen = Boolean.FALSE;
            }
        }

        updateToolbar();
        if (adapter.getSelectedCount() > 0) {
            adapter.reapplySelection();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the search state so a rebuilt view starts unfiltered.
     */
    @Override
    public void onDestroyView() {
        isSearchExpanded = false;
        searchQuery = "";
        recyclerHelper.detach();
        super.onDestroyView();
    }

    /**
     * Event bus subscriber, only active between onResume and onPause; it opens the editor and
     * posts a toast message for the hotkey.
     */
    @Subscribe
    public void onNewItemEvent(HotkeyHandler.HotkeyToggleEvent event) {
        openSnippetEditor();

        ServiceHolder.getService()
                .post(
                        new SshNavigationDrawerActivity.HotkeysMessageEvent(
                                getString(R.string.hotkey_new_snippet_toast)));
    }

    @Override
    public void onPause() {
        ServiceHolder.getService().unregister(this);
        super.onPause();
    }

    /**
     * Reads the toolbar controller's menu, not the menu argument, and fails while that menu is
     * missing. An empty selection ends the mode. While search is open only the title is updated,
     * and the vault-dependent items are skipped.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu toolbarMenu = toolbarController.getMenu();
        if (toolbarMenu == null) {
            return false;
        }

        List selected = adapter.getSelectedPositions();

        if (selected.isEmpty()) {
            mode.finish();
            return false;
        }

        mode.setTitle(getString(R.string.d_selected, selected.size()));

        if (isSearchExpanded) {
            return true;
        }

        actionModeHelper.setContainers(items);
        actionModeHelper.updateMenu(toolbarMenu, selected);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view built again while not resumed (a screen over the list closed) gets its menu only
        // here: the search and the sort checks are set up on that menu.
        MenuItem searchItem = toolbarController.findMenuItem(R.id.search);
        updateToolbar();
        if (toolbarController.findMenuItem(R.id.search) != searchItem) {
            setupSearchView();
            bindMenuToSorter();
        }
        ServiceHolder.getService().register(this);
        // Reloads on each resume unless a subclass locked the filter.
        if (!isFilterLocked()) {
            refreshList();
        }
    }

    @Override
    public void onStart() {
        // Pull-to-refresh starts a full sync, so it is enabled only while the user is logged in.
        super.onStart();
        SwipeRefreshLayout refreshLayout = swipeRefresh;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(TermiusStorage.getInstance().isLoggedIn());
        }
    }

    /**
     * Needs the fragment attached because header titles come from resources. items is cleared,
     * filled from allItems by query matching, and then narrowed either to the open package or by
     * the root rules. For example, a root view with an empty query ends with packages and loose
     * snippets under their headers. Empty-state, toolbar and adapter are updated afterwards.
     */
    public void applySearchFilter(String query) {
        if (!isAdded()) {
            return;
        }

        items.clear();
        filterAndBuildList(query.toLowerCase(Locale.ENGLISH));

        if (openPackageId != -1) {
            setSelectedPackage(openPackageId);
            filterByPackage(openPackageId, !query.isEmpty());
        } else {
            rebuildUnfilteredList(!query.isEmpty());
        }

        emptyState.updateVisibility(adapter.getItemCount() == 0 && !isFirstLoad, false, query);
        toolbarController.refresh();
        adapter.notifyDataSetChanged();
        ServiceHolder.getService().post(new ToggleState(false));
    }

    /**
     * While searching, the query results already in items are narrowed; otherwise allItems is
     * used. Only snippets whose package id equals packageId are kept, so headers and package rows
     * are dropped.
     */
    protected void filterByPackage(long packageId, boolean isSearching) {
        List<ContainerModels.ContainerEntry> temp = new ArrayList<>();

        if (isSearching) temp.addAll(items);
        else temp.addAll(allItems);

        items.clear();

        for (ContainerModels.ContainerEntry entry : temp) {
            SnippetItem snippet = entry.snippetItem;
            if (snippet == null) continue;

            Long packageIdObj = snippet.getPackageId();
            if (packageIdObj != null && packageIdObj == packageId) items.add(entry);
        }

        boolean shouldShowEmpty = (adapter.getItemCount() == 0 && !isFirstLoad);
        emptyState.updateVisibility(shouldShowEmpty, false, searchQuery);
        adapter.notifyDataSetChanged();
    }

    /**
     * While selecting, a tap toggles the row, and the mode ends once nothing is left selected.
     * Otherwise a snippet row runs the snippet and a package row opens the package.
     */
    @Override
    public void onItemClick(int position, ActionCallback callback) {
        if (selectionMode.isActive()) {
            adapter.setAnimationDelay(300L);

            if (adapter.toggleSelection(position)) {
                callback.onSelectionChanged(
                        adapter.isSelected(position),
                        adapter.getItemId(position));

                if (adapter.getSelectedCount() == 0) {
                    selectionMode.getActionMode().finish();
                } else {
                    selectionMode.getActionMode().invalidate();
                }
            }
        } else {
            ContainerModels.ContainerEntry entry =
                    (ContainerModels.ContainerEntry) items.get(position);
            if (entry.getType() == 0) {
                openSnippet(entry.snippetItem.getId());
            } else if (entry.getType() == 1) {
                openPackage(entry.packageItem.getId());
            }
        }
    }

    /**
     * A subclass can override this to use a different empty layout, or return 0 to have none.
     */
    public int getEmptyLayoutRes() {
        return R.layout.snippets_empty_layout;
    }

    /**
     * If every selected row is already in the chosen vault, the sheet just closes. Otherwise an
     * analytics event is sent. A private (null) target is applied at once. When selected snippets
     * have hosts attached, the group encryption check decides whether a credentials choice comes
     * first. Anything else is applied directly.
     */
    @Override
    public void onMessageShown(MoveDialogParams params) {
        List selectedPositions = adapter.getSelectedPositions();
        Long vaultId = getEntryVaultId((ContainerModels.ContainerEntry) items.get((Integer) selectedPositions.get(0)));
        Long newVaultId = params.getSelectedVaultId();

        if (allSameVaultAs(selectedPositions, vaultId) && sameVault(vaultId, newVaultId)) {
            dismissVaultSheet();
            return;
        }

        sendContextActionEvent(params.getAction(), newVaultId == null);
        if (newVaultId == null) {
            applyVaultAction(params);
        } else if (needsKeyChange(selectedPositions)) {
            onVaultPicked(params, VaultKeys.Companion.allCheckedGroupsEncrypted(items, selectedPositions));
        } else {
            applyVaultAction(params);
        }
    }

    public int getContextMenuRes() {
        return R.menu.snippets_contextual_menu;
    }

    /**
     * Only starts a sync; the list reloads when the sync observer sees it finish.
     */
    protected SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> syncNow();
    }

    public PackageItem getPackageAt(int position) {
        ContainerModels.ContainerEntry entry =
                (ContainerModels.ContainerEntry)(items.get(position));
        return entry.packageItem;
    }

    /**
     * Does nothing without an attached view; otherwise a reload is forced even if the loader
     * already holds data.
     */
    protected void refreshList() {
        View view = getView();
        if (view != null && view.isAttachedToWindow()) {
            Loader loader = getSnippetLoader();
            loader.forceLoad();
        }
    }

    /**
     * Loads package rows then snippet rows on a background thread and keeps the last result in
     * rows. On start it delivers the cached rows and reloads when content changed or nothing is
     * cached.
     */
    public static class SnippetsLoader extends AsyncTaskLoader {

        private List rows;
        private final SnippetTitleComparator snippetNameSorter = new SnippetTitleComparator();
        private final SnippetIdComparator snippetDateSorter = new SnippetIdComparator();
        private final PackageItemLabelComparator packageNameSorter = new PackageItemLabelComparator();
        private final PackageItemIdComparator packageDateSorter = new PackageItemIdComparator();

        protected SnippetsLoader(Context context) {
            super(context);
        }

        /**
         * Results arriving after a reset are dropped; a stopped loader caches the rows without
         * delivering them until it starts again.
         */
        public void setData(List data) {
            if (isReset()) return;

            rows = data;

            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        /**
         * Counts each package's snippets by scanning every non-deleted snippet; for example, 2
         * packages and 50 snippets take 100 checks.
         */
        protected List loadPackagesWithCounts() {
            List<PackageItem> packages = ServiceLocator.getInstance().getSnippetPackageDbAdapter().getAllPackageItems();
            List<SnippetDBModel> allSnippets = ServiceLocator.getInstance().getSnippetDbAdapter().getItemListWhichNotDeleted();

            for (PackageItem pkg : packages) {
                long packageId = pkg.getId();
                int count = 0;
                for (SnippetDBModel snippet : allSnippets) {
                    Long pkgRef = snippet.getPackageId();
                    if (pkgRef != null && pkgRef == packageId) {
                        count++;
                    }
                }
                pkg.setSnippetsCount(count);
            }

            return packages;
        }

        protected boolean showHeaders() {
            return true;
        }

        /**
         * Package rows come before snippet rows, and each section has its own header when it is
         * not empty.
         */
        @Override
        public List loadInBackground() {
            rows = new ArrayList();
            rows.addAll(buildPackageRows());
            rows.addAll(buildSnippetRows());
            return rows;
        }

        protected List buildPackageRows() {
            List list = new ArrayList();
            List packages = loadPackagesWithCounts();
            if (!packages.isEmpty()) {

                if (showHeaders()) {
                    list.add(
                            new ContainerModels.ContainerEntry(
                                    getContext().getString(R.string.snippet_package_header)));
                }
                // The order is read from preferences on every load, so a change takes effect on
                // the next reload, which the sort preference's callback triggers.
                if (getSortType().equals(SortOrder.ByName))
                    packages.sort(packageNameSorter);
                else packages.sort(packageDateSorter);
                for (PackageItem snippetPackage : (List<PackageItem>) packages)
                    list.add(new ContainerModels.ContainerEntry(snippetPackage));
            }
            return list;
        }

        protected List buildSnippetRows() {
            List list = new ArrayList();
            List snippets = ServiceLocator.getInstance().getSnippetDbAdapter().getAllSnippetItems();
            if (!snippets.isEmpty()) {

                if (showHeaders()) {
                    list.add(
                            new ContainerModels.ContainerEntry(
                                    getContext().getString(R.string.snippets_header)));
                }
                if (getSortType().equals(SortOrder.ByName))
                    snippets.sort(snippetNameSorter);
                else snippets.sort(snippetDateSorter);
                for (SnippetItem snippetItem : (List<SnippetItem>) snippets)
                    list.add(new ContainerModels.ContainerEntry(snippetItem));
            }
            return list;
        }

        /**
         * Routes results through setData so the reset and started checks apply to every delivery.
         */
        @Override
        public void deliverResult(Object data) {
            setData((List) data);
        }

        /**
         * Stops any running load and drops the cache, so the next start loads from scratch.
         */
        @Override
        protected void onReset() {
            onStopLoading();

            if (rows != null) {
                rows = null;
            }
        }

        /**
         * Cached rows are delivered first for a quick display; a reload follows when the content
         * changed or nothing was cached.
         */
        @Override
        protected void onStartLoading() {
            List data = rows;
            if (data != null) {
                setData(data);
            }

            if (takeContentChanged() || rows == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }
    }

    /**
     * Holds the title and body for the single-item delete dialog built by buildDeleteMessage.
     */
    private static class DeleteMessage {
        private String title;
        private String message;

        DeleteMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }
}
