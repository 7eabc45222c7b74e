/*
 * Presenter-facing contract for a retry screen, driven through its view state.
 */
package com.server.auditor.ssh.client.contracts.trials;

import moxy.MvpView;

public interface RetryView extends MvpView {
    void initView();

    void navigateBack();

    void retryLastRequest();
}
