/*
 * Declares the calls a Moxy presenter makes on its attached view during email authentication. It
 * holds no state or logic, so each call's effect comes from the implementing view.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;

public interface EmailAuthenticationView extends MvpView {

    void showHelp(HelpArticle helpArticle);

    void showProgress();

    void hideProgress();

    /**
     * Has the same parameter list as the next two methods, so a presenter can pass one state,
     * authentication object and pair of flags to whichever it picks.
     */
    void showEmailConfirmation(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful);

    void showEmailPending(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful);

    void showEmailRetry(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful);

    void setLoading(boolean isLoading);

    void showSuccess();

    void onEmailSent();

    void showErrorMessage(int error);

    void onCancel();

    void onEmailVerified();

    void onResendSuccess();

    void close();
}
