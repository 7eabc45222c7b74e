/*
 * Reads terminal preferences from a key-value repository once, in the constructor, and exposes
 * them through getters. An existing instance never sees later changes to the repository.
 */
package app.terminal.ai;

import app.di.KeyValueRepository;
import terminal.input.KeyBinding;

public class TerminalSettings {
    private boolean bellVibration = false;
    private double shakeSensitivity ;
    private KeyBinding volumeUpAction;
    private KeyBinding volumeDownAction;
    private KeyBinding shakeAction;
    private boolean preventSleeping;
    private String terminalStyle;
    private String terminalTabsSetting;
    private boolean additionalPopupShowing;
    private boolean bellEnabled = false;
    private boolean bellSound = false;

    public TerminalSettings(KeyValueRepository keyValueRepository) {
        // Each key binding defaults to the string Disabled when its key is absent.
        this.volumeUpAction = new KeyBinding(keyValueRepository.getString("volumeUp", "Disabled"));
        this.volumeDownAction = new KeyBinding(keyValueRepository.getString("volumeDown", "Disabled"));
        this.shakeAction = new KeyBinding(keyValueRepository.getString("shake_action", "Disabled"));
        // Worked values: a setting of 50 gives (101 - 50 + 20) / 100 * 5.4 = 3.834, 100 gives
        // 1.134, and 1 or anything below gives 6.48. A higher setting therefore yields a smaller
        // sensitivity number.
        double val = keyValueRepository.getInt("shake_sensitivity", 50);
        // Holding the value in a double keeps the / 100 a floating-point division; with int
        // arithmetic, 71 / 100 would truncate to 0.
        val = val < 1 ? 1 : val;
        double sensitivity = (101 - val + 20) / 100 * 5.4;
        this.shakeSensitivity = sensitivity;
        this.preventSleeping = keyValueRepository.getBoolean("preventSleeping", false);
        this.additionalPopupShowing = keyValueRepository.getBoolean("additional_popup_showing_settings", true);
        // All three bell flags default to true when unset, and these assignments override the
        // field initializers above.
        this.bellEnabled = keyValueRepository.getBoolean("bell_settings", true);
        this.bellVibration = keyValueRepository.getBoolean("bell_vibration", true);
        this.bellSound = keyValueRepository.getBoolean("bell_sound", true);
        this.terminalTabsSetting = keyValueRepository.getString("terminal_tabs_settings", "show_always");
        this.terminalStyle = keyValueRepository.getString("terminal_style_setting", "Material Light");
    }

    public KeyBinding getShakeAction() {
        return shakeAction;
    }

    public double getShakeSensitivity() {
        return shakeSensitivity;
    }

    public KeyBinding getVolumeDownAction() {
        return volumeDownAction;
    }

    public KeyBinding getVolumeUpAction() {
        return volumeUpAction;
    }

    public boolean isBellEnabled() {
        return bellEnabled;
    }

    public boolean isPreventSleeping() {
        return preventSleeping;
    }

    public boolean isBellSound() {
        return bellSound;
    }

    public boolean isBellVibration() {
        return bellVibration;
    }
}
