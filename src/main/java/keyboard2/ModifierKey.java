/*
 * Enumerates three modifier keys: Alt, Ctrl and AC, in that order.
 */
package keyboard2;

public enum ModifierKey {
    Alt,
    Ctrl,
    AC
}
