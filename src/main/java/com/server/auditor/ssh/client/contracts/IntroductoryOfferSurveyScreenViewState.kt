/*
 * Routes every call of the survey screen's view through send, which wraps it in a Moxy command,
 * queues it and applies it to the attached views; keep and once only choose the strategy. A kept
 * command replaces an earlier one with the same tag, so each tag replays just its latest call to a
 * recreated view. A once command is dropped after delivery. A command issued with no view attached
 * stays queued for the next one.
 */
package com.server.auditor.ssh.client.contracts

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Queues the survey screen's commands for a view that attaches later: the set-up and the bars'
 * state are kept (one per tag), dialogs and navigation run once.
 */
class IntroductoryOfferSurveyScreenViewState : MvpViewState<IntroductoryOfferSurveyScreenView>(),
    IntroductoryOfferSurveyScreenView {

    /**
     * The tag identifies the command for the strategy; the anonymous command runs on replay the
     * same action that forEach runs now.
     */
    private fun send(tag: String, strategy: Class<out StateStrategy>, action: (IntroductoryOfferSurveyScreenView) -> Unit) {
        val command = object : ViewCommand<IntroductoryOfferSurveyScreenView>(tag, strategy) {
            override fun apply(view: IntroductoryOfferSurveyScreenView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    private fun keep(tag: String, action: (IntroductoryOfferSurveyScreenView) -> Unit) =
        send(tag, AddToEndSingleTagStrategy::class.java, action)

    private fun once(tag: String, action: (IntroductoryOfferSurveyScreenView) -> Unit) =
        send(tag, OneExecutionStateStrategy::class.java, action)

    override fun initView() = keep("initView") { it.initView() }
    /**
     * Show and hide share the progressDialog tag, so only the later of the two is replayed; for
     * example, show then hide replays just hide.
     */
    override fun showProgressDialog() = keep("progressDialog") { it.showProgressDialog() }
    override fun hideProgressDialog() = keep("progressDialog") { it.hideProgressDialog() }
    /**
     * Maximum and progress use separate tags, so a recreated bar gets both, for example a max of 5
     * and a progress of 3.
     */
    override fun setAppUsageSurveyProgressBarMaxValue(progress: Int) = keep("appUsageMax") { it.setAppUsageSurveyProgressBarMaxValue(progress) }
    override fun updateAppUsageSurveyProgressBar(progress: Int) = keep("appUsage") { it.updateAppUsageSurveyProgressBar(progress) }
    override fun setManageDevicesSurveyProgressBarMaxValue(progress: Int) = keep("manageDevicesMax") { it.setManageDevicesSurveyProgressBarMaxValue(progress) }
    override fun updateManageDevicesSurveyProgressBar(progress: Int) = keep("manageDevices") { it.updateManageDevicesSurveyProgressBar(progress) }
    override fun setNeededToolsSurveyProgressBarMaxValue(progress: Int) = keep("neededToolsMax") { it.setNeededToolsSurveyProgressBarMaxValue(progress) }
    override fun updateNeededToolsSurveyProgressBar(progress: Int) = keep("neededTools") { it.updateNeededToolsSurveyProgressBar(progress) }
    override fun navigateToNetworkErrorScreen() = once("navigateToNetworkErrorScreen") { it.navigateToNetworkErrorScreen() }
    override fun navigateToErrorScreen() = once("navigateToErrorScreen") { it.navigateToErrorScreen() }
    /**
     * The granted offer is captured in the lambda and dropped after delivery, so a recreated view
     * does not navigate again.
     */
    override fun navigateToCongratulationsScreen(introductoryOfferGranted: IntroductoryOfferGranted) =
        once("navigateToCongratulationsScreen") { it.navigateToCongratulationsScreen(introductoryOfferGranted) }
    override fun navigateToFreeForStudentsScreen() = once("navigateToFreeForStudentsScreen") { it.navigateToFreeForStudentsScreen() }
    override fun navigateBack() = once("navigateBack") { it.navigateBack() }
    override fun closeFlow() = once("closeFlow") { it.closeFlow() }
}
