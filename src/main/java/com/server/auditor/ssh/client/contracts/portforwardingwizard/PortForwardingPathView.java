/*
 * Declares the path step's calls: set up, go back, toggle progress, show one path entry or an
 * empty path, and enable next.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import moxy.MvpView;

public interface PortForwardingPathView extends MvpView {

    void initView();

    void showPreviousScreen();

    void showProgress();

    void hideProgress();

    void showPathItem(int positionFrom, String nextHost);

    void showPathEmpty();

    void setNextEnabled(boolean enabled);
}
