/*
 * Presents an introductory subscription offer to a Moxy view, turning Play Billing subscription
 * offer details into trial lengths, formatted prices and trial end dates. applyProOffers stores
 * the annual and monthly offers and pushes their trial days and prices to the view. Later,
 * loadAnnualTrialDate or loadMonthlyTrialDate rereads the stored offer to set trialState. That
 * shared trialState then drives the date from updateTrialEndDate, the trial days sent in
 * acknowledgePurchase and the subscription type chosen in reportTrialSubscription. Most public
 * methods launch on presenterScope and only forward calls to the view state.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.Analytics
import app.analytics.AvoEvents
import com.android.billingclient.api.ProductDetails
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.navigation.PriceFormatter
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import pricing.PricingUtils
import java.util.Calendar
import java.util.Currency
import java.util.Locale

class IntroductoryOfferPresenter: MvpPresenter<IntroductoryOfferSurveyView>() {

    companion object {}

    /**
     * The selected trial plan; its trialDays feeds the date math, analytics and the reported
     * subscription type.
     */
    sealed class TrialState {
        abstract val trialDays: Int

        data class AnnualFreeTrial(override val trialDays: Int = 14): TrialState()
        data class MonthlyFreeTrial(override val trialDays: Int): TrialState()
    }

    /**
     * Kept from applyProOffers so the load methods can reread the free phase later; both stay null
     * until then.
     */
    private var annualOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
    private var monthlyOfferDetails: ProductDetails.SubscriptionOfferDetails? = null

    /**
     * Starts as a 14-day annual trial, so dates and reports made before any load call use 14 days.
     */
    private var trialState: TrialState = TrialState.AnnualFreeTrial()
    private val app = TermiusStorage.getInstance()
    private val analytics: Analytics = Analytics.getInstance()
    /**
     * The format locale is read once, on the first currency symbol lookup.
     */
    private val locale: Locale by lazy { Locale.getDefault(Locale.Category.FORMAT) }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.reportIntroductoryOfferShown()
    }

    override fun attachView(view: IntroductoryOfferSurveyView) {
        super.attachView(view)
        // Sends the current trial on every attach, not just the first, so a recreated view shows
        // the same plan.
        viewState.showOfferDetails(trialState)
    }

    fun onTrialInfoRequested() {

    }


    /**
     * Adds trialDays to the current date; for example, 14 days from the 20th of a 30-day month
     * gives the 4th of the next month, because Calendar.add carries into the month.
     */
    private fun updateTrialEndDate() {
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.DAY_OF_MONTH, trialState.trialDays)
        viewState.showOfferEndDate(endDate)
    }

    private fun applyAnnualPricing(offerDetails: ProductDetails.SubscriptionOfferDetails) {
        annualOfferDetails = offerDetails
        // The free trial is the pricing phase that costs nothing; the last phase is the base plan.
        val trialOffer = offerDetails.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }
        val basePlanInfo = offerDetails.pricingPhases.pricingPhaseList.last()
        // With no zero-price phase the trial is 0 days, and that 0 is passed to the view as is.
        val trialDays = trialOffer?.let { PricingUtils.getTrialDays(it) } ?: 0
        val basePrice = PricingUtils.getPrice(basePlanInfo)

        // Currency.getInstance throws if the billing currency code is not a known ISO 4217 code.
        val currency = Currency.getInstance(basePlanInfo.priceCurrencyCode)

        val symbol = currency.getSymbol(locale)
        val basePlanFullPrice = PriceFormatter.format(
            currencySymbol = symbol,
            value = PricingUtils.formatPrice(basePlanInfo)
        )
        // The per-month figure is derived from the annual base price by
        // PricingUtils.getMonthlyPrice and formatted in the same currency.
        val basePlanMonthlyPrice = PriceFormatter.format(
            currencySymbol = symbol,
            value = PricingUtils.formatAmount(currency, PricingUtils.getMonthlyPrice(basePrice))
        )

        viewState.showPurchaseResult(trialDays, basePlanFullPrice, basePlanMonthlyPrice)
    }

    /**
     * Uses the same phase lookup as the annual path, but sends only the full base price, with no
     * per-month figure.
     */
    private fun applyMonthlyPricing(offerDetails: ProductDetails.SubscriptionOfferDetails) {
        monthlyOfferDetails = offerDetails
        val trialOffer = offerDetails.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }
        val basePlanInfo = offerDetails.pricingPhases.pricingPhaseList.last()
        val trialDays = trialOffer?.let { PricingUtils.getTrialDays(it) } ?: 0

        val currency = Currency.getInstance(basePlanInfo.priceCurrencyCode)

        val symbol = currency.getSymbol(locale)
        val basePlanFullPrice = PriceFormatter.format(
            currencySymbol = symbol,
            value = PricingUtils.formatPrice(basePlanInfo)
        )


        viewState.showSurveyMessage(trialDays, basePlanFullPrice)
    }

    fun showPricesLoading() {
        presenterScope.launch {
            // the billing services' unavailable message (the view has no prices-loading state)
            viewState.hideOfferDetails()
        }
    }

    fun showLoading() {
        presenterScope.launch {
            viewState.setContinueEnabled(true)
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.setContinueEnabled(false)
        }
    }

    fun showOffersError() {
        presenterScope.launch {
            viewState.showSurveyComplete()
        }
    }

    fun showTrialContent() {
        presenterScope.launch {
            viewState.showSubscriptionLoading()
            viewState.showNextStage()
        }
    }

    fun loadAnnualTrialDate() {
        presenterScope.launch {
            // Falls back to 14 days when no annual offer is stored or the stored offer has no free
            // phase.
            val trialOffer = annualOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
            trialState = TrialState.AnnualFreeTrial(
                trialOffer?.let { PricingUtils.getTrialDays(it) } ?: 14
            )
            // The date trialDays ahead of now is what goes to showOfferStartDate.
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_MONTH, trialState.trialDays)
            viewState.showOfferStartDate(endDate)
        }
    }

    fun loadMonthlyTrialDate() {
        presenterScope.launch {
            val trialOffer = monthlyOfferDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
            // The fallback here is 3 days, unlike the 14-day annual fallback.
            trialState = TrialState.MonthlyFreeTrial(
                trialOffer?.let { PricingUtils.getTrialDays(it) } ?: 3
            )
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_MONTH, trialState.trialDays)
            viewState.showOfferStartDate(endDate)
        }
    }

    fun applyProOffers(
        proAnnualOfferDetails: ProductDetails.SubscriptionOfferDetails,
        proMonthlyOfferDetails: ProductDetails.SubscriptionOfferDetails
    ) {
        // Both run in one coroutine, annual first, so the view gets the annual result before the
        // monthly one.
        presenterScope.launch {
            applyAnnualPricing(offerDetails = proAnnualOfferDetails)
            applyMonthlyPricing(proMonthlyOfferDetails)
        }
    }

    fun acknowledgePurchase(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        presenterScope.launch {
            // The trial length is sent as a string built from the current trialState, so it
            // reflects whichever load method ran last, or the 14-day default.
            analytics.trackUpgradeFunnelStarted(
                app.apiKey?.username,
                AvoEvents.EventSource.INTRODUCTORY_OFFER,
                AvoEvents.AuthMethod.EMAIL,
                true,
                "${trialState.trialDays}"
            )
            viewState.showSubscriptionLoading()
            viewState.showAcknowledgedSubscription(purchasedSubscription)
        }
    }

    /**
     * retryLoadOffers, reloadOffers and refreshOffers all run the same two steps.
     */
    fun retryLoadOffers() {
        presenterScope.launch {
            viewState.showSubscriptionError()
            updateTrialEndDate()
        }
    }

    fun reloadOffers() {
        presenterScope.launch {
            viewState.showSubscriptionError()
            updateTrialEndDate()
        }
    }

    fun showTrialFinished() {
        presenterScope.launch {
            viewState.showSubscriptionError()
            viewState.showOfferCountdown()
        }
    }

    fun refreshOffers() {
        presenterScope.launch {
            viewState.showSubscriptionError()
            updateTrialEndDate()
        }
    }



    fun reportTrialSubscription() {
        presenterScope.launch {
            // This when covers every subclass of the sealed TrialState, so adding a subclass
            // requires a new branch here.
            val accountType = when(trialState) {
                is TrialState.AnnualFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.AnnualFreeTrial.INSTANCE)
                is TrialState.MonthlyFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.MonthlyFreeTrial.INSTANCE)
            }
            viewState.showProSubscription(accountType)
        }
    }


}
