package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * Screen that shows progress while work runs and calls finish when done.
 */
public interface LoadingView extends MvpView {
    void showLoading();
    void initViews();
    void hideLoading();
    void finish();
}
