/*
 * Drives the trial-started success screen. On the first view attach, it works out the days until
 * the granted trial date, then has the view show them and play confetti. notifyTrialStarted closes
 * the flow inside a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.trials

import com.server.auditor.ssh.client.contracts.trials.TrialSuccessView
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.util.DateUtils

class EndOfTrialTeamTrialStartedScreenPresenter(private val grantedUntilDate: Calendar) : MvpPresenter<TrialSuccessView>() {
    fun onDismissClick() {
    }

    fun notifyTrialStarted() {
        presenterScope.launch { viewState.closeFlow() }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Days left until the granted trial ends
        val days = DateUtils.diffInUnits(
            grantedUntilDate,
            Calendar.getInstance(),
            Calendar.DATE
        ).toInt()

        // onFirstViewAttach runs once per presenter, so this count is not recomputed when a view
        // reattaches.
        viewState.initView(days)
        viewState.playConfettiAnimation()
    }
}
