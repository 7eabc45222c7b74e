package app.errors;

/**
 * Logged marker: The check of the account's devices still on the old encryption failed.
 */
public final class StaleDevicesCheckException extends RuntimeException {
}
