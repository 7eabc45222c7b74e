package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * The screen a team trial's owner sees while the ended trial's team is deactivated (its shared
 * items become the owner's): a progress that stays while the deactivation hasn't gone through,
 * and the end of the screen once it has.
 */
public interface TeamTrialOwnerAwaitingDowngradeView extends MvpView {
    void initViews();

    void showLoading();

    void hideLoading();

    void finish();
}
