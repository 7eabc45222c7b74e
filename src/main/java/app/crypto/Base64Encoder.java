package app.crypto;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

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

    // security

    /** Hex (lower case) of the SHA-1 digest of the text's UTF-8 bytes. */
    public static String getSHA1(String text) {
        return digestHex("SHA-1", text);
    }

    /** Hex (lower case) of the SHA-256 digest of the text's UTF-8 bytes. */
    public static String getSHA256(String text) {
        return digestHex("SHA-256", text);
    }

    /**
     * The Base64 text (ASCII bytes) of the chars' UTF-8 bytes; the intermediate UTF-8 bytes are
     * wiped.
     */
    public static byte[] encode(char[] chars) {
        ByteBuffer utf8 = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] raw = new byte[utf8.remaining()];
        utf8.get(raw);
        Arrays.fill(utf8.array(), (byte) 0);
        byte[] encoded = Base64.encode(raw, Base64.NO_WRAP);
        Arrays.fill(raw, (byte) 0);
        return encoded;
    }

    /** The chars of Base64 text (ASCII bytes) holding UTF-8; the decoded bytes are wiped. */
    public static char[] decode(byte[] encoded) {
        byte[] raw = Base64.decode(encoded, Base64.NO_WRAP);
        CharBuffer chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(raw));
        Arrays.fill(raw, (byte) 0);
        char[] result = new char[chars.remaining()];
        chars.get(result);
        Arrays.fill(chars.array(), '\0');
        return result;
    }

    private static String digestHex(String algorithm, String text) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }

    /** Hex (lower case) of the bytes, two digits a byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /**
     * Hex (lower case) of the SHA-256 digest of the password bytes read as hex text, pairs of digits
     * (as the key set's password is read at sign-in): the password hash the server's security token
     * and recovery take.
     */
    public static String decodeHexAndGetSHA256(byte[] hexText) {
        byte[] data = new byte[hexText.length / 2];
        for (int i = 0; i + 1 < hexText.length; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexText[i], 16) << 4) + Character.digit(hexText[i + 1], 16));
        }
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            Arrays.fill(data, (byte) 0);
        }
    }

    // account

    /** The bytes as Base64 text on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
