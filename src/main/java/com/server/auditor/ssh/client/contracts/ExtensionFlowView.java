/*
 * Contract for an extension request flow: progress completion, rejection, error and success
 * screens, the last carrying the new date.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;

import moxy.MvpView;

public interface ExtensionFlowView extends MvpView{

    void showExtensionNotAllowedMessage();

    void initView();

    void closeFlow();

    void navigateToExtensionRejectedScreen();

    void navigateToErrorScreen();

    void completeProgressView();

    void navigateToSuccessScreen(Calendar newDate);
}
