/*
 * Drives the screen shown once a Pro trial is extended: on first view attach it records the screen
 * in analytics, then sends the extension date to the view and starts confetti; scheduleViewClose
 * closes the flow.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.analytics.Analytics
import com.server.auditor.ssh.client.contracts.ConfettiDateView
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialSuccessfullyExtendedPresenter(
    private val extendedUntilDate: Calendar
) : MvpPresenter<ConfettiDateView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            interactor.trackProTrialSuccessfullyExtendedScreenShown()
            viewState.initView(extendedUntilDate)
            viewState.playConfettiAnimation()
        }
    }

    fun scheduleViewClose() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    // Closing needs no extra handling here.
    fun onCloseClicked() = Unit

    /**
     * Set during construction, so it already exists when onFirstViewAttach runs.
     */
    private val interactor = Analytics.getInstance()
}
