/*
 * Moxy view contract for a security screen: a presenter switches prompts, hints, options,
 * progress, locked state and errors, with show and hide pairs for options, progress, locked state
 * and errors.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface SecurityView extends MvpView {

    void clearSecurityWarning();

    void showPasswordPrompt();

    void hideKeyPrompt();

    void showSecretHint(String masterPassword);

    void showSecurityOptions();

    void hideSecurityOptions();

    void showSecurityProgress();

    void hideSecurityProgress();

    void showPasswordDialog();

    void setSecurityEnabled(boolean enablePasswordSet);

    void showLockedState();

    void hideLockedState();

    void showSecurityError();

    void hideSecurityError();

    void showErrorText(String error);

}
