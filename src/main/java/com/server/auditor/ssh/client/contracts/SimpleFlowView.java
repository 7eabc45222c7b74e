/*
 * Moxy view contract: initialise, retry the last request, close the flow.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SimpleFlowView extends MvpView {
    void initView();
    void retryLastRequest();
    void closeFlow();
}
