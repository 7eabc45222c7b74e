/*
 * Declares what a presenter asks of the wizard's label step: set up, go back, toggle loading, show
 * wizard data and enable the button.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;

public interface PortForwardingLabelView extends MvpView {

    void initView();

    void showPreviousScreen();

    void showLoading();

    void hideLoading();

    void showWizardData(PortForwardingWizardData data);

    void setButtonEnabled(boolean enabled);
}
