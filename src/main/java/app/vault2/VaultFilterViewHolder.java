/*
 * View holder for vault filter rows. bindFilter shows the container's name, a checkbox taken from
 * the vault entity and an upgrade icon for team promotions, and routes row clicks to the
 * ResultCallback with the bound container. The enable and disable methods switch both the checkbox
 * and the row, and isChecked reads the box's current state.
 */
package app.vault2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ResultCallback;
import app.ui.binding.VaultFilterItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VaultFilterViewHolder extends VaultItemViewHolder {
    private final VaultFilterItemBinding binding;
    private final ResultCallback actionCallback;

    public VaultFilterViewHolder(@NonNull VaultFilterItemBinding vaultFilterItemBinding, @NonNull ResultCallback resultCallback) {
        super(vaultFilterItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(vaultFilterItemBinding, "binding");
        Intrinsics.checkNotNullParameter(resultCallback, "actionCallback");
        ConstraintLayout root = vaultFilterItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = vaultFilterItemBinding;
        this.actionCallback = resultCallback;
    }

    private static final void onItemClicked(VaultFilterViewHolder vaultFilterViewHolder, FilterContainer filterContainer, View view) {
        Intrinsics.checkNotNullParameter(vaultFilterViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(filterContainer, "$item");
        // Sends the container captured at bind time, so a recycled row reports its latest item.
        vaultFilterViewHolder.actionCallback.onResult(filterContainer);
    }

    @Override
    public void bind(@NonNull Object obj) {
        bindFilter((FilterContainer) obj);
    }

    /**
     * Reads the widget itself rather than the bound vault entity.
     */
    public final boolean isChecked() {
        return this.binding.checkbox.isChecked();
    }

    public final void disableActions() {
        // Both the box and the row are switched, so neither can be used while disabled.
        this.binding.checkbox.setEnabled(false);
        this.binding.getRoot().setEnabled(false);
    }

    public final void enableActions() {
        this.binding.checkbox.setEnabled(true);
        this.binding.getRoot().setEnabled(true);
    }

    public void bindFilter(@NonNull FilterContainer filterContainer) {
        Intrinsics.checkNotNullParameter(filterContainer, "item");
        this.binding.name.setText(filterContainer.getDisplayName());
        // The checked state comes from the vault entity, not from a field of the container; the box
        // is drawn in it at once (a rebound row's box would otherwise be left on its tick's animation).
        this.binding.checkbox.setChecked(filterContainer.getVault().isEnabled());
        this.binding.checkbox.jumpDrawablesToCurrentState();
        View imageView = this.binding.upgradeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "upgradeIcon");
        // Only TeamPromotion shows the icon; a null promotion type hides it.
        imageView.setVisibility(Intrinsics.areEqual(filterContainer.getPromotionType(), FilterSelection.TeamPromotion.INSTANCE) ? View.VISIBLE : View.GONE);
        VaultFilterViewHolder holder = this;
        // A new listener on every bind replaces the one set for the row's previous item.
        this.binding.getRoot().setOnClickListener(view -> onItemClicked(holder, filterContainer, view));
    }
}
