/*
 * View holder for vault selector rows. bindSelector shows the request's name, a selection mark and
 * an upgrade icon, then either wires clicks to ItemCallback.onItem with the bound request or
 * disables the views. Both branches reset the enabled state and the click listener, so a recycled
 * holder does not keep settings from a previous row.
 */
package app.vault2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ItemCallback;
import app.ui.binding.VaultSelectorItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VaultSelectorViewHolder extends VaultItemViewHolder {
    private final VaultSelectorItemBinding binding;
    private final ItemCallback actionCallback;

    public VaultSelectorViewHolder(@NonNull VaultSelectorItemBinding vaultSelectorItemBinding, @NonNull ItemCallback itemCallback) {
        super(vaultSelectorItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(vaultSelectorItemBinding, "binding");
        Intrinsics.checkNotNullParameter(itemCallback, "actionCallback");
        ConstraintLayout root = vaultSelectorItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = vaultSelectorItemBinding;
        this.actionCallback = itemCallback;
    }

    private final void disableActions() {
        this.binding.icon.setEnabled(false);
        this.binding.name.setEnabled(false);
        this.binding.selectedMark.setEnabled(false);
        // The no-op listener replaces any earlier one, so clicks on a disabled row reach no
        // callback.
        this.binding.getRoot().setOnClickListener(view -> onDisabledClick(view));
    }

    // Swallows clicks on a disabled item.
    private static final void onDisabledClick(View view) {
    }

    private final void setActionVisible(boolean z) {
        // INVISIBLE keeps the mark's space, so rows line up whether selected or not.
        this.binding.selectedMark.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    private static final void onItemClicked(VaultSelectorViewHolder vaultSelectorViewHolder, ChainingRequest chainingRequest, View view) {
        Intrinsics.checkNotNullParameter(vaultSelectorViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(chainingRequest, "$item");
        // Reports the request captured at bind time.
        vaultSelectorViewHolder.actionCallback.onItem(chainingRequest);
    }

    @Override
    public void bind(@NonNull Object obj) {
        // The cast holds when reached through VaultAdapter, which checks for ChainingRequest
        // first.
        bindSelector((ChainingRequest) obj);
    }

    public void bindSelector(@NonNull ChainingRequest chainingRequest) {
        Intrinsics.checkNotNullParameter(chainingRequest, "item");
        this.binding.name.setText(chainingRequest.getDisplayName());
        this.setActionVisible(chainingRequest.isSelected());
        View imageView = this.binding.upgradeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "upgradeIcon");
        // Only TeamPromotion shows the icon; a null promotion type hides it.
        imageView.setVisibility(Intrinsics.areEqual(chainingRequest.getPromotionType(), FilterSelection.TeamPromotion.INSTANCE) ? View.VISIBLE : View.GONE);
        if (chainingRequest.isEnabled()) {
            VaultSelectorViewHolder holder = this;
            // Re-enables all three views, because an earlier bind of another row may have disabled
            // this holder.
            this.binding.icon.setEnabled(true);
            this.binding.name.setEnabled(true);
            this.binding.selectedMark.setEnabled(true);
            this.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, chainingRequest, view));
        } else {
            this.disableActions();
        }
    }
}
