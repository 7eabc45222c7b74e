/*
 * Declares an abstract class with no members or behaviour of its own.
 */
package app.keys2;

public abstract class KeyListItem {
}
