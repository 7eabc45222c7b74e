package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * Moxy view of a screen that shows progress while work runs and calls finish when done, and of a
 * loading indicator and its error state.
 */
public interface LoadingView extends MvpView {
    void showLoading();
    void initViews();
    void hideLoading();
    void finish();

    void showLoadingState();

    void hideLoadingState();

    void showLoadingError();
}
