/*
 * Inflates a vault-filter menu item whose action view shows either the number of selected vaults
 * or an all-selected icon, taken from the filter helper's cached count, and logs a click before
 * running the caller's action. State is static: the last created menu item and the filter helper.
 * createFilterMenuItem replaces that helper with the one it is given and registers the companion
 * as its callback, so onChanged later refreshes the counter. onChanged needs createFilterMenuItem
 * to have run first, since it reads the stored item directly. notifySelectedVaults only logs
 * analytics for a selection change.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.room.VaultEntity;

import app.analytics.Analytics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import vault.EncryptedItemsFilter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class VaultFilterMenu {
    /**
     * Holds the item from the latest createFilterMenuItem call; a later call replaces it, so only
     * that menu's counter is refreshed.
     */
    private static MenuItem vaultFilterItem;
    public static final Companion Companion = new Companion();

    /** The companion's member for Kotlin callers, which can't reach a Java class's Companion field. */
    public static void notifySelectedVaults(long vaultId, boolean isSelected) {
        Companion.notifySelectedVaults(vaultId, isSelected);
    }
    /**
     * Starts as a helper from create() and is replaced by the argument to createFilterMenuItem.
     */
    private static EncryptedItemsFilter filterEntityHelper = EncryptedItemsFilter.Companion.create();

    public static final class Companion implements EncryptedItemsFilter.Callback {

        private final void bindFilterClickListener(MenuItem filterItem, Function0<Unit> onClickAction) {
            View filterItemInner = filterItem.getActionView();
            // An item with no action view gets neither a counter nor a click listener.
            if (filterItemInner != null) {
                setupFilterActionView(filterItemInner, onClickAction);
            }
        }

        private final void setupFilterActionView(View actionView, Function0<Unit> onClickAction) {
            updateFilterCounter(actionView);
            // Each click logs to analytics first, then runs the caller's action.
            actionView.setOnClickListener(view -> {
                Analytics.getInstance().logFilterClick();
                onClickAction.invoke();
            });
        }

        private final void updateFilterCounter(View actionView) {
            AppCompatTextView vaultFilterCount = actionView.findViewById(R.id.selected_vaults_counter);
            AppCompatImageView allVaultsSelectedIcon = actionView.findViewById(R.id.all_selected_icon);
            int itemsCount = filterEntityHelper.getCachedCount();
            // -1 means all vaults are selected
            if (itemsCount != -1) {
                // For example, a count of 3 shows "3" and hides the icon, while -1 clears the text
                // and shows the icon.
                vaultFilterCount.setText(String.valueOf(itemsCount));
                allVaultsSelectedIcon.setVisibility(View.GONE);
            } else {
                vaultFilterCount.setText("");
                allVaultsSelectedIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChanged() {
            MenuItem item = vaultFilterItem;
            View actionView = item.getActionView();
            if (actionView != null) {
                updateFilterCounter(actionView);
            }
        }

        public final MenuItem createFilterMenuItem(
                EncryptedItemsFilter filterHelper,
                Menu menu,
                MenuInflater menuInflater,
                Function0<Unit> onClickAction) {
            // The helper is replaced and this companion registered as its callback, so change
            // notifications from the new helper update this item's counter through onChanged.
            filterEntityHelper = filterHelper;
            filterEntityHelper.setCallback(this);
            menuInflater.inflate(R.menu.vault_filter_menu, menu);
            // The inflated menu is expected to contain this item id, since the listener binding
            // below uses the result directly.
            vaultFilterItem = menu.findItem(R.id.vault_filter_menu_item);
            bindFilterClickListener(vaultFilterItem, onClickAction);
            return vaultFilterItem;
        }

        public final void notifySelectedVaults(long vaultId, boolean isSelected) {
            // The list starts from every loaded vault id. The given id is then appended when
            // selected, or one occurrence of it is removed when not. With vaults 1 and 2 loaded,
            // selecting 3 logs size 3 and deselecting 2 logs size 1.
            Iterable<VaultEntity> vaults = filterEntityHelper.loadVaults();
            // collectionSizeOrDefault uses the collection's size as the initial capacity, or 10
            // when the iterable is not a Collection.
            Collection<Long> vaultIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(vaults, 10));
            for (VaultEntity vault : vaults) {
                vaultIds.add(vault.getId());
            }
            ArrayList<Long> selectedVaults = new ArrayList<>(vaultIds);

            // Boxing to Long makes remove below call remove(Object) and drop that value, rather
            // than remove(int), which would drop an index.
            Long selectedVaultId = vaultId;
            if (isSelected) {
                selectedVaults.add(selectedVaultId);
            } else {
                selectedVaults.remove(selectedVaultId);
            }

            boolean isAllVaultsSelected = false;
            if (!selectedVaults.isEmpty()) {
                // The flag becomes true when any id in the list equals -1024; null ids and all
                // others are skipped.
                for (Long id : selectedVaults) {
                    if (id == null || id.longValue() != -1024L) {
                        continue;
                    }
                    isAllVaultsSelected = true;
                    break;
                }
            }
            Analytics.getInstance().logSelectedVaults(selectedVaults.size(), isAllVaultsSelected);
        }

        private Companion() {}
    }
}
