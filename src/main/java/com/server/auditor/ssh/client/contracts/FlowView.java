/*
 * View contract with two calls: set up the view and close the flow.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface FlowView extends MvpView {
    void initView();

    void closeFlow();
}
