/*
 * Lists the states a connection attempt can report, starting from unknown.
 */
package app.connection;

public enum ConnectionStatus {
    unknown,
    connecting,
    success,
    canceled,
    failed
};
