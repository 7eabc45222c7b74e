package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.FlowViewState2
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Found by Moxy through its name; supplies the view state that queues commands to FlowView2.
 */
open class `EnabledOpenAiPresenter$$ViewStateProvider` : ViewStateProvider()  {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FlowViewState2()
    }
}
