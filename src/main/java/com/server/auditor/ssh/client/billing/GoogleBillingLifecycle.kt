package com.server.auditor.ssh.client.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's one connection to the store's billing client: connects on first use and hands the
 * outcome of a purchase flow (which the client reports to its listener) back to the caller.
 */
class GoogleBillingLifecycle(context: Context) : PurchasesUpdatedListener {

    private val client = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    private var pendingFlow: CompletableDeferred<Pair<Int, List<Purchase>?>>? = null

    /** The connected client, or null when the store's billing service can't be reached. */
    suspend fun connectedClient(): BillingClient? {
        if (client.isReady) return client
        return suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (continuation.isActive) {
                        continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) client else null)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
    }

    /**
     * Shows the store's purchase sheet and returns how it ended (the billing response code), with
     * the purchases it made.
     */
    suspend fun launchPurchaseFlow(activity: Activity, params: BillingFlowParams): Pair<Int, List<Purchase>?> {
        val client = connectedClient() ?: return BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE to null
        val flow = CompletableDeferred<Pair<Int, List<Purchase>?>>()
        pendingFlow = flow
        val started = client.launchBillingFlow(activity, params)
        if (started.responseCode != BillingClient.BillingResponseCode.OK) {
            pendingFlow = null
            return started.responseCode to null
        }
        return flow.await()
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        pendingFlow?.complete(result.responseCode to purchases)
        pendingFlow = null
    }
}
