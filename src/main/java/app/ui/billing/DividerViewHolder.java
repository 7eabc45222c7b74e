/*
 * Binds a SpacerItem into the starter-plan card layout by only showing or hiding its outline view;
 * no price or label text is set. The adapter reaches it through bind, which casts its argument and
 * delegates to bindItem.
 */
package app.ui.billing;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.EndOfTrialStarterPlanCardBinding;

import plans.SpacerItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for a SpacerItem; it only toggles the outline and shows no price text.
 */
public final class DividerViewHolder extends PriceLabelViewHolder {

    private final EndOfTrialStarterPlanCardBinding binding;

    public void bindItem(SpacerItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");

        View outline = binding.outline;
        Intrinsics.checkNotNullExpressionValue(outline, "outline");
        // Visibility depends only on item.isOutlineVisible, and GONE also removes the outline from
        // the layout.
        outline.setVisibility(item.isOutlineVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Object any, boolean isSelected) {
        // Requires a SpacerItem; any other type fails the cast.
        bindItem((SpacerItem) any, isSelected);
    }

    public DividerViewHolder(EndOfTrialStarterPlanCardBinding binding) {
        // Java requires super to run first, so binding.getRoot() is called before the null check,
        // and a null binding throws at that call instead.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout constraintLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        this.binding = binding;
    }
}
