package plans

import app.ui.common.ActionState
import app.ui.common.UiState

/**
 * A card of the end-of-trial plans carousel (EndOfTrialScreenPresenter's list): the Starter card
 * (SpacerItem) shows no price; the others show the price a month when billed annually, its "per"
 * captions (pricePerTypes) and its footnote (payPeriodType), as app/ui/billing's holders bind them.
 */
sealed class TrialItem {
    abstract val isOutlineVisible: Boolean
}

/** The Starter plan's card (DividerViewHolder). */
data class SpacerItem(override val isOutlineVisible: Boolean = false) : TrialItem()

/** The Pro plan's card (PlanPriceViewHolder). */
data class ProItem(
    val currency: String,
    val amount: String,
    val pricePerTypes: List<ActionState>,
    val payPeriodType: UiState,
    override val isOutlineVisible: Boolean = false,
) : TrialItem()

/** The Team plan's card (TrialEndViewHolder), the one offered first. */
data class SaleItem(
    val currency: String,
    val amount: String,
    val pricePerTypes: List<ActionState>,
    val payPeriodType: UiState,
    override val isOutlineVisible: Boolean = false,
) : TrialItem()

/** The Business plan's card (BillingPeriodViewHolder), the one offered first to a team's owner. */
data class TeamItem(
    val currency: String,
    val amount: String,
    val pricePerTypes: List<ActionState>,
    val payPeriodType: UiState,
    override val isOutlineVisible: Boolean = false,
) : TrialItem()
