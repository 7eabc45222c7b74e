package app.errors;

/**
 * Logged marker: The full sync of the move to the new encryption did not complete.
 */
public final class SyncFailedException extends RuntimeException {
}
