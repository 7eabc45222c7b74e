/*
 * Holds the promo row of the vault list. Binding shows one of two icons, depending on whether an
 * upgrade is available, and sets a click listener that runs the callback given at construction.
 */
package app.vault2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.Callback;
import app.ui.binding.CreateNewVaultItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PromoViewHolder extends VaultItemViewHolder {
    private final CreateNewVaultItemBinding binding;
    private final Callback clickListener;

    public PromoViewHolder(CreateNewVaultItemBinding createNewVaultItemBinding, Callback callback) {
        super(createNewVaultItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(createNewVaultItemBinding, "binding");
        Intrinsics.checkNotNullParameter(callback, "clickListener");
        ConstraintLayout root = createNewVaultItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = createNewVaultItemBinding;
        this.clickListener = callback;
    }

    private static final void dispatchClick(PromoViewHolder promoViewHolder, View view) {
        Intrinsics.checkNotNullParameter(promoViewHolder, "this$0");
        // The clicked view is ignored; the callback runs with no arguments.
        promoViewHolder.clickListener.run();
    }

    @Override
    public void bind(Object obj) {
        // An item that is not an UpgradeItem fails this cast; the adapter passes only UpgradeItem
        // instances to this holder.
        bindUpgradeItem((UpgradeItem) obj);
    }

    public void bindUpgradeItem(UpgradeItem upgradeItem) {
        Intrinsics.checkNotNullParameter(upgradeItem, "item");
        View upgradeIcon = this.binding.upgradeIcon;
        Intrinsics.checkNotNullExpressionValue(upgradeIcon, "upgradeIcon");
        // 0 and 8 are View.VISIBLE and View.GONE, so exactly one icon shows: the upgrade icon when
        // an upgrade is available, and the external-link icon otherwise.
        upgradeIcon.setVisibility(upgradeItem.getUpgradeAvailable() ? 0 : 8);
        View externalLinkIcon = this.binding.externalLinkIcon;
        Intrinsics.checkNotNullExpressionValue(externalLinkIcon, "externalLinkIcon");
        externalLinkIcon.setVisibility(!upgradeItem.getUpgradeAvailable() ? 0 : 8);
        // Each rebind installs a new listener that replaces the previous one.
        this.binding.getRoot().setOnClickListener(view -> dispatchClick(this, view));
    }
}
