/*
 * Lists, reorders, deletes and restores the user's shortcut groups. Groups are read from the
 * database into groups and then copied into ShortcutGroupsAdapter. Drags reorder the adapter's
 * copy, and SortOrderHelper writes the new order back. Deletes remove a group from both groups and
 * the database and queue an UndoEntry behind a snackbar. Every database write sets dirty, and when
 * the view is destroyed a dirty screen sends its first two groups to analytics. The
 * ActionModeEvent and the action bar title are switched when the view is created and switched back
 * when it is destroyed.
 */
package shortcuts;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.fragments.shortcuts.CreateShortcutsViewModel;
import com.server.auditor.ssh.client.help.ShortcutsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.talmelio.ui.ActionModeEvent;
import app.analytics.Analytics;
import base.BaseFragment2;
import app.ui.binding.ShortcutsFragmentBinding;
import app.di.ServiceLocator;
import alerts.AlertDialogBuilder;
import events.ShortcutsChangedEvent;
import logging.ErrorLogger;
import app.shortcuts.model.ShortcutsTrain;
import app.ui.ServiceHolder;
import app.ui.SnackbarBuilder;

public class ShortcutsTrainFragment extends BaseFragment2 {
    /**
     * Remembers the index a deleted group had, so undo can put it back at that index.
     */
    protected static class UndoEntry {
        int position;
        ShortcutsTrain group;

        UndoEntry(int position, ShortcutsTrain group) {
            this.position = position;
            this.group = group;
        }
    }

    /**
     * Collects every group deleted while one snackbar is showing. A single click on the snackbar
     * action restores all of them.
     */
    class UndoClickListener implements View.OnClickListener {
        final private Stack<UndoEntry> undoStack = new Stack<>();

        void pushUndo(UndoEntry entry) {
            undoStack.push(entry);
        }

        int getUndoCount() {
            return undoStack.size();
        }

        @Override
        public void onClick(View button) {
            // Entries pop in reverse order of deletion, so each stored index is valid again once
            // the later deletions are undone. Example with orders A=0, B=100, C=200: delete B at
            // 1, then A at 0, leaving [C]. Undo puts A at 0 with order 200-100=100, then B at 1
            // between 100 and 200, giving 150.
            while (!undoStack.empty()) {
                UndoEntry undoTop = undoStack.pop();
                ShortcutsTrain shortcutsTrain = undoTop.group;
                int position = undoTop.position;
                // The id is reset before the group is re-added. The ids used afterwards come from
                // the loadGroups reload at the end.
                shortcutsTrain.setId(0);

                if (position == 0) {
                    // if the item was in front
                    if (groups.size() > 0) {
                        shortcutsTrain.setOrder(groups.get(0).getOrder() - 100);
                    } else {
                        // If no groups remain, any order works and 100 is used.
                        shortcutsTrain.setOrder(100);
                    }
                } else if (position == groups.size()) {
                    // if the item was at the end
                    shortcutsTrain.setOrder(groups.get(groups.size() - 1).getOrder() + 100);
                } else {
                    // if the item was in the middle somewhere
                    double next = groups.get(position).getOrder();
                    double prev = groups.get(position - 1).getOrder();
                    shortcutsTrain.setOrder(prev + (next - prev) / 2.);
                }

                groups.add(position, shortcutsTrain);
                ShortcutsTrainDBModel model = new ShortcutsTrainDBModel(shortcutsTrain);
                dbAdapter.add(model);
                adapter.notifyDataSetChanged();
                dirty = true;
            }
            // Reloads from the database so that the adapter's copy, which groups.add does not
            // touch, and the ids match the stored rows.
            loadGroups();
            binding.shortcutsRecycler.scrollToPosition(0);
        }
    }

    class SortOrderHelper {
        /**
         * Compares only neighbouring groups in the adapter's current order. Repeated midpoint
         * splitting produces equal neighbours once no double lies between two orders.
         * Double.MIN_VALUE is the smallest positive double, so a first order of 0 does not match
         * the starting value.
         */
        private boolean hasDuplicateOrder() {
            List<ShortcutsTrain> items = adapter.getItems();
            double lastOrder = Double.MIN_VALUE;
            for (ShortcutsTrain i : items) {
                if (lastOrder != i.getOrder()) {
                    lastOrder = i.getOrder();
                } else {
                    return true;
                }
            }
            return false;
        }

        /**
         * Renumbers every group as 0, 100, 200 and so on in on-screen order and writes each one.
         * It then logs a non-fatal error so the collision is still reported.
         */
        private void repairOrder() {
            List<ShortcutsTrain> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                ShortcutsTrain item = items.get(i);
                item.setOrder(i * 100);
                updateGroup(item);
            }
            ErrorLogger.INSTANCE.logNonFatal( new RuntimeException("Non fatal, shortcuts groups sorting collision was repaired"));
        }

        /**
         * position is where the drag ended, so it holds the moved group. onItemMove changed only
         * that group's order, so saving it alone is enough unless orders have collided.
         */
        void onDragFinished(int position) {
            if (!hasDuplicateOrder()) {
                ShortcutsTrain shortcutsTrain = (ShortcutsTrain) adapter.getItems().get(position);
                updateGroup(shortcutsTrain);
            } else {
                repairOrder();
            }
        }
    }

    /**
     * Takes the group from the adapter at this position and removes the same index from groups. It
     * then refreshes the adapter's copy from groups.
     */
    private void deleteGroup(int position) {
        ShortcutsTrain shortcutsTrain = (ShortcutsTrain) adapter.getItem(position);
        groups.remove(position);
        adapter.setItems(groups);
        adapter.notifyDataSetChanged();

        // Only a group with an id above 0 has a database row to delete.
        if (shortcutsTrain.getId() > 0) {
            dbAdapter.removeItemByLocalId(shortcutsTrain.getId());
            dirty = true;
        }

        // A new snackbar starts a new undo stack, so groups deleted under an earlier snackbar that
        // has since hidden can no longer be undone.
        if (snackbar == null || !snackbar.isShown()) {
            undoListener = new UndoClickListener();

            snackbar = SnackbarBuilder.SnackbarFactory.make(requireActivity(), binding.shortcutsRecycler, R.string.shortcuts_group_deleted_snackbar, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, undoListener)
                    .setActionTextColor(ContextCompat.getColor(requireActivity(), R.color.palette_blue));
        } else if (snackbar.isShown()) {
            // The count is read before this delete is pushed, hence the +1. With two entries
            // already queued, the text begins with 3.
            snackbar.setText(undoListener.getUndoCount() + 1 + " " + getString(R.string.shortcut_groups_deleted));
        }

        undoListener.pushUndo(new UndoEntry(position, shortcutsTrain));
        snackbar.show();
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private DeleteCallback createDeleteCallback() {
        return new DeleteCallback() {
            @Override
            public void onDeleteRequested(int position) {
                deleteGroup(position);
            }
        };
    }

    private DragStartCallback createDragCallback() {
        return new DragStartCallback() {
            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
                // Uses the helper created in setupRecycler. The adapter calls this when its drag
                // anchor is touched down.
                itemTouchHelper.startDrag(viewHolder);
            }
        };
    }

    private void updateKeyboardPreview() {
        if (AppStorage.getInstance().hasPremium()) {
            binding.shortcutPromoImageView.setActualImageResource(R.drawable.premium_keyboard_preview);
        } else {
            binding.shortcutPromoImageView.setActualImageResource(R.drawable.free_keyboard_preview);
        }
    }

    private void setupRecycler() {
        binding.shortcutsRecycler.setAdapter(adapter);
        binding.shortcutsRecycler.setLayoutManager(createLayoutManager());
        binding.emptyText.setVisibility(View.GONE);

        // The adapter doubles as the move listener. The helper reads the adapter's list and saves
        // through updateGroup.
        ItemTouchHelper.Callback callback =
                new ItemTouchCallback(adapter, new SortOrderHelper());

        // A new helper is created for each view, while the adapter from onCreate is reused across
        // views.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.shortcutsRecycler);
    }

    private void onRestoreDefaultConfirmed(DialogInterface dialogInterface, int i) {
        restoreDefaults();
    }


    private ShortcutGroupsAdapter adapter;
    private ShortcutsTrainDBAdapter dbAdapter;
    private final List<ShortcutsTrain> groups = new ArrayList<>();
    private UndoClickListener undoListener;
    private Snackbar snackbar;
    private boolean dirty = false;
    private ItemTouchHelper itemTouchHelper;
    private ShortcutsFragmentBinding binding;
    private CharSequence previousTitle;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // After a configuration change, a new layout manager and a full rebind lay the rows
            // out again.
            binding.shortcutsRecycler.setLayoutManager(createLayoutManager());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceHolder.getService().post(new ShortcutsChangedEvent());
        // The adapter is built once per fragment, before any view exists. groups is still empty at
        // this point, and real data is loaded in onResume.
        adapter = new ShortcutGroupsAdapter(createDragCallback(), createDeleteCallback());
        adapter.setItems(groups);
        dbAdapter = ServiceLocator.getInstance().getShortcutsTrainDbAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ShortcutsFragmentBinding.inflate(inflater, container, false);

        View view = wrapWithBackground(binding.getRoot(), R.layout.base_fragment_with_bg, R.dimen.layout_util_no_top_margin);

        // Stores the current title so onDestroyView can restore it.
        updateTitle();
        updateKeyboardPreview();
        setupRecycler();
        ViewModelProvider viewModelStoreOwner = new ViewModelProvider(requireActivity());
        CreateShortcutsViewModel model = viewModelStoreOwner.get(CreateShortcutsViewModel.class);
        // A signal from the activity-scoped view model reloads the list. The Boolean value itself
        // is ignored.
        model.getShortcutsCreate().observe(getViewLifecycleOwner(), it -> onShortcutsChanged((Boolean) it));
        // Paired with ActionModeEvent(true) in onDestroyView.
        ServiceHolder.getService().post(new ActionModeEvent(false));
        return view;
    }

    private void onShortcutsChanged(Boolean it) {
        loadGroups();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Saving runs before binding is cleared. Resetting dirty means another view teardown sends
        // nothing unless there are new edits.
        if (dirty) {
            saveChanges();
            dirty = false;
        }
        super.onDestroyView();
        binding = null;
        // The screen it was opened over (the settings) shows its own title again.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(previousTitle);
        }
        ServiceHolder.getService().post(new ActionModeEvent(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rereads the database and rebinds, because loadGroups itself does not notify
        // the adapter.
        loadGroups();
        adapter.notifyDataSetChanged();
    }


    private void onAddClicked(View v) {
        showAddFragment();
    }

    private static Boolean falseSupplier() {
        return false;
    }

    private static Boolean falsePredicate(Boolean it) {
        return false;
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled = true;
        if (menuItem.getItemId() == R.id.restore_default) {
            String title = getString(R.string.shortcuts_restore_default_title);

            AlertDialogBuilder dialog = new AlertDialogBuilder(requireActivity());
            dialog.setTitle(title)
                    .setMessage(getString(R.string.shortcuts_restore_default_message))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(getString(R.string.shortcuts_restore_button), (it, which) ->
                            onRestoreDefaultConfirmed(it, which));
            dialog.create().show();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1234 with result code 0 reloads the list and marks it dirty. Any other
        // result is ignored.
        if (requestCode == 1234) {
            if (resultCode == 0) {
                onUndoRestored();
            }
        }
    }

    private void onUndoRestored() {
        loadGroups();
        adapter.notifyDataSetChanged();
        binding.shortcutsRecycler.scrollToPosition(0);
        dirty = true;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setOnActionClickListener(this::onAddClicked);
        toolbar.setActionIcon(R.drawable.ic_plus_action);
        toolbar.setMenuResource(R.menu.shortcuts_option_menu);
        toolbar.setActionVisibilityProvider(() -> falseSupplier());
        toolbar.setHideFunction((it) -> falsePredicate(it));
        toolbar.setMenuItemClickListener((menu) ->
                onMenuItemSelected(menu));
    }

    private void saveChanges() {
        // subList views at most the first two groups, and Math.min covers lists with zero or one
        // group.
        List cut = groups.subList(0, Math.min(groups.size(), 2));
        List shortcuts = ShortcutsHelper.INSTANCE.convert(cut);
        Analytics.getInstance().sendShortcuts(shortcuts);
    }

    private void showAddFragment() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        DialogFragment fragment = new CreateShortcutDialogFragment();
        // On tablets the create screen shows as a dialog. On phones it is added over the drawer
        // layout and placed on the back stack so Back closes it.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            fragment.show(fragmentManager, "default");
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.drawer_layout, fragment).addToBackStack(null).commit();
        }
    }

    private void updateTitle() {
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();

        // previousTitle stays null if there is no activity or action bar. onDestroyView then sets
        // a null title.
        if (compatActivity == null) {
            return;
        }

        ActionBar actionBar = compatActivity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        previousTitle = actionBar.getTitle();
        actionBar.setTitle(R.string.shortcuts_title);
    }

    private void loadGroups() {
        // Builds fresh ShortcutsTrain objects in the order getItemList returns the rows. The
        // caller must notify the adapter afterwards.
        List<ShortcutsTrainDBModel> dbModels = dbAdapter.getItemList(null);
        groups.clear();
        for (int i = 0; i < dbModels.size(); i++) {
            ShortcutsTrainDBModel model = dbModels.get(i);
            ShortcutsTrain group = new ShortcutsTrain(model);
            groups.add(group);
        }
        adapter.setItems(groups);

        if (groups.size() == 0) {
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    private void updateGroup(ShortcutsTrain group) {
        ShortcutsTrainDBModel dbModel = new ShortcutsTrainDBModel(group);
        // Writes the whole group over its row, found by local id.
        dbAdapter.editByLocalId(group.getId(), dbModel.toContentValues());
        dirty = true;
    }

    public void restoreDefaults() {
        // The adapter is cleared and notified first, so the list holds no old groups while
        // populateShortcuts rebuilds the stored rows.
        adapter.setItems(new ArrayList());
        adapter.notifyDataSetChanged();

        // Passing false means this is not an import, so eligible users also get the promoted keys
        // first.
        ShortcutsPopulator.populateShortcuts(false);
        loadGroups();
        adapter.notifyDataSetChanged();
        binding.shortcutsRecycler.scrollToPosition(0);
    }
}
