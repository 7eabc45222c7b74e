/*
 * Declares the view contract for the summary step of the wizard, with the same methods and
 * strategies as PortForwardingConfirmStepView. Data and setup calls use SkipStrategy and reach
 * only an attached view. showSummary, showPreviousScreen and showSaveError are queued for a single
 * delivery.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PortForwardingSummaryStepView extends MvpView {

    void showLoading();

    void hideLoading();

    void setNextButtonEnabled(boolean enabled);

    @StateStrategyType(SkipStrategy.class)
    void showWizardData(PortForwardingWizardData data);

    @StateStrategyType(SkipStrategy.class)
    void initView();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showSummary();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showPreviousScreen();

    /**
     * One-shot, so an error shown once is not shown again when the view is recreated.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showSaveError();

}
