package app.errors;

/**
 * Logged marker: The server answered the history load before the move to the new encryption with an error status.
 */
public final class HistoryStatusException extends RuntimeException {
}
