/*
 * Moxy view contract for a tools screen: a presenter sets each feature button's state from a
 * boolean, initialises the view, navigates back and passes on the survey's checked tools.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ToolsView extends MvpView {

    void updateHttpSocksButtonState(boolean enableHttpSocksProxyForSsh);

    void updateFIDO2KeysButtonState(boolean enabledFIDO2Keys);

    void initView();

    void navigateBack();

    void updateAgentForwardingButtonState(boolean enableAgentForwarding);

    void updateJumpHostsButtonState(boolean enableJumpHosts);

    void updateSshCertificatesButtonState(boolean showCertificatesButton);

    void sendCheckedNeededToolsInfo(IntroductoryOfferSurvey.NeededTools checkedTools);

    void updateSerialCableButtonState(boolean showSerialButton);

}
