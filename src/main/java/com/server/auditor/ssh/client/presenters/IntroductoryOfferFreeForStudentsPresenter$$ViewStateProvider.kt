package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.LinkGitHubAccountViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider"; the students'
// offer's view state is contracts/LinkGitHubAccountViewState.
open class `IntroductoryOfferFreeForStudentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LinkGitHubAccountViewState()
}
