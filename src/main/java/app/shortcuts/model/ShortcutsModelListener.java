/*
 * Empty abstract type with no members of its own.
 */
package app.shortcuts.model;

public abstract class ShortcutsModelListener {
}
