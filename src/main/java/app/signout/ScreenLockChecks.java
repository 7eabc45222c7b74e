/*
 * Reports whether a pattern or PIN screen lock is configured by reading stored byte values and
 * comparing each with a UTF-8 encoded hash of a fixed disabled string.
 */
package app.signout;

import android.content.Context;

import com.server.auditor.ssh.client.app.TermiusStorage;

import java.util.Arrays;

import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;
import kotlin.text.Charsets;

/**
 * A lock counts as set unless the stored value matches its disabled marker.
 */
public abstract class ScreenLockChecks {

    /**
     * Returns false only when the stored bytes equal the SHA-1 marker and differ from
     * selectorManifest, the fallback passed to getBytes; any other value counts as set.
     */
    public static boolean hasLockPattern(Context context) {
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] selectorManifest = new byte[] {-2, -2, -2, -2, -3};
        byte[] _disabled = Base64Encoder.getSHA1("disabled_lock_pattern").getBytes(Charsets.UTF_8);

        byte[] resultMaybe = keyValueStorage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", selectorManifest);
        if (Arrays.equals(resultMaybe, _disabled) && !Arrays.equals(selectorManifest, resultMaybe)) {
            return false;
        }

        return true;
    }

    /**
     * Same test using a SHA-256 marker and a four-byte fallback.
     */
    private static boolean hasPinCode() {
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] _disabled = Base64Encoder.getSHA256("disabled_pin_code").getBytes(Charsets.UTF_8);
        byte[] selector = new byte[] {-1, -1, -1, -1};

        byte[] result = keyValueStorage.getBytes("70696E5F73637265656E5F696E74656E745F636F6465", selector);
        if (Arrays.equals(result, _disabled) && !Arrays.equals(selector, result)) {
            return false;
        }

        return true;
    }

    /**
     * Six-digit variant, with its own storage key and marker string.
     */
    private static boolean hasSixDigitPin() {
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] _disabled = Base64Encoder.getSHA256("disabled_pin_code_6_length").getBytes(Charsets.UTF_8);
        byte[] selector = new byte[] {-1, -1, -1, -1};

        byte[] result = keyValueStorage.getBytes("365F6C656E6774685F70696E5F636F6465", selector);
        if (Arrays.equals(result, _disabled) && !Arrays.equals(selector, result)) {
            return false;
        }

        return true;
    }

    /**
     * True when either PIN check finds a lock.
     */
    public static boolean hasPinLock(Context context) {
        return hasPinCode() || hasSixDigitPin();
    }

}
