package app.applock.keystore;

import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

/**
 * View callbacks for a pattern unlock screen: pattern view display mode and enabling, lock image
 * transitions, title, description, error and prompt texts, visibility of the pattern,
 * unlock-master and continue controls, continue button state and label, and pattern view reset.
 */
public interface UnlockScreenView {
    void disableLockPattern();

    /**
     * Takes the display mode type declared by LockPatternView.
     */
    void setDisplayMode(LockPatternView.DisplayMode displayMode);

    void playEnterTransition();

    void startCenterTransition();

    void resetLockImage();

    void showLockImageAtTop();

    void showDrawPatternText();

    void toggleLockPatternVisibility(boolean visible);

    void showReleaseFingerText();

    void showVaultText();

    void toggleDescriptionVisibility(boolean visible);

    void setErrorText(String text);

    void toggleTitleVisibility(boolean visible);

    void showNewPatternText();

    void showPatternRecordedText();

    void toggleUnlockMasterVisibility(boolean visible);

    void toggleContinueVisibility(boolean visible);

    void setContinueEnabled(boolean enabled);

    void setContinueButtonText(int textResId);

    void showReleaseFingerDescription();

    void showRedrawText();

    void toggleLockPatternContainer(boolean visible);

    void setupPatternAndButtons();

    void resetPatternView();
}
