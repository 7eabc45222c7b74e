/*
 * Checked exception thrown by the Webauthn methods, carrying an int code with its message; the
 * constants name codes 0 to 2.
 */
package com.valmenex.termius.libtermius;

public final class WebauthnException extends Exception {
    public static final int BAD_DATA_FORMAT = 1;
    public static final int NONE = 0;
    public static final int UNSUPPORTED_KEY_TYPE = 2;

    private int code;

    public WebauthnException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
