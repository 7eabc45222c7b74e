package errors;

/**
 * What went wrong in a cipher operation: the step's message and the exception it raised.
 */
public final class CryptoError {
    private final String message;
    private final Throwable cause;

    public CryptoError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
