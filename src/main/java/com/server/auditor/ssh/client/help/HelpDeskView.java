package com.server.auditor.ssh.client.help;

import moxy.MvpView;

/**
 * The help page screen (ProductBoardWebViewScreen), as its presenter drives it: the page's
 * address, whether it is loading, and the error panel with its retry.
 */
public interface HelpDeskView extends MvpView {
    void showError();

    void setButtonsEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void showAddress(String address);
}
