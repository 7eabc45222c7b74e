/*
 * Declares calls for the ports step: show or hide the ports, set the remote and local ports, and
 * show the empty state.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import moxy.MvpView;

public interface PortForwardingPortsView extends MvpView {
    void setPortsVisible(boolean visible);

    /**
     * The remote port comes first and the local port second, so callers must keep this order.
     */
    void setPortRange(int remotePort, int localPort);

    void showPortsEmpty();

    void showPreviousScreen();
}
