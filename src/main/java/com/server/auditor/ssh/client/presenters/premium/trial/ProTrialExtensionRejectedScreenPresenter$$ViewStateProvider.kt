/*
 * Supplies Moxy with the view state for the rejected trial extension presenter, creating a new
 * ChoosePlanViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import com.server.auditor.ssh.client.contracts.ChoosePlanViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProTrialExtensionRejectedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ChoosePlanViewState()
}
