/*
 * Empty abstract base type with no members of its own.
 */
package app.shortcuts.model;

public abstract class ShortcutsModelBase {
}
