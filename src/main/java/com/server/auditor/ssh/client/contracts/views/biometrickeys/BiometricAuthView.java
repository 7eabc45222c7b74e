/*
 * Moxy view callbacks for biometric authentication outcomes: success, failure, cancellation, help,
 * a resource-id error, and closing the dialog.
 */
package com.server.auditor.ssh.client.contracts.views.biometrickeys;

import moxy.MvpView;

public interface BiometricAuthView extends MvpView {
    void showAuthCancelled();

    void showErrorMessage(int errorResId);

    void showAuthFailure();

    void showAuthHelp();

    void hideAuthDialog();

    void showAuthSuccess();
}
