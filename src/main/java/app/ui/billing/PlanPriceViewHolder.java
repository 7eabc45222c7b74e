/*
 * Binds a ProItem into the pro-plan card layout. The price is formatted from the item's currency
 * and amount, its price-per labels are joined into one line, the pay-period note is set, and the
 * outline is shown or hidden. All label text comes from the PriceLabelViewHolder helpers, and bind
 * casts its argument before delegating to bindItem.
 */
package app.ui.billing;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.navigation.PriceFormatter;

import app.ui.binding.EndOfTrialProPlanCardBinding;

import app.ui.common.ActionState;
import plans.ProItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card holder that binds a ProItem into the pro-plan card layout.
 */
public final class PlanPriceViewHolder extends PriceLabelViewHolder  {

    private final EndOfTrialProPlanCardBinding binding;

    public void bindItem(ProItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        // PriceFormatter combines the currency and amount into the single price string shown on
        // the card.
        String formattedPrice = PriceFormatter.INSTANCE.format(item.getCurrency(), item.getAmount());
        binding.price.setText(formattedPrice);

        // Each ActionState becomes its label, joined with ", " and no truncation. For example, a
        // single ActionStateNone gives just the per-month text.
        binding.pricePerType.setText(CollectionsKt.joinToString(item.getPricePerTypes(), ", ", "", "", -1, "...", new Function1<ActionState, CharSequence>() {
            @Override
            public CharSequence invoke(ActionState it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return getPricePerText(it);
            }
        }));

        binding.payAdditionalInfo.setText(getPayPeriodText(item.getPayPeriodType()));

        View outline = binding.outline;
        Intrinsics.checkNotNullExpressionValue(outline, "outline");
        // GONE keeps a hidden outline from taking layout space.
        outline.setVisibility(item.isOutlineVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Object any, boolean isSelected) {
        // Requires a ProItem; any other type fails the cast.
        bindItem((ProItem) any, isSelected);
    }

    public PlanPriceViewHolder(EndOfTrialProPlanCardBinding binding) {
        // The card's root layout becomes this holder's itemView, which the label helpers use to
        // obtain their Context.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout constraintLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        this.binding = binding;
    }
}
