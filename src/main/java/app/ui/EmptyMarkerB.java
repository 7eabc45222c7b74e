/*
 * Declares an abstract class that holds no members or behaviour.
 */
package app.ui;

public abstract class EmptyMarkerB {
}
