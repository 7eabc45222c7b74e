/*
 * Declares an empty abstract class; it has no members at all.
 */
package app.ui;

public abstract class EmptyMarkerC {
}
