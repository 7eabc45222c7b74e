package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The screen saying a teammate's request to upgrade to Business went to the team's owner. */
public interface BusinessVaultsRequestInfoView extends MvpView {
    void initView();

    void navigateUp();
}
