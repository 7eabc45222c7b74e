package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * Screen that shows progress while work runs and calls finish when done; the loading state and
 * its error are the members of the second copy (LoadingView.2.java).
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
