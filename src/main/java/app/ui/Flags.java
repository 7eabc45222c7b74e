/*
 * Exposes a single flag check, isEnabled, which always returns true.
 */
package app.ui;

public abstract class Flags {
    public static final boolean isEnabled() {
        return true;
    }

}
