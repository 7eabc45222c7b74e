/*
 * Contract for a progress screen that can hide progress, fail or close.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ProgressStateView extends MvpView{
    void initView();

    void hideProgress();

    void closeFlow();

    void showError();
}
