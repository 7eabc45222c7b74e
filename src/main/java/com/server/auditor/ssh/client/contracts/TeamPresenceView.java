/*
 * View contract with two calls: set up the view and open the team presence screen.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface TeamPresenceView extends MvpView {
    void initView();

    void navigateToTeamPresenceScreen();
}
