/*
 * Unchecked exception whose message embeds the integer code, e.g. 7 gives Error code: 7.
 */
package app.errors;

public final class ErrorCodeException extends RuntimeException {
    public ErrorCodeException(int errorCode) {
        super("Error code: " + errorCode);
    }
}
