/*
 * Supplies Moxy with the view state that records and replays view commands for the trial extension
 * promotion presenter, creating a new ProDeactivationViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ProDeactivationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProTrialExtensionPromotionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProDeactivationViewState()
}
