/*
 * View calls to cancel a trial extension, set up the view and retry the last request.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.MvpView;

public interface TeamTrialExtensionView extends MvpView {

    void cancelTrialExtension();

    void initView();

    void retryLastRequest();
}
