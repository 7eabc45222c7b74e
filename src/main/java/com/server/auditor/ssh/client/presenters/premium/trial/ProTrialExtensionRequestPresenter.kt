package com.server.auditor.ssh.client.presenters.premium.trial

import app.account.ProTrialExtensionRepository
import app.di.ServiceLocator
import app.ui.DateTimeHelper
import com.server.auditor.ssh.client.contracts.ExtensionFlowView
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Asks the account server to extend the account's ended Pro trial while the screen's progress runs;
 * once the progress is full, the outcome's screen follows: the new end of the trial, the refusal,
 * or the oops screen (from which the request is sent again).
 */
class ProTrialExtensionRequestPresenter : MvpPresenter<ExtensionFlowView>() {

    private val repository = ProTrialExtensionRepository()
    private var result: ProTrialExtensionRepository.ExtensionResult? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        requestExtension()
    }

    private fun requestExtension() {
        result = null
        presenterScope.launch {
            val outcome = repository.requestExtension()
            result = outcome
            if (outcome is ProTrialExtensionRepository.ExtensionResult.Success) {
                // the account's new trial end reaches the app with its next account refresh
                ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
            }
            viewState.completeProgressView()
        }
    }

    /** The progress is full: the outcome's screen. */
    fun onSliderCompleted() {
        presenterScope.launch {
            delay(250)
            when (val outcome = result) {
                is ProTrialExtensionRepository.ExtensionResult.Success -> {
                    val until = Calendar.getInstance()
                    DateTimeHelper.parseIsoDateUtc(outcome.validUntil)?.let { until.time = it }
                    viewState.navigateToSuccessScreen(until)
                }
                ProTrialExtensionRepository.ExtensionResult.Forbidden -> viewState.navigateToExtensionRejectedScreen()
                is ProTrialExtensionRepository.ExtensionResult.Failed -> viewState.showExtensionNotAllowedMessage()
                else -> viewState.navigateToErrorScreen()
            }
        }
    }

    fun onRetryLastRequest() = requestExtension()

    /** The request can't be left while it runs; once it has ended, back closes the flow. */
    fun onBackPressed() {
        if (result != null) {
            presenterScope.launch { viewState.closeFlow() }
        }
    }
}
