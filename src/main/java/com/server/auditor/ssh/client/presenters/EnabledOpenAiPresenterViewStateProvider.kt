package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.EnabledOpenAiViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Found by Moxy through its name; supplies the view state that queues commands to EnabledOpenAiView.
 */
open class `EnabledOpenAiPresenter$$ViewStateProvider` : ViewStateProvider()  {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EnabledOpenAiViewState()
    }
}
