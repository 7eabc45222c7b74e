package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The team vault's network error screen (SetupTalmeLioNetworkErrorPresenter's commands): back, or try the request again. */
public interface SetupTalmeLioNetworkErrorView extends MvpView {
    void initView();

    void navigateBack();

    void navigateToSecureSyncSetupScreen();
}
