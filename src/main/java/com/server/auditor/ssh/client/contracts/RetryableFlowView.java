/*
 * Contract for a flow that can initialise, close, or retry its last request.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface RetryableFlowView extends MvpView{

    void initView();

    void closeFlow();

    void retryLastRequest();

}
