package app.applock.keystore;

public interface PinUnlockView {
    void onAttemptsChanged(int remaining);

    void onErrorMessage(String message);

    void onPinAccepted();

    void onPinCleared();

    void onComplete();

    void onStart();

    void onPinEntryReset();

    void onPinLocked();

    void onPinRejected();

    void onPinRequired();

    void onPinSubmitted();

    void setBiometricVisible(boolean visible);

    void setConfirmEnabled(boolean enabled);

    void setPinStepVisible(boolean visible);

    void setPinVisible(boolean visible);

    void setSwitchEnabled(boolean enabled);

    void showBiometricPrompt();

}
