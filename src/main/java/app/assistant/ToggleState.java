/*
 * Wraps a single enabled flag that is set at construction.
 */
package app.assistant;

public class ToggleState {
    private boolean enabled;

    public ToggleState(boolean initialEnabled) {
        enabled = initialEnabled;
    }
}
