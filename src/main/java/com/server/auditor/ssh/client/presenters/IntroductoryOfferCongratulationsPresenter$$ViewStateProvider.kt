package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferCongratulationsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `IntroductoryOfferCongratulationsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // Moxy calls this to build the view state the congratulations presenter sends its commands
        // through.
        return IntroductoryOfferCongratulationsViewState()
    }
}
