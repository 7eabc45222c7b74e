package app.errors;

/**
 * Logged marker: The check of the team members' devices still on the old encryption failed.
 */
public final class StaleMembersCheckException extends RuntimeException {
}
