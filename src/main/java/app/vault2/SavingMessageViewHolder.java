/*
 * View holder for separator rows: it keeps the inflated binding and, on each bind, shows or hides
 * the whole row from the item's visible flag.
 */
package app.vault2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SavingMessageItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SavingMessageViewHolder extends VaultItemViewHolder {
    private final SavingMessageItemBinding binding;

    public SavingMessageViewHolder(@NonNull SavingMessageItemBinding savingMessageItemBinding) {
        super(savingMessageItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(savingMessageItemBinding, "binding");
        ConstraintLayout root = savingMessageItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = savingMessageItemBinding;
    }

    @Override
    public void bind(@NonNull Object obj) {
        // The cast holds when called through VaultAdapter, which checks first that the item is a
        // FilterSeparatorItem; any other object throws ClassCastException.
        bindSeparator((FilterSeparatorItem) obj);
    }

    public void bindSeparator(@NonNull FilterSeparatorItem filterSeparatorItem) {
        Intrinsics.checkNotNullParameter(filterSeparatorItem, "item");
        // GONE rather than INVISIBLE, so a hidden separator takes no space in the list.
        this.binding.getRoot().setVisibility(filterSeparatorItem.getVisible() ? View.VISIBLE : View.GONE);
    }
}
