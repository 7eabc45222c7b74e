package app.applock.keystore;

/**
 * What the PIN screen's view model asks of its activity: which step to show, and how to end.
 */
public interface PinScreenNavigation {
    void finishWithSuccess();

    void finishWithCancel();

    void showSetupFragment();

    void showConfirmFragment();

    void showResetFragment();

    void showLoginFragment();

    void showLockedFragment();

    void authenticateWithBiometrics();

    /** Asks for the account's master password (and its two-factor code) in the master-password flow. */
    void startMasterPasswordFlow(String email);

    void close();
}
