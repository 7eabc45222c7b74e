/*
 * Moxy view contract for an upgrade screen, with separate setup for team owners and teammates.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface UpgradeView extends MvpView {
    void runUpgrade();
    void requestUpgrade();
    void initViewsForTeamOwner();
    void initView();
    void navigateUp();
    void initViewsForTeammates();
}
