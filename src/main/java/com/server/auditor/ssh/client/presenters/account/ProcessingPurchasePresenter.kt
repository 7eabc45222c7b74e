/*
 * Shows the result of a purchase: the subscription info given at construction goes to the view on
 * first attach and can be sent again on request. Success, failure and a delayed move to the thanks
 * screen each come as separate calls that launch view commands in the presenter's coroutine scope,
 * so the caller sets their order.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.contracts.account.SubscriptionThanksView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProcessingPurchasePresenter(private val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) : MvpPresenter<SubscriptionThanksView>() {
    companion object {}

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        showSubscriptionInfo(purchasedSubscriptionInfo)
    }

    private fun showSubscriptionInfo(subscriptionInfo: AcknowledgeSubscriptionInfo) =
        viewState.acknowledgeSubscription(subscriptionInfo)

    fun onPurchaseReset(){

    }

    fun notifyPurchaseSuccess() {
        presenterScope.launch {
            viewState.completeProgressView()
        }
    }

    fun notifyPurchaseFailure() {
        presenterScope.launch {
            viewState.navigateToErrorScreen()
        }
    }

    fun refreshSubscriptionInfo(){
        presenterScope.launch {
            showSubscriptionInfo(this@ProcessingPurchasePresenter.purchasedSubscriptionInfo)
        }
    }

    fun showAfterDelay() {
        presenterScope.launch {
            // Suspends for 250 ms without blocking the caller; the navigation runs only if the
            // scope is still active then.
            delay(250)
            viewState.navigateToThanksForPurchaseScreen()
        }
    }
}
