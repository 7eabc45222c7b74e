/*
 * View callbacks for a password screen: show errors, enable unlock and action, show or hide
 * progress, set up listeners.
 */
package app.applock.keystore;

public interface PinScreenView {
    void showPasswordError(String message);

    void setUnlockEnabled(boolean isEnabled);

    void setupListeners();

    void showProgress();

    void hideProgress();

    void showUnexpectedError();

    void setActionEnabled(boolean isEnabled);
}
