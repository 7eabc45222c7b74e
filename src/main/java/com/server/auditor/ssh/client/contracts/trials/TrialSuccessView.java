/*
 * Presenter-facing contract for the trial success screen, driven through its view state.
 */
package com.server.auditor.ssh.client.contracts.trials;

import moxy.MvpView;

public interface TrialSuccessView extends MvpView {
    void playConfettiAnimation();

    void initView(int invitationCount);

    void closeFlow();
}
