/*
 * Declares the view contract for the confirmation step of the port-forwarding wizard: loading
 * state, the next button, the wizard data, and moving on to the summary or back. showWizardData
 * and initView use SkipStrategy and reach only a view that is already attached. The navigation and
 * save-error calls are queued and delivered once.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PortForwardingConfirmStepView extends MvpView {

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

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showSaveError();

}
