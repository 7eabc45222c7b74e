/*
 * Declares the Moxy view a purchase screen's presenter drives: loading and control toggles,
 * purchase result, offer dialog, closing and going back.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface PurchaseProgressView extends MvpView {
    void setLoadingVisible(boolean visible);

    void showPurchaseSuccess();

    void showPurchaseFailure();

    void setRestoreEnabled(boolean enabled);

    void close();

    void goBack();

    void setPurchaseEnabled(boolean enabled);

    void showOfferDialog();

    void setSurveyEnabled(boolean enabled);
}
