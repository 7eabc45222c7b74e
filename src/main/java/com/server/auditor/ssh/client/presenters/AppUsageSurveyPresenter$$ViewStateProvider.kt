package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.SurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class at runtime by the presenter's name plus "$$ViewStateProvider".
class `AppUsageSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new SurveyViewState on every call, so no view command state is shared between
     * instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SurveyViewState()
    }
}
