/*
 * Declares what an SSO sign-in presenter asks of its screen: titles, help, loading and SSO
 * progress, errors, messages, status, a URL, retry, and closing or finishing the flow.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;

import moxy.MvpView;

public interface SsoAuthView extends MvpView {

    void showTitleRes(int titleRes);

    void showHelp(HelpArticle help);

    void hideLoading();

    /**
     * Passes the current step and the authentication model, plus whether the user may cancel or
     * retry.
     */
    void showSsoAuthentication(int step, EnterpriseSingleSignOnAuthentication auth,
                               boolean cancelable, boolean retryAvailable);

    void closeFlow();

    void showSsoError(String error);

    void showSsoProgress();

    void finishFlow();

    void openSsoLogin();

    void showLoading();

    void showMessage(String message);

    void navigateBack();

    void showStatus(int status);

    void hideSsoButton();

    void showUrl(String url);

    void showRetry();
}
