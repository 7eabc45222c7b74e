package errors;

/**
 * A failure to encrypt or decrypt with the field cipher, with the engine's exception as cause.
 */
public class EncryptionException extends Exception {

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
