package app.crypto;

/**
 * Unchecked exception that carries only a message text.
 */
public final class MessageException extends RuntimeException {

    public MessageException(String message) {
        super(message);
    }
}
