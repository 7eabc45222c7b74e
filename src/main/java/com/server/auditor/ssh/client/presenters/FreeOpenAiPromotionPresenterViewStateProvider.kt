/*
 * Gives Moxy the FreeOpenAiPromotionViewState that queues and replays the presenter's viewState
 * commands for its view.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FreeOpenAiPromotionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FreeOpenAiPromotionViewState()
}
