/*
 * Hosts the introductory-offer paywall as a Moxy view: IntroductoryOfferPresenter drives the
 * screen by calling the view methods here. Each of those methods runs its work inside a suspending
 * whenStarted block, where it either updates the bound views or calls BillingManager (product
 * details, purchase, acknowledge, restore) and reports the outcome back to the presenter. The view
 * binding exists only between onCreateView and onDestroyView, and getBinding throws outside that
 * window. Back presses are routed to the presenter through a callback added in onAttach and
 * removed in onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientWrapper
import com.server.auditor.ssh.client.billing.BillingManager
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.ui.binding.IntroductoryOfferBinding
import app.di.ServiceLocator2
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import app.subscription.storage.SubscriptionStore
import app.soldezo.TrialPromoStore
import app.ui.SnackbarBuilder
import app.ui.SpanApplier
import utils.applyGradient
import java.util.Calendar
import java.util.Locale

/**
 * Click, checked-change and back-press events go to the presenter, and the presenter answers
 * through the IntroductoryOfferSurveyView overrides below.
 */
class IntroductoryOfferScreen : MvpAppCompatFragment(), IntroductoryOfferSurveyView {

    private var binding: IntroductoryOfferBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * The tag string names this presenter within Moxy's delegate, and the lambda builds the
     * instance when none exists under that tag.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        IntroductoryOfferPresenter::class.java.name + ".presenter"
    ) { IntroductoryOfferPresenter() }

    /**
     * Built when the fragment is instantiated, so each fragment instance has its own manager. Both
     * stores are handed the same insensitive key-value repository.
     */
    private val billingManager = BillingManager(
        ServiceLocator2.googleBillingLifecycle,
        BillingClientWrapper(
            ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor
        ),
        SubscriptionStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        TrialPromoStore(AppStorage.getInstance().insensitiveKeyValueRepository),
        Analytics.getInstance()
    )

    /**
     * Built on first access, which needs an attached context; that one instance is then shown and
     * hidden repeatedly.
     */
    private val processingDialog by lazy {
        ProgressDialog(requireContext())
            .setMessage(R.string.processing_your_purchase)
            .create()
    }

    private fun applyTitleGradient() {
        val gradientStartColor = ContextCompat.getColor(requireContext(), R.color.palette_blue)
        val gradientEndColor = ContextCompat.getColor(requireContext(), R.color.palette_green)

        getBinding().title.applyGradient(gradientStartColor, gradientEndColor)
    }

    private fun setupInsets() {
        // Pads the root view by the status bar at the top and the navigation bar at the bottom.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { v, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Only the top inset of the status bars and the bottom inset of the navigation bars
            // are used; the left and right padding are kept as they were.
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.setPadding(
                v.paddingLeft,
                statusBarHeight,
                v.paddingRight,
                navigationBarHeight
            )
            // The insets are returned as received, not consumed, so child views still get them.
            insets
        }
    }

    private fun getBinding(): IntroductoryOfferBinding {
        // The binding is null before onCreateView and after onDestroyView, so any view work in
        // those windows fails here.
        return binding ?: throw IllegalStateException()
    }

    private fun setListeners() {
        getBinding().closeButton.setOnClickListener {
            presenter.showLoading()
        }

        getBinding().tryFreeButton.setOnClickListener {
            presenter.reportTrialSubscription()
        }

        // Only a change to checked reaches the presenter; unchecking, as clearCheck does in
        // showOfferDetails, is ignored.
        getBinding().annualIntroductoryOffer.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.loadAnnualTrialDate()
            }
        }

        getBinding().monthlyIntroductoryOffer.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.loadMonthlyTrialDate()
            }
        }
    }

    /**
     * The two product lookups run one after the other, each suspending until BillingManager
     * answers.
     */
    private suspend fun loadOffers() {
        val annualProductDetails = billingManager.getProductDetails(
            BillingSubscriptionType.Pro(ProSubscriptionType.AnnualFreeTrial.INSTANCE)
        )

        val monthlyProductDetails = billingManager.getProductDetails(
            BillingSubscriptionType.Pro(ProSubscriptionType.MonthlyFreeTrial.INSTANCE)
        )

        // Offers are applied only when both lookups return details; if either is null, the
        // presenter is told to hide loading and neither offer is applied.
        if (annualProductDetails != null && monthlyProductDetails != null) {
            presenter.applyProOffers(annualProductDetails, monthlyProductDetails)
        } else {
            presenter.hideLoading()
        }
    }

    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed activity handles the VIEW intent for this
        // URI; the dialog then shows the raw URL instead of launching anything.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun setContinueEnabled(isEnabled: Boolean) {
        // The navigation argument is the isEnabled flag passed in by the presenter.
        whenStarted {
            findNavController().navigate(
                IntroductoryOfferFragmentDirections.actionToIntroductoryOfferBeforeSurveyScreen(
                    isEnabled
                )
            )
        }
    }

    override fun showOfferEndDate(offerTrialEndDate: Calendar) {
        whenStarted {
            findNavController().navigate(
                IntroductoryOfferFragmentDirections.actionToIntroductoryOfferCongratulationsScreen(
                    IntroductoryOfferGranted.Purchased(offerTrialEndDate)
                )
            )
        }
    }

    override fun showProSubscription(subscriptionType: BillingSubscriptionType.Pro) {
        whenStarted {
            // When the trial is already used, the purchase flow is skipped and the presenter is
            // asked for trial content.
            if (billingManager.isTrialUsed()) {
                presenter.showTrialContent()
            } else {
                val purchaseResult = billingManager.purchaseSubscription(
                    requireActivity(),
                    subscriptionType,
                    AvoEvents.PaywallScreen.INTRODUCTORY_OFFER_SCREEN
                )

                // Canceled and Pending leave the screen as it is, Failed goes to
                // showPricesLoading, and only Purchased carries info to acknowledge.
                when (purchaseResult) {
                    is BillingManager.PurchaseResult.Purchased -> {
                        presenter.acknowledgePurchase(purchaseResult.info)
                    }

                    BillingManager.PurchaseResult.AlreadyOwned -> {
                        presenter.showTrialContent()
                    }

                    BillingManager.PurchaseResult.Canceled -> Unit
                    BillingManager.PurchaseResult.Failed -> presenter.showPricesLoading()
                    BillingManager.PurchaseResult.Pending -> Unit
                }
            }
        }
    }

    override fun showSubscriptionLoading() {
        whenStarted {
            // The isShowing check keeps a second show call from running on a dialog that is
            // already visible.
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    override fun showSubscriptionError() {
        whenStarted {
            if (processingDialog.isShowing) {
                // hide keeps the lazily built dialog, so a later showSubscriptionLoading can show
                // the same instance again.
                processingDialog.hide()
            }
        }
    }

    override fun showOfferCountdown() {
        whenStarted {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.subscription_not_restored_title)
                .setMessage(R.string.subscription_not_restored)
                .setPositiveButton(R.string.contact_us) { dialog: DialogInterface, _: Int ->
                    presenter.showOffersError()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.close) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun showAcknowledgedSubscription(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        whenStarted {
            val isAcknowledged = billingManager.acknowledgeSubscription(purchasedSubscription)

            // The boolean from acknowledgeSubscription decides which presenter call follows: true
            // leads to retryLoadOffers, false to reloadOffers.
            if (isAcknowledged) {
                presenter.retryLoadOffers()
            } else {
                presenter.reloadOffers()
            }
        }
    }

    override fun initView() {
        whenStarted {
            // loadOffers suspends until both product lookups finish, so the gradient and listeners
            // are set only afterward; checking an offer before then reaches no presenter call.
            loadOffers()
            applyTitleGradient()
            setListeners()
        }
    }

    override fun showSurveyComplete() {
        whenStarted {
            val url = getString(R.string.support_new_request_url)
            openLink(url)
        }
    }

    override fun showNextStage() {
        whenStarted {
            val restoredSubscription = billingManager.restoreSubscription()

            // Restored leads to refreshOffers and the five listed results lead to
            // showTrialFinished; a result not named here leads to no presenter call.
            if (restoredSubscription == BillingManager.RestoreResult.Restored) {
                presenter.refreshOffers()
            } else if (
                restoredSubscription == BillingManager.RestoreResult.Empty ||
                restoredSubscription == BillingManager.RestoreResult.Expired ||
                restoredSubscription == BillingManager.RestoreResult.Error ||
                restoredSubscription == BillingManager.RestoreResult.Unavailable
            ) {
                presenter.showTrialFinished()
            }
        }
    }

    override fun hideOfferDetails() {
        whenStarted {
            SnackbarBuilder.make(
                requireContext(),
                requireView(),
                R.string.billing_services_unavailable_error_message,
                0
            ).show()
        }
    }

    override fun showOfferDetails(selectedIntroductoryOffer: IntroductoryOfferPresenter.TrialState) {
        whenStarted {
            val offerId = when (selectedIntroductoryOffer) {
                is IntroductoryOfferPresenter.TrialState.AnnualFreeTrial -> {
                    getBinding().annualIntroductoryOffer.id
                }

                is IntroductoryOfferPresenter.TrialState.MonthlyFreeTrial -> {
                    getBinding().monthlyIntroductoryOffer.id
                }
            }

            // Clearing first makes the target button go from unchecked to checked even if it was
            // already selected, so once setListeners has run its checked listener fires again and
            // reloads that trial date.
            getBinding().offerSelectorContainer.clearCheck()
            getBinding().offerSelectorContainer.check(offerId)
        }
    }

    override fun showPurchaseResult(
        freeDays: Int,
        pricePerYear: String,
        pricePerMonth: String,
    ) {
        whenStarted {
            val freeDaysText = getString(R.string.introductory_offer_free_days, freeDays)
            val priceText = getString(
                R.string.annual_introductory_offer_price,
                pricePerYear,
                pricePerMonth
            )

            // The text is the free-days line, a newline, then the price line, and freeDaysText is
            // passed to SpanApplier together with a bold StyleSpan.
            getBinding().annualIntroductoryOffer.text = SpanApplier.applySpans(
                SpannableStringBuilder(freeDaysText)
                    .append("\n")
                    .append(priceText),
                freeDaysText,
                StyleSpan(Typeface.BOLD)
            )
        }
    }

    override fun showSurveyMessage(
        freeDays: Int,
        price: String,
    ) {
        whenStarted {
            val freeDaysText = getString(R.string.introductory_offer_free_days, freeDays)

            val messageToContactSupportText = getString(
                R.string.monthly_introductory_offer_price,
                price
            )

            // Same two-line layout as the annual offer: free-days text, newline, then the monthly
            // price text, with freeDaysText handed to SpanApplier along with a bold StyleSpan.
            getBinding().monthlyIntroductoryOffer.text = SpanApplier.applySpans(
                SpannableStringBuilder(freeDaysText)
                    .append("\n")
                    .append(messageToContactSupportText),
                freeDaysText,
                StyleSpan(Typeface.BOLD)
            )
        }
    }

    override fun showOfferStartDate(paymentChargeDate: Calendar) {
        whenStarted {
            // The month name is always taken in English, whatever the device locale is, while the
            // string resource around it follows the app's resources.
            val month = paymentChargeDate.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                ENGLISH_LOCALE
            )

            // DAY_OF_MONTH is 1-based and goes into the text without padding, so the fifth day of
            // a month is written as "5", giving for example the English month name followed by
            // "5".
            val day = paymentChargeDate.get(Calendar.DAY_OF_MONTH)

            getBinding().subscriptionPaymentChargeInfo.text = getString(
                R.string.first_charge_will_be_due_on_date,
                "$month $day",
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the owner ties the callback to the fragment's lifecycle, and while it is
        // enabled a back press calls the presenter in place of the default back handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onTrialInfoRequested()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = IntroductoryOfferBinding.inflate(inflater, container, false)
        // The insets listener is installed right after inflation, before the root is attached, so
        // it receives the first insets dispatch.
        setupInsets()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the view hierarchy; any later getBinding call throws until a
        // new view is created.
        binding = null
    }

    override fun onDetach() {
        // onAttach always assigns the lateinit callback before this runs, so removing it here
        // cannot fail on an uninitialized property.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    companion object {
        /**
         * Used only to format the month name in showOfferStartDate.
         */
        private val ENGLISH_LOCALE = Locale.ENGLISH
    }
}
