/*
 * Declares navigation calls that open the label or host selector screens with shared wizard data,
 * set up the view, or step back.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;

public interface PortForwardingNavigationView extends MvpView {

    void showLabelScreen(PortForwardingWizardData data);

    void showHostSelectorScreen(PortForwardingWizardData data);

    void initView();

    void showPreviousScreen();
}
