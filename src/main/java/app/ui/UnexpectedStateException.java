/*
 * Defines an unchecked exception carrying no message or extra state.
 */
package app.ui;

public final class UnexpectedStateException extends RuntimeException {
}
