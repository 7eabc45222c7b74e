package app.terminal.ai;

/**
 * Has no members.
 */
public final class SettingsHolder {
}
