package com.server.auditor.ssh.client.billing

import android.app.Activity
import app.analytics.Analytics
import app.analytics.AvoEvents
import app.soldezo.TrialPromoStore
import app.subscription.storage.SubscriptionStore
import com.server.auditor.ssh.client.app.AppStorage
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's subscriptions in the store: their offers, the purchase of one, and its acknowledgement
 * by the account server, which is what ties a store purchase to the account.
 */
class BillingManager(
    private val billingLifecycle: GoogleBillingLifecycle,
    private val billingClientWrapper: BillingClientWrapper,
    private val subscriptionStore: SubscriptionStore,
    private val trialPromoStore: TrialPromoStore,
    private val analytics: Analytics,
) {
    sealed class PurchaseResult {
        data class Purchased(val info: AcknowledgeSubscriptionInfo) : PurchaseResult()
        data object AlreadyOwned : PurchaseResult()
        data object Canceled : PurchaseResult()
        data object Failed : PurchaseResult()
        data object Pending : PurchaseResult()
    }

    enum class RestoreResult { Restored, Empty, Expired, Error, Unavailable }

    /** How the account screen's restore ended; nothing owned in the store ends it as cancelled. */
    enum class PurchaseState { Error, Cancelled, ActiveSubscription, Expired, NotLoggedIn }

    /** The store's offer of this subscription: its free-trial offer, or its base plan; null when the store has none. */
    suspend fun getProductDetails(type: BillingSubscriptionType.Pro): ProductDetails.SubscriptionOfferDetails? =
        productDetails(type)?.let { offerOf(it, type.type) }

    /** Whether a subscription is owned in the store already, so its free trial can't be taken again. */
    suspend fun isTrialUsed(): Boolean = ownedPurchases()?.isNotEmpty() == true

    suspend fun purchaseSubscription(
        activity: Activity,
        type: BillingSubscriptionType.Pro,
        paywallScreen: AvoEvents.PaywallScreen,
    ): PurchaseResult {
        val details = productDetails(type) ?: return PurchaseResult.Failed
        val offer = offerOf(details, type.type) ?: return PurchaseResult.Failed
        analytics.reportPurchaseFlowStarted(details.productId, paywallScreen)
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offer.offerToken)
                        .build()
                )
            )
            .build()
        val (code, purchases) = billingLifecycle.launchPurchaseFlow(activity, params)
        return when (code) {
            BillingClient.BillingResponseCode.OK -> purchases?.firstOrNull()?.let { PurchaseResult.Purchased(infoOf(it)) }
                ?: PurchaseResult.Pending
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseResult.Canceled
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseResult.AlreadyOwned
            else -> PurchaseResult.Failed
        }
    }

    /** Hands the purchase to the account server; once it took it, the purchase is kept on this device. */
    suspend fun acknowledgeSubscription(info: AcknowledgeSubscriptionInfo): Boolean {
        if (!billingClientWrapper.acknowledgeSubscription(info)) return false
        subscriptionStore.saveSubscriptionInfo(info)
        trialPromoStore.markTrialPromoShown()
        return true
    }

    /** Whether the store holds a subscription of this app for this device's user. */
    suspend fun hasSubscription(): Boolean = isTrialUsed()

    /** The account screen's restore: signed out, or the owned subscription handed to the server again. */
    suspend fun purchaseState(): PurchaseState {
        if (!AppStorage.getInstance().isLoggedIn) return PurchaseState.NotLoggedIn
        return when (restoreSubscription()) {
            RestoreResult.Restored -> PurchaseState.ActiveSubscription
            RestoreResult.Expired -> PurchaseState.Expired
            RestoreResult.Empty -> PurchaseState.Cancelled
            RestoreResult.Error, RestoreResult.Unavailable -> PurchaseState.Error
        }
    }

    /** Hands the subscription the store says is owned to the account server again. */
    suspend fun restoreSubscription(): RestoreResult {
        val owned = ownedPurchases() ?: return RestoreResult.Unavailable
        val purchase = owned.firstOrNull() ?: return RestoreResult.Empty
        return if (acknowledgeSubscription(infoOf(purchase))) RestoreResult.Restored else RestoreResult.Error
    }

    private suspend fun productDetails(type: BillingSubscriptionType.Pro): ProductDetails? {
        val client = billingLifecycle.connectedClient() ?: return null
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId(type.type))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { result, details ->
                val found = if (result.responseCode == BillingClient.BillingResponseCode.OK) details.firstOrNull() else null
                if (continuation.isActive) continuation.resume(found)
            }
        }
    }

    /** Null when the store can't be reached. */
    private suspend fun ownedPurchases(): List<Purchase>? {
        val client = billingLifecycle.connectedClient() ?: return null
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        return suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(params) { result, purchases ->
                val owned = if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else null
                if (continuation.isActive) continuation.resume(owned)
            }
        }
    }

    private fun infoOf(purchase: Purchase) = AcknowledgeSubscriptionInfo(
        platform = PLATFORM,
        purchaseToken = purchase.purchaseToken,
        productId = purchase.products.first(),
        packageName = purchase.packageName,
    )

    companion object {
        private const val PLATFORM = "android"
        private const val ANNUAL_PRODUCT = "pro_annual"
        private const val MONTHLY_PRODUCT = "pro_monthly"

        private fun productId(type: ProSubscriptionType) = when (type) {
            is ProSubscriptionType.Annual, is ProSubscriptionType.AnnualFreeTrial -> ANNUAL_PRODUCT
            else -> MONTHLY_PRODUCT
        }

        /** A free-trial type takes the offer whose first phase is free; the others the base plan (no offer id). */
        private fun offerOf(details: ProductDetails, type: ProSubscriptionType): ProductDetails.SubscriptionOfferDetails? {
            val freeTrial = type is ProSubscriptionType.AnnualFreeTrial || type is ProSubscriptionType.MonthlyFreeTrial
            return details.subscriptionOfferDetails.firstOrNull { offer ->
                val free = offer.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros == 0L
                if (freeTrial) free else offer.offerId == null
            }
        }
    }
}
