package app.applock.keystore;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

public interface UnlockScreenView {
    void setBiometricEnabled(boolean enabled);

    void setBiometricVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setPinSaveEnabled(boolean enabled);

    void setPinSetupMode(boolean setupMode);

    void setPinVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void showEmptyPin();

    void finishPinEntry();

    void hideKeyboard();

    void hidePinHint();

    void onPatternDetected(LockPatternView.Cell cell);

    void showCancel();

    void showFingerprintPrompt();

    void showMessage(String message);

    void showPinError();

    void showPinLocked();

    void showPinReset();

    void showPinSaved();

    void showPinSetup();

    void showPinMismatch();

    void showRemainingAttempts(int attemptsLeft);

    void showSavedPin();

    void showPinConfirmation();
}
