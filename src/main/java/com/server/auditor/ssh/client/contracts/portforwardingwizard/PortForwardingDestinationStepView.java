/*
 * Declares the view contract for the destination step of the wizard, with loading, next-button and
 * data calls. showDestinationWizardData and initView are not queued, so a view recreated later
 * does not get them back. showPreviousScreen is delivered once, even if no view is attached yet.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PortForwardingDestinationStepView extends MvpView {

    void showLoading();

    void hideLoading();

    void setNextButtonEnabled(boolean enabled);

    @StateStrategyType(SkipStrategy.class)
    void showDestinationWizardData(PortForwardingWizardData data);

    @StateStrategyType(value = SkipStrategy.class)
    void initView();

    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showPreviousScreen();

}
