package app.errors;

/**
 * Logged marker: The account's vault is on the new encryption already.
 */
public final class AlreadyMigratedException extends RuntimeException {
}
