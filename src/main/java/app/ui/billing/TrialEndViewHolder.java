/*
 * Binds a SaleItem into the team-plan card layout, following the same steps as the other plan
 * cards. It sets the formatted price, a comma-joined line of price-per labels and the pay-period
 * note, then shows or hides the outline. Label strings come from the PriceLabelViewHolder helpers,
 * which throw on a state they do not map.
 */
package app.ui.billing;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.navigation.PriceFormatter;

import app.ui.binding.EndOfTrialTeamPlanCardBinding;

import app.ui.common.ActionState;
import plans.SaleItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card holder that binds a SaleItem into the team-plan card layout.
 */
public final class TrialEndViewHolder extends PriceLabelViewHolder {

    private final EndOfTrialTeamPlanCardBinding binding;

    public void bindItem(SaleItem item, boolean isSelected) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The currency and amount are combined by PriceFormatter into the displayed price.
        String formattedPrice = PriceFormatter.INSTANCE.format(item.getCurrency(), item.getAmount());
        binding.price.setText(formattedPrice);

        // For example, [ActionStateNone, ActionStateSwipe] becomes the per-month text, then ", ",
        // then the per-seat text. A limit of -1 means the "..." marker is never used.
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
        // GONE removes a hidden outline from the layout rather than just hiding it.
        outline.setVisibility(item.isOutlineVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(Object any, boolean isSelected) {
        // Requires a SaleItem; any other type fails the cast.
        bindItem((SaleItem) any, isSelected);
    }

    public TrialEndViewHolder(EndOfTrialTeamPlanCardBinding binding) {
        // The card's root layout becomes itemView, from which the label helpers get their Context.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout constraintLayout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        this.binding = binding;
    }
}
