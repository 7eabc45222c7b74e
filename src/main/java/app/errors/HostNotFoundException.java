package app.errors;

/**
 * The host to update is no longer stored (deleted meanwhile).
 */
public final class HostNotFoundException extends RuntimeException {

    public HostNotFoundException(String message) {
        super(message);
    }
}
