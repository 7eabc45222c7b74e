/*
 * Mutable holder pairing a public integer id with a name.
 */
package app.shortcuts.model;

public class ShortcutEntry {

    public int id;
    public String name;

    public ShortcutEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
