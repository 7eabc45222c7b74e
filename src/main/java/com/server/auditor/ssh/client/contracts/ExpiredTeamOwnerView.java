/*
 * Moxy view contract for a screen with loading, error text, title and content.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface ExpiredTeamOwnerView extends MvpView {
    void showLoading();

    void hideLoading();

    void showError(String text);

    void showTitle(String text);

    void showContent();
}
