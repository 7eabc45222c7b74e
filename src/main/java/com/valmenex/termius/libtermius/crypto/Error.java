/*
 * Integer error codes for the crypto layer, kept as plain int constants numbered 0 through 10, so
 * callers compare raw ints against them.
 */
package com.valmenex.termius.libtermius.crypto;

public final class Error {
    /**
     * Zero is the only value here that marks success, so a non-zero result can be tested with a
     * single inequality.
     */
    public static final int NONE = 0;
    public static final int UNKNOWN_VERSION = 1;
    public static final int UNSUPPORTED_VERSION = 2;
    public static final int RNCRYPTOR_VERSION = 3;
    public static final int INCORRECT_SECRET_KEY_SIZE = 4;
    public static final int INCORRECT_PUBLIC_KEY_SIZE = 5;
    public static final int INCORRECT_PRIVATE_KEY_SIZE = 6;
    public static final int INCORRECT_SALT_SIZE = 7;
    public static final int UNKNOWN = 8;
    public static final int NO_ENGINE = 9;
    public static final int INCOMPLETE_CIPHERTEXT = 10;
}
