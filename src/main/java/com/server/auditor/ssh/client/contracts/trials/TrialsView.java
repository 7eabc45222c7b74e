/*
 * Presenter-facing contract for the trial start flow: progress, success, error and close steps.
 */
package com.server.auditor.ssh.client.contracts.trials;

import java.util.Calendar;

import moxy.MvpView;

public interface TrialsView extends MvpView {
    void navigateToOopsScreen();

    void initView();

    void closeFlow();

    void completeProgressView();

    void navigateToSuccessScreen(Calendar date);
}
