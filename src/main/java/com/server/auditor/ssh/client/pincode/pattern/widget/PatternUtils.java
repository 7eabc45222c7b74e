/*
 * Converts lock patterns, which are lists of LockPatternView.Cell, to and from a compact string,
 * and hashes them to SHA-1 hex. patternToString encodes each cell as one byte, row*3+column.
 * stringToPattern reverses that encoding, and hashPattern digests the encoded string's UTF-8
 * bytes.
 */
package com.server.auditor.ssh.client.pincode.pattern.widget;

import collections.ArrayLists;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class PatternUtils {

    public static String hashPattern(List pattern) {
        String result;
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("SHA-1");
            localMessageDigest.update(patternToString(pattern).getBytes("UTF-8"));
            byte[] hash = localMessageDigest.digest();

            BigInteger bi = new BigInteger(1, hash);
            // Pads to two hex digits per hash byte, which is 40 characters for SHA-1's 20 bytes,
            // so leading zero bytes are kept.
            String hex = String.format((java.util.Locale) null, "%0" + (hash.length << 1) + "x", bi).toLowerCase();

            result = hex;
        }
        catch (NoSuchAlgorithmException e) {
            // Either failure yields the empty string instead of throwing.
            result = "";
        }
        catch (UnsupportedEncodingException e) {
            result = "";
        }

        return result;
    }

    public static String patternToString(List pattern)
    {
        // A null pattern encodes as the empty string, which stringToPattern decodes back to an
        // empty list.
        if (pattern == null) {
            return "";
        }

        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = (LockPatternView.Cell) pattern.get(i);
            // The cell at row 1, column 2 becomes byte 5. Values from 0 to 8 are single ASCII
            // bytes in UTF-8, so the string round-trips byte for byte.
            res[i] = (byte) (cell.row * 3 + cell.column);
        }
        try {
            return new String(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static List stringToPattern(String value) {
        List result = ArrayLists.newArrayList();

        final byte[] bytePattern;
        try {
            bytePattern = value.getBytes("UTF-8");

            for (int i = 0; i < bytePattern.length; i++) {
                byte b = bytePattern[i];
                // Reverses the encoding: byte 5 gives row 5/3=1 and column 5%3=2.
                result.add(LockPatternView.Cell.of(b / 3, b % 3));
            }
        }
        catch (UnsupportedEncodingException e) {}

        return result;
    }

}
