/*
 * Declares view actions for showing success, hiding progress and closing the view.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface MultikeyPromotionView extends MvpView {

    void showSuccess();

    void hideProgress();

    void close();
}
