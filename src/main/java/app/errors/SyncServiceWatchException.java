package app.errors;

/**
 * Logged marker: The sync before the move to the new encryption did not run or failed.
 */
public final class SyncServiceWatchException extends RuntimeException {
}
