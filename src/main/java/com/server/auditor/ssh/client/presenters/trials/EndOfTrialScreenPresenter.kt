/*
 * Drives the end-of-trial and expired-subscription dialog through a Moxy view state. The
 * isTeamTrial flag, fixed at construction, decides on each view attach whether the layout comes
 * from the account's user type or from the stored expired screen type, and most click handlers
 * follow the same split. Plan prices start from fixed defaults and are replaced when Play Billing
 * offer details arrive. buildItems turns those prices into the list published through liveData.
 * Buy actions pass through handleAction, which checks trial-extend eligibility and the team member
 * count before it enables the action, navigates to it or reports a result.
 */
package com.server.auditor.ssh.client.presenters.trials

import app.analytics.Analytics
import app.analytics.AvoEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.contracts.trials.EndOfTrialView
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen
import com.server.auditor.ssh.client.interactors.BulkAccountAccessInteractor
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.repositories.team.TeamMemberCountRepository
import app.di.ServiceLocator2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.ui.common.ActionState
import plans.ProItem
import plans.SaleItem
import plans.SpacerItem
import plans.TeamItem
import plans.TrialItem
import app.ui.common.UiState
import app.settings2.FeaturePreferences
import pricing.PricingUtils
import app.soldezo.ExpiredScreenTypeStore
import app.account.AccountUserTypeRepository
import app.util.exhaustive
import app.settings2.BellPreferences
import app.soldezo.TrialPromoStore
import java.util.Currency
import java.util.Locale
import java.util.UUID

/**
 * isTeamTrial selects team-trial behaviour throughout; avoChoosePlanSource is used only by the
 * team screen-opened analytics event.
 */
class EndOfTrialScreenPresenter(
    private val isTeamTrial: Boolean,
    private val avoChoosePlanSource: AvoEvents.PremiumFeature
) : MvpPresenter<EndOfTrialView>() {

    /**
     * One set of display prices: yearlyPrice and monthlyPrice are formatted prices,
     * discountPercent comes from PricingUtils.discountPercent, and annuallyPrice is the formatted
     * result of getMonthlyPrice applied to the yearly amount.
     */
    data class BillingPrices(val currencySymbol: String,  val yearlyPrice: String, val monthlyPrice: String, val discountPercent: Int, val annuallyPrice: String)

    companion object {}

    /**
     * Resolved on first use from the default FORMAT-category locale, and used only to pick the
     * currency symbol in onOfferDetailsLoaded.
     */
    private val locale by lazy { Locale.getDefault(Locale.Category.FORMAT) }

    /**
     * Read once, when the presenter is created. It is null when no API key is stored, and later
     * account changes do not reach the email and title handlers.
     */
    private val username = TermiusStorage.getInstance().apiKey?.username
    /**
     * The only writer of the list; the view observes liveData, and the selection helpers read its
     * current value, which stays null until buildItems runs.
     */
    private val items = MutableLiveData<List<TrialItem>>()

    val liveData: LiveData<List<TrialItem>> = items

    private val analytics = Analytics.getInstance()
    private val termiusStorage = TermiusStorage.getInstance()

    /**
     * Backed by the key-value storage and given Dispatchers.IO. When trial extension is
     * unavailable, its member count decides whether the presenter navigates to a target action.
     */
    private val teamMemberCountRepository = run {
        val storage = termiusStorage.keyValueStorage

        TeamMemberCountRepository(storage, Dispatchers.IO)
    }

    /**
     * Source of UserType for the team-trial paths; each handler calls fetchUserType again instead
     * of keeping a result here.
     */
    private val accountUserTypeRepository = run {
        val syncRepository = ServiceLocator2.syncRepository

        AccountUserTypeRepository(
            termiusStorage,
            syncRepository,
            TrialPromoStore(termiusStorage.insensitiveKeyValueRepository),
            BulkAccountAccessInteractor(ServiceLocator2.syncRepository)
        )
    }

    /**
     * Supplies the ExpiredSubscriptionScreenType for the non-team paths, and is queried again each
     * time the type is needed.
     */
    private val expiredScreenTypeStore = run {
        val syncRepository = ServiceLocator2.syncRepository
        ExpiredScreenTypeStore(syncRepository)
    }

    /**
     * Only its create-team promo flag is read, in showExpiredOptions.
     */
    private val featurePreferences: FeaturePreferences = FeaturePreferences(termiusStorage.insensitiveKeyValueRepository)

    /**
     * Fallback prices used until onOfferDetailsLoaded replaces this set. It is the only price set
     * ever reassigned, and it feeds the promo banner, both buy actions and ProItem.
     */
    private var prices = BillingPrices("$", PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 99.99), PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 9.99), PricingUtils.discountPercent(99.99, 9.99), PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, PricingUtils.getMonthlyPrice(99.99)))
    /**
     * Never reassigned, so SaleItem always shows these fixed figures with the US$ symbol.
     */
    private var monthlyPrices = BillingPrices("US$", PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 240.0), PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 24.0), PricingUtils.discountPercent(240.0, 24.0), PricingUtils.formatAmount(
        PricingUtils.DEFAULT_CURRENCY, PricingUtils.getMonthlyPrice(240.0)
    ))
    /**
     * Never reassigned either; TeamItem always shows these figures.
     */
    private var annualPrices = BillingPrices("US$", PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 360.0), PricingUtils.formatAmount(PricingUtils.DEFAULT_CURRENCY, 36.0), PricingUtils.discountPercent(360.0, 36.0), PricingUtils.formatAmount(
        PricingUtils.DEFAULT_CURRENCY, PricingUtils.getMonthlyPrice(360.0)
    ))

    /**
     * Picks the list position to highlight and sends it through showErrorRes. With the four items
     * from buildItems (Spacer 0, Pro 1, Sale 2, Team 3), a non-team trial selects 2. A team trial
     * selects 3 for GitHubStudent, GitHubTeacher or TeamOwner and 2 otherwise. fetchUserType runs
     * inside the predicate, so it is queried once for each item tested until one matches.
     */
    private suspend fun showFirstMatchingItem() {
        // The fallback to 0 applies only when liveData holds no list; a list with no matching item
        // makes indexOfFirst yield -1, which is passed on as is.
        liveData.value?.indexOfFirst {
            if (isTeamTrial) {
                when (accountUserTypeRepository.fetchUserType()) {
                    is UserType.GitHubStudent,
                    is UserType.GitHubTeacher,
                    is UserType.TeamOwner -> it is TeamItem
                    else -> it is SaleItem
                }
            }
            else {
                it is SaleItem
            }
        }.let {
            // Without any items the first position is selected
            viewState.showErrorRes(it ?: 0)
        }
    }

    /**
     * The non-team path on every attach marks the subscription as failed, then reads the expired
     * screen type once, so the title and the options come from the same value.
     */
    private fun loadExpiredScreen() {
        viewState.showSubscriptionFailed()

        expiredScreenTypeStore.getExpiredScreenType().also {
            showExpiredScreenTitle(it)
            showExpiredOptions(it)
        }
    }

    /**
     * The team path on every attach fetches the user type once in a coroutine. It then feeds that
     * value to the loading state, the subscription text and the option layout, in that order.
     */
    private fun loadTrialScreen() {
        presenterScope.launch {
            accountUserTypeRepository.fetchUserType().also {
                showUserTypeLoading(it)
                showSubscriptionInfo(it)
                showUserTypeButtons(it)
            }
        }
    }

    /**
     * Tracks the press, then wraps the formatted monthly price from prices in a BuyProMonthlyPlan
     * action for handleAction, so the price reflects whatever billing details have loaded so far.
     */
    private suspend fun buyMonthlyPlan() {
        analytics.trackBuyMonthlyPlanPressed(isTeamTrial)

        EndOfTeamTrialTargetAction.BuyProMonthlyPlan(PriceFormatter.format(prices.currencySymbol, prices.monthlyPrice)).apply {
            handleAction(this)
        }
    }

    /**
     * Same flow as buyMonthlyPlan, but with the yearly price and a BuyProYearlyPlan action.
     */
    private suspend fun buyYearlyPlan() {
        analytics.trackBuyYearlyPlanPressed(isTeamTrial)

        EndOfTeamTrialTargetAction.BuyProYearlyPlan(PriceFormatter.format(prices.currencySymbol, prices.yearlyPrice)).apply {
            handleAction(this)
        }
    }

    /**
     * Records the trial status as false without checking eligibility, then shows the ended state;
     * only ExpiredProPaid leads here.
     */
    private fun finishFreeTrial() {
        analytics.setTrialStatus(false, isTeamTrial)
        viewState.showFreeTrialEnded()
    }

    /**
     * Reports eligibility to analytics before it chooses between the billing offer and the plain
     * offer, so the recorded status matches what is shown.
     */
    private fun updateOfferState() {
        val isBillingAvailable = isBillingAvailable()

        analytics.setTrialStatus(isBillingAvailable, isTeamTrial)

        if (isBillingAvailable) {
            viewState.showBillingOffer()
        } else {
            viewState.showOffer()
        }
    }

    /**
     * Like handleAction, but it also records the trial status. When eligibility is off and the
     * team has no members, it shows the team target action instead of reporting a result. Example:
     * not eligible with 0 members sends DowngradeToStarterPlan to showTeamTargetAction.
     */
    private suspend fun handleTargetAction(targetAction: EndOfTeamTrialTargetAction) {
        val isBillingAvailable = isBillingAvailable()

        analytics.setTrialStatus(isBillingAvailable, isTeamTrial)

        if (isBillingAvailable) {
            viewState.setTargetActionEnabled(isTeamTrial, targetAction)
        } else {
            // Only a count above zero navigates; zero falls through to the team target action.
            if (teamMemberCountRepository.getTeamMembersCount() > 0) {
                viewState.navigateToTargetAction(targetAction)
            }
            else {
                viewState.showTeamTargetAction(targetAction)
            }
        }
    }

    /**
     * Only ExpiredProPaid gets the paid-expired title; every other type, UndefinedType included,
     * takes the else branch.
     */
    private fun showExpiredScreenTitle(expiredScreenType: ExpiredSubscriptionScreenType) {
        if (expiredScreenType is ExpiredSubscriptionScreenType.ExpiredProPaid) {
            viewState.showProPaidExpiredTitle()
        } else {
            viewState.showPurchaseSuccess()
        }
    }

    /**
     * TeamTrialWithPro reads its period from the nested team-trial user type; members and
     * Undefined get no subscription text.
     */
    private fun showSubscriptionInfo(userType: UserType) {
        when (userType) {
            is UserType.Starter,
            is UserType.Pro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner,
            is UserType.BusinessTeamOwner -> viewState.showNoSubscription()
            is UserType.ProTrial -> viewState.showMonthlySubscription(userType.subscriptionPeriod)
            is UserType.TeamTrialOwner -> viewState.showAnnualSubscription(userType.subscriptionPeriod)
            is UserType.TeamTrialWithPro -> viewState.showAnnualSubscription(userType.teamTrialUserType.subscriptionPeriod)
            is UserType.TeamMember,
            is UserType.BusinessTeamMember -> Unit
            UserType.Undefined -> Unit
        }
    }

    /**
     * Lays out the buttons, cards, links and actions for an expired screen type. Team member, team
     * owner, awaiting-downgrade and undefined types leave the view untouched.
     */
    private fun showExpiredOptions(expiredScreenType: ExpiredSubscriptionScreenType) {
        when (expiredScreenType) {
            ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
            ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
            ExpiredSubscriptionScreenType.ExpiredProTrial,
            ExpiredSubscriptionScreenType.ExpiredProPaid -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option1
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option2,
                    EndOfTrialScreen.EndOfTrialCardOption.Option1
                )

                // Read once so that the link option and the action option below always agree:
                // Option4 with Option3 when the promo is on, Option1 with Option1 otherwise.
                val showCreateYourTeamOption = featurePreferences.shouldShowCreateTeamPromo()

                viewState.showLinkOptions(
                    if (showCreateYourTeamOption) {
                        EndOfTrialScreen.EndOfTrialLinkOption.Option4
                    }
                    else {
                        EndOfTrialScreen.EndOfTrialLinkOption.Option1
                    }
                )

                viewState.showRestoreSuccess()
                viewState.showActionOptions(
                    if (showCreateYourTeamOption) {
                        EndOfTrialScreen.EndOfTrialActionOption.Option3
                    }
                    else {
                        EndOfTrialScreen.EndOfTrialActionOption.Option1
                    }
                )
            }
            is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> {
                // Same layout as the first group with the promo off; the create-team flag is not
                // read for this type.
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option1
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option2,
                    EndOfTrialScreen.EndOfTrialCardOption.Option1
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option1
                )
                viewState.showRestoreSuccess()

                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1
                )
            }
            is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner -> {
                // Among the expired layouts, only this type gets button Option2 and the single
                // card Option6.
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option6
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option1
                )
                viewState.showRestoreSuccess()
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1
                )
            }
            ExpiredSubscriptionScreenType.ExpiredTeamMember,
            ExpiredSubscriptionScreenType.ExpiredTeamOwner,
            ExpiredSubscriptionScreenType.TeamTrialOwnerAwaitingDowngrade -> Unit
            ExpiredSubscriptionScreenType.UndefinedType -> Unit
        }
    }

    /**
     * Lays out the options for a user type on the team path. Team members, business team members
     * and Undefined dismiss the dialog instead of getting a layout.
     */
    private fun showUserTypeButtons(userType: UserType) {
        when (userType) {
            is UserType.Starter -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2,
                    EndOfTrialScreen.EndOfTrialButtonOption.Option3
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option2,
                    EndOfTrialScreen.EndOfTrialCardOption.Option1,
                    EndOfTrialScreen.EndOfTrialCardOption.Option5
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option4,
                    EndOfTrialScreen.EndOfTrialLinkOption.Option3
                )
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option3,
                    EndOfTrialScreen.EndOfTrialActionOption.Option2
                )
            }
            is UserType.Pro -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2,
                    EndOfTrialScreen.EndOfTrialButtonOption.Option3
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option3,
                    EndOfTrialScreen.EndOfTrialCardOption.Option5
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option4,
                    EndOfTrialScreen.EndOfTrialLinkOption.Option3
                )
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option3,
                    EndOfTrialScreen.EndOfTrialActionOption.Option2
                )
            }
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2,
                    EndOfTrialScreen.EndOfTrialButtonOption.Option3
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option4,
                    EndOfTrialScreen.EndOfTrialCardOption.Option5
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option2,
                    EndOfTrialScreen.EndOfTrialLinkOption.Option3
                )
                // showRetryButton is sent only for GitHubStudent, GitHubTeacher, TeamOwner and
                // BusinessTeamOwner, whose layouts are otherwise identical.
                viewState.showRetryButton()
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1,
                    EndOfTrialScreen.EndOfTrialActionOption.Option2
                )
            }
            is UserType.BusinessTeamOwner -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2,
                    EndOfTrialScreen.EndOfTrialButtonOption.Option3
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option4,
                    EndOfTrialScreen.EndOfTrialCardOption.Option5
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option2,
                    EndOfTrialScreen.EndOfTrialLinkOption.Option3
                )
                viewState.showRetryButton()
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1,
                    EndOfTrialScreen.EndOfTrialActionOption.Option2
                )
            }
            is UserType.ProTrial,
            is UserType.TeamTrialOwner -> {
                // ProTrial and TeamTrialOwner share the single-button layout, with cards in the
                // order Option1, Option2, the reverse of the expired layouts.
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option1
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option1,
                    EndOfTrialScreen.EndOfTrialCardOption.Option2
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option1
                )
                viewState.showRestoreSuccess()
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1
                )
            }
            is UserType.TeamTrialWithPro -> {
                viewState.showButtonOptions(
                    EndOfTrialScreen.EndOfTrialButtonOption.Option2,
                    EndOfTrialScreen.EndOfTrialButtonOption.Option3
                )
                viewState.showCardOptions(
                    EndOfTrialScreen.EndOfTrialCardOption.Option3,
                    EndOfTrialScreen.EndOfTrialCardOption.Option5
                )
                viewState.showLinkOptions(
                    EndOfTrialScreen.EndOfTrialLinkOption.Option1,
                    EndOfTrialScreen.EndOfTrialLinkOption.Option3
                )
                viewState.showRestoreSuccess()
                viewState.showActionOptions(
                    EndOfTrialScreen.EndOfTrialActionOption.Option1,
                    EndOfTrialScreen.EndOfTrialActionOption.Option2
                )
            }
            is UserType.TeamMember,
            is UserType.BusinessTeamMember,
            UserType.Undefined -> {
                viewState.dismissDialog()
            }
        }
    }

    /**
     * Starter, Pro, GitHubStudent, GitHubTeacher and TeamOwner get showLoading; every other user
     * type gets showSubscriptionFailed.
     */
    private fun showUserTypeLoading(userType: UserType) {
        when (userType) {
            is UserType.Starter,
            is UserType.Pro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner -> viewState.showLoading()
            is UserType.BusinessTeamOwner,
            is UserType.BusinessTeamMember,
            is UserType.ProTrial,
            is UserType.TeamTrialWithPro,
            is UserType.TeamTrialOwner,
            UserType.Undefined,
            is UserType.TeamMember -> viewState.showSubscriptionFailed()
        }
    }

    /**
     * Team trials report the choose-plan source; other screens report the expired screen type,
     * read fresh from the store.
     */
    private fun trackScreenEntry() {
        if (isTeamTrial) {
            analytics.trackTeamScreenOpened(avoChoosePlanSource)
        } else {
            analytics.trackExpiredScreenOpened(expiredScreenTypeStore.getExpiredScreenType())
        }
    }

    /**
     * Close is enabled only for a team trial.
     */
    private fun setCloseButtonEnabled() {
        viewState.setCloseEnabled(isTeamTrial)
    }

    /**
     * Sends the current prices set, so calling it again after prices changes refreshes the banner.
     */
    private fun showPromo() {
        viewState.showPromoBanner(prices.currencySymbol, prices.yearlyPrice, prices.monthlyPrice, prices.discountPercent)
        viewState.showTitleRes(14)
        viewState.showDaysCount(14)
    }

    /**
     * Rebuilds the whole list; only ProItem follows prices, while SaleItem and TeamItem use the
     * fixed monthlyPrices and annualPrices. ProItem starts idle, and the other two start loading
     * with a swipe action.
     */
    private fun buildItems() {
        items.value = listOf(
            SpacerItem(),
            ProItem(prices.currencySymbol, prices.annuallyPrice, listOf(ActionState.ActionStateNone.INSTANCE), UiState.UiStateIdle.INSTANCE),
            SaleItem(monthlyPrices.currencySymbol, monthlyPrices.annuallyPrice, listOf(ActionState.ActionStateNone.INSTANCE, ActionState.ActionStateSwipe.INSTANCE), UiState.UiStateLoading.INSTANCE, true),
            TeamItem(annualPrices.currencySymbol, annualPrices.annuallyPrice, listOf(ActionState.ActionStateNone.INSTANCE, ActionState.ActionStateSwipe.INSTANCE), UiState.UiStateLoading.INSTANCE)
        )
    }

    /**
     * When trial extension is available, the action is only enabled on the view. Otherwise a team
     * with members navigates to it, and a team with zero members completes it at once through
     * onTargetActionResult.
     */
    private suspend fun handleAction(targetAction: EndOfTeamTrialTargetAction) {
        val isBillingAvailable = isBillingAvailable()

        if (isBillingAvailable) {
            viewState.setTargetActionEnabled(isTeamTrial, targetAction)
        } else {
            if (teamMemberCountRepository.getTeamMembersCount() > 0) {
                viewState.navigateToTargetAction(targetAction)
            }
            else {
                // Reached only with the buy actions from buyMonthlyPlan and buyYearlyPlan, which
                // onTargetActionResult accepts.
                onTargetActionResult(targetAction)
            }
        }
    }

    /**
     * A new BellPreferences is built on every call, so each check reads the eligibility stored at
     * that moment.
     */
    private fun isBillingAvailable() = BellPreferences(termiusStorage.insensitiveKeyValueRepository).isEligibleForTrialExtend()

    fun restorePurchases() {
        presenterScope.launch {
            viewState.showRestoreError()
        }
    }

    /**
     * Shows the acknowledged subscription only for a logged-in account; otherwise it reports the
     * acknowledgement as failed.
     */
    fun onPurchaseAcknowledged(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        presenterScope.launch {
            if (termiusStorage.isLoggedIn) {
                viewState.showAcknowledgeInfo(purchasedSubscription)
            } else {
                viewState.showAcknowledgeFailed()
            }
        }
    }

    /**
     * Unlike handleTargetAction, the branch with no eligibility uses hasMembers from an
     * ExpiredProPaidAndTrialTeamOwner screen type, not the stored member count. Any other type, or
     * a team without members, gets showTeamTargetAction.
     */
    fun onDowngradeClicked() {
        presenterScope.launch {
            val isBillingAvailable = isBillingAvailable()
            val targetAction = EndOfTeamTrialTargetAction.DowngradeToProPlan

            if (isBillingAvailable) {
                viewState.setTargetActionEnabled(isTeamTrial, targetAction)
            } else {
                val expiredScreenType = expiredScreenTypeStore.getExpiredScreenType()

                if (expiredScreenType is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner && expiredScreenType.hasMembers) {
                    viewState.navigateToTargetAction(targetAction)
                }
                else {
                    viewState.showTeamTargetAction(targetAction)
                }
            }
        }
    }

    /**
     * Dismisses only outside a team trial, the opposite condition to onScreenPaused.
     */
    fun onTrialEnded() {
        presenterScope.launch {
            if (!isTeamTrial) {
                viewState.dismissDialog()
            }
        }
    }

    fun onAcknowledgeComplete() {
    }

    /**
     * Only the two buy actions are handled: monthly shows the acknowledgement and yearly shows the
     * purchase error. Any other action throws IllegalStateException inside the launched coroutine.
     */
    fun onTargetActionResult(result: EndOfTeamTrialTargetAction) {
        presenterScope.launch {
            when (result) {
                is EndOfTeamTrialTargetAction.BuyProMonthlyPlan -> {
                    analytics.trackMonthlyPurchaseStarted()
                    viewState.showAcknowledgement()
                }
                is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> {
                    analytics.trackYearlyPurchaseStarted()
                    viewState.showPurchaseError()
                }
                else -> throw IllegalStateException()
            }
        }
    }

    fun onInviteLinkRequested() {
        presenterScope.launch {
            // Each event gets a fresh random UUID, so the created and shared events carry
            // unrelated ids.
            analytics.trackInviteLinkCreated(UUID.randomUUID().toString(), isTeamTrial)
            viewState.navigateToInviteColleaguesScreen()
        }
    }

    fun onInviteLinkShared() {
        presenterScope.launch {
            analytics.trackInviteLinkShared(UUID.randomUUID().toString(), isTeamTrial)
            viewState.navigateToInviteColleaguesScreen()
        }
    }

    /**
     * Runs on every attach, so the layout is rebuilt from current data each time a view returns.
     */
    override fun attachView(view: EndOfTrialView) {
        super.attachView(view)

        if (isTeamTrial) {
            loadTrialScreen()
        } else {
            loadExpiredScreen()
        }
    }

    fun onScreenPaused() {
        presenterScope.launch {
            if (isTeamTrial) {
                viewState.dismissDialog()
            }
        }
    }

    /**
     * Runs only for the first attached view. buildItems must come before showFirstMatchingItem, or
     * the selection falls back to 0. showPromo sends the default prices until billing details
     * arrive.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            viewState.showDialog()

            buildItems()
            showPromo()
            setCloseButtonEnabled()

            showFirstMatchingItem()
            trackScreenEntry()
        }
    }

    /**
     * Passes the username captured at construction, which may be null.
     */
    fun onEmailShown() {
        presenterScope.launch {
            viewState.showMessage(username)
        }
    }

    /**
     * Tracks the request before it shows the username as the email.
     */
    fun onSubmitEmail() {
        presenterScope.launch {
            analytics.trackEmailShown(isTeamTrial)
            viewState.showEmail(username)
        }
    }

    /**
     * On the team path, Starter and ProTrial get the acknowledgement with analytics flagged true,
     * TeamTrialOwner goes through buyMonthlyPlan, and other types do nothing. On the non-team
     * path, ExpiredTrialTeamOwner buys and the five listed types do nothing. The remaining
     * ExpiredProTrial, ExpiredProPaid, TeamTrialOwnerAwaitingDowngrade and UndefinedType get the
     * acknowledgement with analytics flagged false.
     */
    fun onMfaRequested() {
        presenterScope.launch {
            if (isTeamTrial) {
                when (accountUserTypeRepository.fetchUserType()) {
                    is UserType.Starter,
                    is UserType.ProTrial -> {
                        analytics.trackBuyMonthlyPlanPressed(true)
                        analytics.setAcknowledgementVisible(true)
                        viewState.showAcknowledgement()
                    }
                    is UserType.TeamTrialOwner -> {
                        buyMonthlyPlan()
                    }
                    else -> Unit
                }
            } else {
                val expiredScreenType = expiredScreenTypeStore.getExpiredScreenType()
                if (expiredScreenType is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner) {
                    buyMonthlyPlan()
                } else if (expiredScreenType !is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredGitHubStudent
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredGitHubTeacher
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredTeamMember
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredTeamOwner
                ) {
                    analytics.trackBuyMonthlyPlanPressed(false)
                    analytics.setAcknowledgementVisible(false)
                    viewState.showAcknowledgement()
                }
            }
        }
    }

    /**
     * Mirrors onMfaRequested, using the yearly plan and the purchase error view in place of the
     * monthly plan and the acknowledgement.
     */
    fun onPurchaseErrorCheck() {
        presenterScope.launch {
            if (isTeamTrial) {
                when (accountUserTypeRepository.fetchUserType()) {
                    is UserType.Starter,
                    is UserType.ProTrial -> {
                        analytics.trackBuyYearlyPlanPressed(true)
                        analytics.setPurchaseErrorVisible(true)
                        viewState.showPurchaseError()
                    }
                    is UserType.TeamTrialOwner -> {
                        buyYearlyPlan()
                    }
                    else -> Unit
                }
            } else {
                val expiredScreenType = expiredScreenTypeStore.getExpiredScreenType()
                if (expiredScreenType is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner) {
                    buyYearlyPlan()
                } else if (expiredScreenType !is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredGitHubStudent
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredGitHubTeacher
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredTeamMember
                    && expiredScreenType != ExpiredSubscriptionScreenType.ExpiredTeamOwner
                ) {
                    analytics.trackBuyYearlyPlanPressed(false)
                    analytics.setPurchaseErrorVisible(false)
                    viewState.showPurchaseError()
                }
            }
        }
    }

    /**
     * Non-team screens dispatch on the expired type and return early, so the user-type branch
     * below runs only for team trials.
     */
    fun onSubscriptionTypeChecked() {
        presenterScope.launch {
            if (!isTeamTrial) {
                when (expiredScreenTypeStore.getExpiredScreenType()) {
                    ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
                    ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
                    ExpiredSubscriptionScreenType.ExpiredProTrial -> updateOfferState()
                    is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> handleTargetAction(EndOfTeamTrialTargetAction.DowngradeToStarterPlan)
                    ExpiredSubscriptionScreenType.ExpiredProPaid -> finishFreeTrial()
                    is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner,
                    ExpiredSubscriptionScreenType.ExpiredTeamMember,
                    ExpiredSubscriptionScreenType.ExpiredTeamOwner,
                    ExpiredSubscriptionScreenType.TeamTrialOwnerAwaitingDowngrade,
                    ExpiredSubscriptionScreenType.UndefinedType -> Unit
                }.exhaustive
                return@launch
            }

            // Both trial types show the yearly subscription with their own period; other types
            // change nothing.
            when (val userType = accountUserTypeRepository.fetchUserType()) {
                is UserType.TeamTrialOwner -> {
                    viewState.showYearlySubscription(userType.subscriptionPeriod)
                }
                is UserType.ProTrial -> {
                    viewState.showYearlySubscription(userType.subscriptionPeriod)
                }
                else -> Unit
            }
        }
    }

    fun onDismissRequested() {
        presenterScope.launch {
            viewState.dismissDialog()
        }
    }

    /**
     * Re-sends the promo with whatever prices holds, which is the default set unless an earlier
     * load succeeded.
     */
    fun onOfferDetailsFailed() {
        presenterScope.launch {
            showPromo()
        }
    }

    fun onTitleRequested() {
        presenterScope.launch {
            analytics.trackTitleShown(isTeamTrial)
            viewState.showTitle(username)
        }
    }

    /**
     * A null item, or any TrialItem not listed here, reaches the else branch.
     */
    fun onItemSelected(trialItem: TrialItem?) {
        presenterScope.launch {
            when (trialItem) {
                is SpacerItem -> viewState.showSuccessAnimation()
                is ProItem -> viewState.hideOffer()
                is SaleItem -> viewState.hideActions()
                is TeamItem -> viewState.hideContent()
                else -> viewState.hideProgress()
            }
        }
    }

    /**
     * With the list from buildItems this sends 1. Nothing is sent while the list is null, and -1
     * is sent if the list lacks a ProItem.
     */
    fun onSelectionIndexRequested() {
        presenterScope.launch {
            liveData.value?.indexOfFirst {
                it is ProItem
            }?.let {
                viewState.showErrorRes(it)
            }
        }
    }

    /**
     * Uses only the first pricing phase of each offer. The annual offer supplies the currency, the
     * yearly price, the per-month figure and one side of the discount; the monthly offer supplies
     * the monthly price and the other side.
     */
    fun onOfferDetailsLoaded(proAnnualOfferDetails: ProductDetails.SubscriptionOfferDetails, proMonthlyOfferDetails: ProductDetails.SubscriptionOfferDetails) {
        presenterScope.launch {
            val teamPricePhase: ProductDetails.PricingPhase? = proAnnualOfferDetails.pricingPhases.pricingPhaseList.firstOrNull()
            val personalPricePhase: ProductDetails.PricingPhase? = proMonthlyOfferDetails.pricingPhases.pricingPhaseList.firstOrNull()

            // An offer with no phases keeps the current prices and re-sends the promo.
            if (teamPricePhase == null || personalPricePhase == null) {
                onOfferDetailsFailed()
                return@launch
            }

            try {
                // Currency.getInstance throws IllegalArgumentException for an unknown code and
                // NullPointerException for a null one; both are caught below.
                val currency = Currency.getInstance(teamPricePhase.priceCurrencyCode)
                val currencySymbol: String = currency.getSymbol(locale)
                val regularPrice = PricingUtils.getPrice(teamPricePhase)
                val annuallyPrice: Double = PricingUtils.getMonthlyPrice(regularPrice)
                val monthlyPrice = PricingUtils.formatPrice(personalPricePhase)
                val yearlyPrice = PricingUtils.formatPrice(teamPricePhase)
                val annualUnitPrice = PricingUtils.formatAmount(currency, annuallyPrice)
                val discountPercent = PricingUtils.discountPercent(PricingUtils.getPrice(teamPricePhase), PricingUtils.getPrice(personalPricePhase))

                // prices is replaced only after every value has been computed, so a failure above
                // leaves the previous set intact.
                prices = BillingPrices(currencySymbol, yearlyPrice, monthlyPrice, discountPercent, annualUnitPrice)

                // Refreshes the list and the banner with the new prices; the selection index is
                // not recomputed.
                buildItems()
                showPromo()
            } catch (e: NullPointerException) {
                // Each caught failure keeps the previous prices and re-sends the promo.
                onOfferDetailsFailed()
            } catch (e: UnsupportedOperationException) {
                onOfferDetailsFailed()
            } catch (e: IllegalArgumentException) {
                onOfferDetailsFailed()
            }
        }
    }
}
