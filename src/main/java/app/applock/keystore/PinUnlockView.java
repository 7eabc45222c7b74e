/*
 * View callbacks for a PIN unlock screen: titles for setting, repeating or vault, description and
 * visibility toggles, clearing input and showing a count, keyboard control, and moving, animating
 * or resetting the lock image.
 */
package app.applock.keystore;

public interface PinUnlockView {
    void showSetPinTitle();

    void showRepeatPinTitle();

    void showVaultTitle();

    void setDescription(String description);

    void setButtonVisible(boolean visible);

    void setPinVisible(boolean visible);

    void setContentVisible(boolean visible);

    void clearPinInput();

    void setPinCount(int count);

    void setDescriptionVisible(boolean visible);

    void setTitleVisible(boolean visible);

    void showKeyboard();

    void hideKeyboard();

    void moveLockToCenter();

    void animateLockToTop();

    void resetLockToCenter();

    void resetLockScale();
}
