/*
 * Declares the view contract for the wizard's preview screen, which shows the host and destination
 * parts of PortForwardingWizardData. Every method uses SkipStrategy, so a call made while no view
 * is attached is lost. The presenter must call again after the view is recreated.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PortForwardingPreviewView extends MvpView {

    @StateStrategyType(SkipStrategy.class)
    void showHostData(PortForwardingWizardData data);

    @StateStrategyType(SkipStrategy.class)
    void initView();

    @StateStrategyType(SkipStrategy.class)
    void showPreviousScreen();

    @StateStrategyType(SkipStrategy.class)
    void showDestinationData(PortForwardingWizardData data);
}
