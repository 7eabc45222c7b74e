package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/**
 * Display contract for the purchase dialog, with its own loading show and hide pair.
 */
public interface PurchaseDialogView extends MvpView {

    void showPurchaseDialog();

    void initView();

    void showLoading();

    void closeFlow();

    void hideLoading();
}
