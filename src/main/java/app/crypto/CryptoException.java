/*
 * Unchecked exception with no message or cause of its own.
 */
package app.crypto;

public final class CryptoException extends RuntimeException {}
