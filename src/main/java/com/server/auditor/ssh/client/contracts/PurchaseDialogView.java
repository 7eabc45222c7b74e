package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * The Pro trial extension's promotion: back to the plans, on to the extension's request, or on to
 * the Starter plan (the Pro plan deactivated); the names are its view state's.
 */
public interface PurchaseDialogView extends MvpView {

    void navigateToRequestExtensionScreen();

    void initView();

    void navigateBack();

    void closeFlow();

    void navigateToProSuccessfullyDeactivatedScreen();
}
