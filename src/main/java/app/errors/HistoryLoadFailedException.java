package app.errors;

/**
 * Logged marker: The connection history could not be loaded before the move to the new encryption.
 */
public final class HistoryLoadFailedException extends RuntimeException {
}
