package app.ui;

/**
 * Declares an abstract class with an empty body and no state.
 */
public abstract class EmptyMarkerD {
}
