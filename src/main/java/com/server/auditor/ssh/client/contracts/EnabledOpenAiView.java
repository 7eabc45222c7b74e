/*
 * Contract to set up views and close the flow with a result code.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface EnabledOpenAiView extends MvpView {

    void initViews();

    void closeFlow(int resultCode);
}
