/*
 * Binds a TeamItem into the business-plan card by formatting its price, joining its price-per
 * labels, setting the pay-period note and showing or hiding the outline. The label strings come
 * from the mapping helpers in PriceLabelViewHolder, which read the Context of this holder's
 * itemView. The generic bind entry point casts its argument and delegates to bindItem.
 */
package app.ui.billing;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.navigation.PriceFormatter;

import app.ui.binding.EndOfTrialBusinessPlanCardBinding;

import app.ui.common.ActionState;
import plans.TeamItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card holder that binds a TeamItem into the business-plan card layout.
 */
public final class BillingPeriodViewHolder extends PriceLabelViewHolder {

    private final EndOfTrialBusinessPlanCardBinding binding;

    public void bindItem(TeamItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");

        String formattedPrice = PriceFormatter.INSTANCE.format(item.getCurrency(), item.getAmount());
        binding.price.setText(formattedPrice);

        // A limit of -1 means no truncation, so the "..." marker never appears. For example,
        // [ActionStateDrag, ActionStateSwipe] becomes the per-year text, then ", ", then the
        // per-seat text.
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
        // GONE rather than INVISIBLE, so a hidden outline takes no layout space.
        outline.setVisibility(item.isOutlineVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Object any, boolean isSelected) {
        // Requires a TeamItem; any other type fails the cast.
        bindItem((TeamItem) any, isSelected);
    }

    public BillingPeriodViewHolder(EndOfTrialBusinessPlanCardBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout constraintLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        this.binding = binding;
    }
}
