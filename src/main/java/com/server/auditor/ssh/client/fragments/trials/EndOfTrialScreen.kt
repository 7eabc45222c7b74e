package com.server.auditor.ssh.client.fragments.trials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.di.ServiceLocator2
import app.lifecycle.whenStarted
import app.soldezo.TrialPromoStore
import app.subscription.storage.SubscriptionStore
import app.ui.SnackbarBuilder
import app.ui.billing.BillingPeriodViewHolder
import app.ui.billing.DividerViewHolder
import app.ui.billing.PlanPriceViewHolder
import app.ui.billing.PriceLabelViewHolder
import app.ui.billing.TrialEndViewHolder
import app.ui.binding.EndOfTrialBinding
import app.ui.binding.EndOfTrialBusinessPlanCardBinding
import app.ui.binding.EndOfTrialProPlanCardBinding
import app.ui.binding.EndOfTrialStarterPlanCardBinding
import app.ui.binding.EndOfTrialTeamPlanCardBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientWrapper
import com.server.auditor.ssh.client.billing.BillingManager
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.trials.EndOfTrialView
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialScreenPresenter
import insets.WindowInsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import plans.ProItem
import plans.SaleItem
import plans.SpacerItem
import plans.TeamItem
import plans.TrialItem
import navargs.EndOfTrialCreateTeamTrialProgressScreenArgs

/**
 * The plans screen (EndOfTrialActivity's first screen): a carousel of the four plans' cards (Starter,
 * Pro, Team, Business, as the presenter lists them) and under it the bottom part of the card in
 * view, whose buttons the presenter picks per account: the options name those buttons, each kind
 * one bottom part (see the enums). With "isPromoMode" the presenter reads the account's user type
 * (plans offered), without it the expired screen type (the end of a trial or plan).
 *
 * The purchases go to the store (the billing stand-in answers unpaid), a bought one to the
 * processing screen, which hands it to the account server.
 */
class EndOfTrialScreen : MvpAppCompatFragment(), EndOfTrialView {

    /** The Starter card's bottom part (its binding's downgrade, included and later buttons). */
    enum class EndOfTrialButtonOption { Option1, Option2, Option3 }

    /**
     * The Pro card's bottom part: buy monthly, buy yearly (with its discount), your current plan,
     * included, later, stay on Pro.
     */
    enum class EndOfTrialCardOption { Option1, Option2, Option3, Option4, Option5, Option6 }

    /** The Team card's bottom part: buy Team, your current plan, later, try free. */
    enum class EndOfTrialLinkOption { Option1, Option2, Option3, Option4 }

    /** The Business card's bottom part: buy Business, later, try free. */
    enum class EndOfTrialActionOption { Option1, Option2, Option3 }

    private var _binding: EndOfTrialBinding? = null
    val binding: EndOfTrialBinding get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        val arguments = requireArguments()
        EndOfTrialScreenPresenter(
            arguments.getBoolean(ARG_PROMO_MODE, true),
            AvoEvents.PremiumFeature.valueOf(
                arguments.getString(ARG_SOURCE) ?: AvoEvents.PremiumFeature.TRY_PREMIUM_SCREEN.name
            )
        )
    }

    private val billingManager = BillingManager(
        ServiceLocator2.googleBillingLifecycle,
        BillingClientWrapper(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor),
        SubscriptionStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        TrialPromoStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        Analytics.getInstance()
    )

    private val cardsAdapter = PlanCardsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EndOfTrialBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            WindowInsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.planCardsCarousel.adapter = cardsAdapter
        TabLayoutMediator(binding.dotIndicator, binding.planCardsCarousel) { _, _ -> }.attach()
        binding.planCardsCarousel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.onItemSelected(cardsAdapter.items.getOrNull(position))
            }
        })
        presenter.liveData.observe(viewLifecycleOwner, FunctionObserver { items ->
            @Suppress("UNCHECKED_CAST")
            cardsAdapter.show(items as List<TrialItem>)
            presenter.onItemSelected(cardsAdapter.items.getOrNull(binding.planCardsCarousel.currentItem))
        })
        bindClicks()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (binding.backButton.isVisible) presenter.onDismissRequested()
        }
        loadOffers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun bindClicks() = with(binding) {
        backButton.setOnClickListener { presenter.onDismissRequested() }
        starterPlanBottomPart.downgradeButton.setOnClickListener { presenter.onSubscriptionTypeChecked() }
        proPlanBottomPart.buyMonthlyButton.setOnClickListener { presenter.onMfaRequested() }
        proPlanBottomPart.buyYearlyButton.setOnClickListener { presenter.onPurchaseErrorCheck() }
        proPlanBottomPart.stayOnProButton.setOnClickListener { presenter.onDowngradeClicked() }
        listOf(
            starterPlanBottomPart.laterButton,
            proPlanBottomPart.laterButton,
            teamTrialPlanBottomPart.laterButton,
            businessTrialPlanBottomPart.laterButton
        ).forEach { it.setOnClickListener { presenter.onDismissRequested() } }
        listOf(teamTrialPlanBottomPart.tryFreeButton, businessTrialPlanBottomPart.tryFreeButton)
            .forEach { it.setOnClickListener { presenter.onInviteLinkRequested() } }
    }

    /** The store's two Pro plans; without them the presenter shows its own prices. */
    private fun loadOffers() = whenStarted {
        val annual = billingManager.getProductDetails(BillingSubscriptionType.Pro(ProSubscriptionType.Annual.INSTANCE))
        val monthly = billingManager.getProductDetails(BillingSubscriptionType.Pro(ProSubscriptionType.Monthly.INSTANCE))
        if (annual != null && monthly != null) {
            presenter.onOfferDetailsLoaded(annual, monthly)
        } else {
            presenter.onOfferDetailsFailed()
        }
    }

    private fun purchase(type: ProSubscriptionType) = whenStarted {
        when (val result = billingManager.purchaseSubscription(
            requireActivity(), BillingSubscriptionType.Pro(type), AvoEvents.PaywallScreen.END_OF_TRIAL_SCREEN
        )) {
            is BillingManager.PurchaseResult.Purchased -> presenter.onPurchaseAcknowledged(result.info)
            // The store says this user owns one already: it is restored instead.
            BillingManager.PurchaseResult.AlreadyOwned -> presenter.restorePurchases()
            BillingManager.PurchaseResult.Failed -> showMessageRes(R.string.billing_services_unavailable_error_message)
            BillingManager.PurchaseResult.Canceled,
            BillingManager.PurchaseResult.Pending -> Unit
        }
    }

    private fun closeFlow() = whenStarted { requireActivity().finish() }

    private fun snackbar(message: CharSequence) {
        view?.let { SnackbarBuilder.make(it.context, it, message, Snackbar.LENGTH_LONG).show() }
    }

    /** Shows the one bottom part of the card in view (null: none). */
    private fun showBottomPart(part: View?) = whenStarted {
        with(binding) {
            listOf(starterPlanBottomPart.root, proPlanBottomPart.root, teamTrialPlanBottomPart.root, businessTrialPlanBottomPart.rootView)
                .forEach { it.isVisible = it === part }
        }
    }

    private fun <T : Enum<T>> showOnly(shown: Array<out T>, buttons: Map<T, List<View>>) {
        buttons.forEach { (option, views) -> views.forEach { it.isVisible = option in shown } }
    }

    // ---- EndOfTrialView ----

    override fun showDialog() = whenStarted {
        binding.planCardsCarousel.isVisible = true
    }

    override fun dismissDialog() = closeFlow()

    override fun closeScreen() = closeFlow()

    override fun setCloseEnabled(enabled: Boolean) = whenStarted {
        binding.backButton.isVisible = enabled
    }

    /** The presenter's trial length (14 days) for the Team card's try-free button. */
    override fun showTitleRes(titleResId: Int) = whenStarted {
        binding.teamTrialPlanBottomPart.tryFreeButton.text = getString(R.string.end_of_trial_try_free_for_days, titleResId)
    }

    override fun showDaysCount(days: Int) = whenStarted {
        binding.businessTrialPlanBottomPart.tryFreeButton.text = getString(R.string.end_of_trial_try_free_for_days, days)
    }

    override fun showTitle(title: String?) = whenStarted {
        binding.title.text = title
    }

    override fun showPurchaseSuccess() = whenStarted {
        binding.title.setText(R.string.your_free_trial_has_expired_title)
    }

    override fun showProPaidExpiredTitle() = whenStarted {
        binding.title.setText(R.string.end_of_trial_pro_expired_title)
    }

    override fun showLoading() = whenStarted {
        binding.upgradeImage.isVisible = true
        binding.expiredPlanTypeInfo.isVisible = false
    }

    override fun showSubscriptionFailed() = whenStarted {
        binding.upgradeImage.isVisible = false
        binding.expiredPlanTypeInfo.isVisible = true
        binding.expiredPlanTypeInfo.setText(R.string.end_of_trial_choose_plan_to_continue)
    }

    override fun showMonthlySubscription(period: SubscriptionPeriod?) = whenStarted {
        binding.expiredPlanTypeInfo.isVisible = true
        trialTimeLeftUpdater(period)
    }

    override fun showAnnualSubscription(period: SubscriptionPeriod?) = whenStarted {
        binding.expiredPlanTypeInfo.isVisible = true
        teamTrialTimeLeftUpdater(period)
    }

    override fun showNoSubscription() = whenStarted {
        binding.expiredPlanTypeInfo.isVisible = false
    }

    override fun showEmail(email: String?) = whenStarted {
        binding.expiredPlanTypeInfo.isVisible = true
        binding.expiredPlanTypeInfo.text = email
    }

    /** Its arguments are the store's currency, yearly and monthly prices and the yearly discount. */
    override fun showPromoBanner(title: String?, description: String?, previewImage: String?, previewImageHeight: Int) =
        whenStarted {
            priceTextUpdater(title.orEmpty(), description.orEmpty(), previewImage.orEmpty(), previewImageHeight)
        }

    override fun showButtonOptions(vararg options: EndOfTrialButtonOption) = whenStarted {
        with(binding.starterPlanBottomPart) {
            showOnly(options, mapOf(
                EndOfTrialButtonOption.Option1 to listOf(downgradeButton),
                EndOfTrialButtonOption.Option2 to listOf(includedButton),
                EndOfTrialButtonOption.Option3 to listOf(laterButton),
            ))
        }
    }

    override fun showCardOptions(vararg options: EndOfTrialCardOption) = whenStarted {
        with(binding.proPlanBottomPart) {
            showOnly(options, mapOf(
                EndOfTrialCardOption.Option1 to listOf(buyMonthlyButton),
                EndOfTrialCardOption.Option2 to listOf(buyYearlyButton, buyProDiscountLabel),
                EndOfTrialCardOption.Option3 to listOf(yourCurrentPlanButton),
                EndOfTrialCardOption.Option4 to listOf(includedButton),
                EndOfTrialCardOption.Option5 to listOf(laterButton),
                EndOfTrialCardOption.Option6 to listOf(stayOnProButton),
            ))
        }
    }

    override fun showLinkOptions(vararg options: EndOfTrialLinkOption) = whenStarted {
        with(binding.teamTrialPlanBottomPart) {
            showOnly(options, mapOf(
                EndOfTrialLinkOption.Option1 to listOf(buyTeamButton),
                EndOfTrialLinkOption.Option2 to listOf(yourCurrentPlanButton),
                EndOfTrialLinkOption.Option3 to listOf(laterButton),
                EndOfTrialLinkOption.Option4 to listOf(tryFreeButton),
            ))
        }
    }

    override fun showActionOptions(vararg options: EndOfTrialActionOption) = whenStarted {
        with(binding.businessTrialPlanBottomPart) {
            showOnly(options, mapOf(
                EndOfTrialActionOption.Option1 to listOf(buyBusinessButton),
                EndOfTrialActionOption.Option2 to listOf(laterButton),
                EndOfTrialActionOption.Option3 to listOf(tryFreeButton),
            ))
        }
    }

    // Sent with some plans' options; the screen's binding has no view for them.
    override fun showRetryButton() = Unit
    override fun showRestoreSuccess() = Unit
    override fun showRestorePurchases() = Unit

    /** Its argument is the position of the card to show. */
    override fun showErrorRes(messageResId: Int) = whenStarted {
        binding.planCardsCarousel.setCurrentItem(messageResId, false)
    }

    override fun showSuccessAnimation() = showBottomPart(binding.starterPlanBottomPart.root)
    override fun hideOffer() = showBottomPart(binding.proPlanBottomPart.root)
    override fun hideActions() = showBottomPart(binding.teamTrialPlanBottomPart.root)
    override fun hideContent() = showBottomPart(binding.businessTrialPlanBottomPart.rootView)
    override fun hideProgress() = showBottomPart(null)
    override fun showContent() = whenStarted {
        presenter.onItemSelected(cardsAdapter.items.getOrNull(binding.planCardsCarousel.currentItem))
    }

    /** The monthly plan's purchase. */
    override fun showAcknowledgement() = purchase(ProSubscriptionType.Monthly.INSTANCE)

    /** The yearly plan's purchase. */
    override fun showPurchaseError() = purchase(ProSubscriptionType.Annual.INSTANCE)

    override fun showAcknowledgeInfo(info: AcknowledgeSubscriptionInfo?) = whenStarted {
        info?.let { navigateToProcessingPurchase(it) }
    }

    override fun showAcknowledgeFailed() = whenStarted {
        snackbar(getString(R.string.end_of_trial_purchase_needs_account))
    }

    override fun showRestoreError() = whenStarted {
        findNavController().navigate(EndOfTrialScreenDirections.toRestoringPurchase())
    }

    /** A Pro subscription that ended is left for the Starter plan. */
    override fun showFreeTrialEnded() = whenStarted {
        findNavController().navigate(EndOfTrialScreenDirections.toProSuccessfullyDeactivated())
    }

    /** An ended trial that can't be extended is left for the Starter plan. */
    override fun showOffer() = showFreeTrialEnded()

    /** An ended trial that the account may extend: its extension is offered first. */
    override fun showBillingOffer() = whenStarted {
        findNavController().navigate(EndOfTrialScreenDirections.toProTrialExtensionPromotion())
    }

    /** Downgrading during a trial: it can be done once the trial ends. */
    override fun showYearlySubscription(period: SubscriptionPeriod?) = whenStarted {
        trialEndDialogShower(period)
    }

    override fun showTrialEndDialog() = whenStarted {
        trialEndDialogShower(null)
    }

    override fun showMessage(message: String?) = whenStarted {
        snackbar(message.orEmpty())
    }

    override fun showMessageRes(messageResId: Int) = whenStarted {
        snackbar(getString(messageResId))
    }

    // A buy goes on to the store's sheet (the presenter's result of the action, as it does itself for a
    // team without members). A team's downgrade (with members) leads to the team's deactivation (its
    // progress screen, which takes no buy); where the account may extend its trial, to the team trial's
    // extension promotion. The downgrade's confirmation is the team part's screen, which is not built:
    // the plans screen closes, the account keeps its plan.
    private fun buyOr(action: EndOfTeamTrialTargetAction?, teamScreen: (EndOfTeamTrialTargetAction) -> Unit) {
        when (action) {
            null -> closeFlow()
            is EndOfTeamTrialTargetAction.BuyProMonthlyPlan,
            is EndOfTeamTrialTargetAction.BuyProYearlyPlan -> presenter.onTargetActionResult(action)
            else -> teamScreen(action)
        }
    }
    override fun navigateToTargetAction(action: EndOfTeamTrialTargetAction?) = buyOr(action) { navigateToProgress(it) }
    override fun showTeamTargetAction(action: EndOfTeamTrialTargetAction?) = closeFlow()
    override fun setTargetActionEnabled(isEnabled: Boolean, action: EndOfTeamTrialTargetAction?) =
        buyOr(action) { navigateToPromoExtension(isEnabled, it) }

    /**
     * A team trial's "try free": the team trial starts on its progress screen with the team the
     * account makes (the server refuses it where it offers no trial); an account with a team already
     * asks for none. The colleagues' invitation screen before it is in no file: no colleagues are
     * invited along.
     */
    override fun navigateToInviteColleaguesScreen() = whenStarted {
        val isNewTeam = !TermiusStorage.getInstance().hasTeam()
        val args = EndOfTrialCreateTeamTrialProgressScreenArgs(emptyArray(), isNewTeam, isNewTeam)
        findNavController().navigate(EndOfTrialScreenDirections.toCreateTeamTrialProgress(args))
    }

    /** The plans' cards, each with its holder of app/ui/billing. */
    private inner class PlanCardsAdapter : RecyclerView.Adapter<PriceLabelViewHolder>() {
        var items: List<TrialItem> = emptyList()
            private set

        fun show(newItems: List<TrialItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = when (items[position]) {
            is SpacerItem -> STARTER
            is ProItem -> PRO
            is SaleItem -> TEAM
            is TeamItem -> BUSINESS
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceLabelViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                STARTER -> DividerViewHolder(EndOfTrialStarterPlanCardBinding.inflate(inflater, parent, false))
                PRO -> PlanPriceViewHolder(EndOfTrialProPlanCardBinding.inflate(inflater, parent, false))
                TEAM -> TrialEndViewHolder(EndOfTrialTeamPlanCardBinding.inflate(inflater, parent, false))
                else -> BillingPeriodViewHolder(EndOfTrialBusinessPlanCardBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: PriceLabelViewHolder, position: Int) {
            holder.bind(items[position], position == binding.planCardsCarousel.currentItem)
        }
    }

    companion object {
        /** The start arguments, as EndOfTrialActivity hands them on. */
        const val ARG_PROMO_MODE = "isPromoMode"
        const val ARG_SOURCE = "avoChoosePlanSource"

        private const val STARTER = 0
        private const val PRO = 1
        private const val TEAM = 2
        private const val BUSINESS = 3
    }
}
