/*
 * RecyclerView adapter for the vault list. setVaultContainers replaces its whole row list,
 * getItemViewType reads each row's view type, onCreateViewHolder inflates a matching holder, and
 * onBindViewHolder passes the row to that holder only if its class fits. Selector and promo
 * holders get the shared ItemCallback for clicks. Stable ids are on, so getItemId must give each
 * row a lasting id, drawn from the vault id or the view type.
 */
package app.vault2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemCallback;
import app.ui.binding.CreateNewVaultItemBinding;
import app.ui.binding.SavingMessageItemBinding;
import app.ui.binding.VaultSelectorItemBinding;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("NotifyDataSetChanged")
public final class VaultAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the rows, filled only by setVaultContainers, so changes to the
     * caller's list after that call are not seen.
     */
    private final List items;
    private final ItemCallback actionCallback;

    public VaultAdapter(@NonNull ItemCallback actionCallback) {
        super();
        Intrinsics.checkNotNullParameter(actionCallback, "actionCallback");
        this.actionCallback = actionCallback;
        this.items = new ArrayList<FilterItem>();
        // From here on getItemId must return the same id for the same row across updates.
        setHasStableIds(true);
    }

    private void bindHolder(VaultItemViewHolder viewHolder, Object item, @NonNull Class cls) {
        // A row whose class does not match the holder is skipped, and the holder keeps whatever it
        // showed before.
        if (cls.isInstance(item)) {
            Object obj = cls.cast(item);
            if (obj != null) {
                viewHolder.bind(obj);
            }
        }
    }

    public void bindItem(@NonNull VaultItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        FilterItem filterItem = (FilterItem) this.items.get(position);
        // Picks the expected row class from the holder's type; a holder of any other type is not
        // bound at all.
        if (viewHolder instanceof PromoViewHolder) {
            this.bindHolder(viewHolder, filterItem, UpgradeItem.class);
        } else if (viewHolder instanceof VaultSelectorViewHolder) {
            this.bindHolder(viewHolder, filterItem, ChainingRequest.class);
        } else if (viewHolder instanceof SavingMessageViewHolder) {
            this.bindHolder(viewHolder, filterItem, FilterSeparatorItem.class);
        }
    }

    @NonNull
    @Override
    public VaultItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Types 0, 2 and 3 have holders; any other type throws IllegalArgumentException.
        switch (viewType) {
            case 0:
                CreateNewVaultItemBinding binding = CreateNewVaultItemBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new PromoViewHolder(binding, this.actionCallback);
            case 2:
                VaultSelectorItemBinding vaultSelectorItemBinding = VaultSelectorItemBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(vaultSelectorItemBinding, "inflate(...)");
                return new VaultSelectorViewHolder(vaultSelectorItemBinding, actionCallback);
            case 3:
                SavingMessageItemBinding savingMessageItemBinding = SavingMessageItemBinding.inflate(inflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(savingMessageItemBinding, "inflate(...)");
                return new SavingMessageViewHolder(savingMessageItemBinding);
            default:
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    public final void setVaultContainers(@NonNull List<? extends FilterItem> newVaultContainers) {
        Intrinsics.checkNotNullParameter(newVaultContainers, "newVaultContainers");
        this.items.clear();
        // Clear then addAll swaps the content in place, and notifyDataSetChanged redraws every row
        // because no diff is computed.
        this.items.addAll(newVaultContainers);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        long obj;
        try {
            FilterItem filterItem = (FilterItem) this.items.get(position);
            if (filterItem instanceof UpgradeItem) {
                obj = (long) filterItem.getViewType();
            } else if (filterItem instanceof FilterContainer) {
                // Vaults without an id share a fixed fallback id.
                Long vaultId = ((FilterContainer) filterItem).getVault().getId();
                // A vault with id 42 gives row id 42; a vault with no id gives -1024, so two such
                // rows share an id.
                obj = vaultId != null ? vaultId : -1024L;
            } else if (filterItem instanceof ChainingRequest) {
                Long vaultId = ((ChainingRequest) filterItem).getVault().getId();
                obj = vaultId != null ? vaultId : -1024L;
            } else if (filterItem instanceof FilterSeparatorItem) {
                // A separator's id is its view type, 3.
                obj = (long) filterItem.getViewType();
            } else {
                // Any other FilterItem subtype throws, so a new row class needs a branch here.
                throw new NoWhenBranchMatchedException();
            }
            return obj;
        } catch (IndexOutOfBoundsException e) {
            // A position outside the list gives -1 instead of throwing.
            return -1L;
        }
    }

    @Override
    public int getItemViewType(int position) {
        FilterItem filterItem = (FilterItem) this.items.get(position);
        return filterItem.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder made by onCreateViewHolder is a VaultItemViewHolder, which this cast relies
        // on.
        this.bindItem((VaultItemViewHolder) viewHolder, position);
    }
}
