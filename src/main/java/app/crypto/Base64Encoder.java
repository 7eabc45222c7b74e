package app.crypto;

import android.util.Base64;

/**
 * Base64 helpers for key material.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * One char per byte (0..255), for APIs such as PBEKeySpec that take a password as chars.
     */
    public static char[] toChars(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }

    // account

    /** The bytes as Base64 text on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
