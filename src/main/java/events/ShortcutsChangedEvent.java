package events;

/**
 * Posted on the app's event bus when the shortcuts screen opens: the stored shortcut rows may
 * change, so views showing them read them again.
 */
public class ShortcutsChangedEvent {
}
