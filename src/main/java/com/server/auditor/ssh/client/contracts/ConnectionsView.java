/*
 * View contract for a screen built from HelpArticle data: it shows one article's details or an
 * item, a title, loading and progress state, and titled messages.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;

public interface ConnectionsView extends EmptyStateView {

    void showConnectionDetails(HelpArticle connection);
    void showMessage(String title, String message);
    void hideProgress();

    void showTitle(String title);

    void showLoading();

    void hideLoading();

    void showConnectionItem(HelpArticle connectionItem);

}
