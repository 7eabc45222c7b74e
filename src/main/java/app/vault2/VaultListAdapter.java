/*
 * Shows the vault list in a RecyclerView from an internal list of FilterItem entries, which
 * setVaults replaces wholesale. Each item's own view type picks the holder: 0 builds a promo row
 * and 1 a vault filter row, and both share the action callback. Stable ids are on, so getItemId
 * derives an id from each item. Binding checks that the item fits the holder before passing it on.
 */
package app.vault2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ResultCallback;
import app.ui.binding.CreateNewVaultItemBinding;
import app.ui.binding.VaultFilterItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VaultListAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    public static final int VIEW_TYPE_LIMIT = 8;
    private final ResultCallback actionCallback;
    private final List<FilterItem> vaults;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public VaultListAdapter(ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "actionCallback");
        this.actionCallback = resultCallback;
        this.vaults = new ArrayList();
        // With stable ids on, RecyclerView relies on getItemId returning the same id for the same
        // item across updates.
        setHasStableIds(true);
    }

    /**
     * Binds only when the item is an instance of the expected class; a null item or one of another
     * type leaves the holder untouched.
     */
    private final void dispatchHolderItem(VaultItemViewHolder holder, Object obj, Class<?> cls) {
        if (cls.isInstance(obj)) {
            Object validItem = cls.cast(obj);
            if (validItem != null) {
                holder.bind(validItem);
            }
        }
    }

    /**
     * Each holder type accepts one item class. For example, a FilterContainer at a
     * PromoViewHolder's position is skipped, and holders of any other type are never bound here.
     */
    public void bindItem(VaultItemViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FilterItem filterItem = vaults.get(i);
        if (holder instanceof PromoViewHolder) {
            dispatchHolderItem(holder, filterItem, UpgradeItem.class);
        } else if (holder instanceof VaultFilterViewHolder) {
            dispatchHolderItem(holder, filterItem, FilterContainer.class);
        }
    }

    @Override
    public VaultItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Any view type other than 0 or 1 throws IllegalArgumentException, so every item's
        // getViewType must return one of those two.
        switch (i) {
            case 0:
                CreateNewVaultItemBinding createNewVaultItemBinding = CreateNewVaultItemBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(createNewVaultItemBinding, "inflate(...)");
                return new PromoViewHolder(createNewVaultItemBinding, this.actionCallback);
            case 1:
                VaultFilterItemBinding vaultFilterItemBinding = VaultFilterItemBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(vaultFilterItemBinding, "inflate(...)");
                return new VaultFilterViewHolder(vaultFilterItemBinding, this.actionCallback);
            default:
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    /**
     * The list is cleared and refilled from the given elements, so later changes to the caller's
     * list are not seen; notifyDataSetChanged then refreshes every row.
     */
    public final void setVaults(List<? extends FilterItem> newVaults) {
        Intrinsics.checkNotNullParameter(newVaults, "newVaults");
        vaults.clear();
        vaults.addAll(newVaults);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vaults.size();
    }

    @Override
    public long getItemId(int i) {
        long id;
        try {
            FilterItem vaultItem = vaults.get(i);
            if (vaultItem instanceof UpgradeItem) {
                // Upgrade and separator items use their view type as their id.
                id = vaultItem.getViewType();
            } else if (vaultItem instanceof FilterContainer) {
                // Vault-backed items use the vault's id, so a vault with id 42 gives 42; a null
                // vault id gives -1024.
                Long vaultId = ((FilterContainer) vaultItem).getVault().getId();
                id = vaultId != null ? vaultId.longValue() : -1024L;
            } else if (vaultItem instanceof ChainingRequest) {
                Long vaultId = ((ChainingRequest) vaultItem).getVault().getId();
                id = vaultId != null ? vaultId.longValue() : -1024L;
            } else {
                if (!(vaultItem instanceof FilterSeparatorItem)) {
                    // Any other FilterItem subtype throws here.
                    throw new NoWhenBranchMatchedException();
                }
                id = vaultItem.getViewType();
            }
        } catch (IndexOutOfBoundsException e) {
            // An index outside the list yields -1 instead of an exception.
            id = -1;
        }
        return id;
    }

    @Override
    public int getItemViewType(int i) {
        // Unlike getItemId, an index outside the list throws IndexOutOfBoundsException here.
        return vaults.get(i).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only builds VaultItemViewHolder subclasses.
        bindItem((VaultItemViewHolder) holder, i);
    }
}
