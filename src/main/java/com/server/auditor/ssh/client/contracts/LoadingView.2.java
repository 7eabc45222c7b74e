package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * Moxy view for a loading indicator and its error state.
 */
public interface LoadingView extends MvpView {

    void showLoadingState();

    void hideLoadingState();

    void showLoadingError();
}
