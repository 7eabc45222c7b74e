/*
 * Moxy view contract for a step-by-step display. A presenter appends steps of different kinds,
 * toggles progress, and marks the outcome as failed or succeeded.
 */
package com.server.auditor.ssh.client.debug;

import moxy.MvpView;

public interface StepsView extends MvpView {
    void addConnectionStep();

    void addFingerprintStep();

    void addIdentityStep();

    void addInteractiveStep();

    void addKeyStep();

    void addPasswordStep();

    void hideProgress();

    void initViews();

    void markFailed();

    void markSuccess();

    void showProgress();
}
