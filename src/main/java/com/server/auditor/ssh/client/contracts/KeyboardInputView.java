/*
 * Declares view actions for hiding the keyboard, showing an error message and clearing input.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

public interface KeyboardInputView extends MvpView {

    void hideKeyboard();

    void showError(String message);

    void clearInput();
}
