package errors;

/**
 * Reports a failure of the app-key cipher.
 */
public class AppCipherErrorException extends RuntimeException {

    public AppCipherErrorException(CryptoError error) {
        super(error.getMessage(), error.getCause());
    }
}
