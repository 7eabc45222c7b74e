/*
 * Shared base for the plan-card holders. It turns ActionState and UiState values into localized
 * label strings, using the Context of the holder's itemView. Both helpers compare the argument
 * against singleton INSTANCE values and throw NoWhenBranchMatchedException for any other value, so
 * a new state needs a branch here before a card can show it.
 */
package app.ui.billing;

import android.content.Context;
import android.view.View;

import com.server.auditor.ssh.client.R;

import kotlin.NoWhenBranchMatchedException;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import app.ui.common.ActionState;
import app.ui.common.UiState;

import kotlin.jvm.internal.Intrinsics;

public abstract class PriceLabelViewHolder extends BaseViewHolder {

    public PriceLabelViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * ActionStateDrag maps to the per-year string resource, ActionStateNone to the per-month one
     * and ActionStateSwipe to the per-seat one. For example, a Swipe label yields the per-seat
     * text.
     */
    public final String getPricePerText(ActionState pricePerType) {
        Intrinsics.checkNotNullParameter(pricePerType, "pricePerType");
        Context context = itemView.getContext();
        String string;
        // Intrinsics.areEqual is a null-tolerant equals, so matching works against the singleton
        // objects.
        if (Intrinsics.areEqual(pricePerType, ActionState.ActionStateDrag.INSTANCE)) {
            string = context.getString(R.string.termius_per_year_text);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else if (Intrinsics.areEqual(pricePerType, ActionState.ActionStateNone.INSTANCE)) {
            string = context.getString(R.string.termius_per_month_text);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else if (Intrinsics.areEqual(pricePerType, ActionState.ActionStateSwipe.INSTANCE)) {
            string = context.getString(R.string.termius_per_seat_text);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * UiStateIdle gives the billed-annually note and UiStateLoading the paid-annually note; no
     * other UiState is accepted.
     */
    public final String getPayPeriodText(UiState payPeriodType) {
        Intrinsics.checkNotNullParameter(payPeriodType, "payPeriodType");
        Context context = itemView.getContext();
        String string;
        if (Intrinsics.areEqual(payPeriodType, UiState.UiStateIdle.INSTANCE)) {
            string = context.getString(R.string.end_of_trial_when_billed_annually);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else if (Intrinsics.areEqual(payPeriodType, UiState.UiStateLoading.INSTANCE)) {
            string = context.getString(R.string.end_of_trial_when_paid_annually);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
