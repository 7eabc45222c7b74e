package errors;

/**
 * Reports a failure of the versioned (account key) cipher.
 */
public class VersionedCipherErrorException extends RuntimeException {

    public VersionedCipherErrorException(CryptoError error) {
        super(error.getMessage(), error.getCause());
    }
}
