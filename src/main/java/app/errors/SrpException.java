/*
 * Unchecked exception with only the implicit no-argument constructor, so no message.
 */
package app.errors;

public final class SrpException extends RuntimeException {
}
