/*
 * Implements KeyValueStorage on top of a KeyValueRepository. Each key is replaced by its SHA-256
 * string from Base64Encoder before use, and byte values are stored as Base64 text. getBytes
 * returns the caller's default when the entry is missing, empty or not valid Base64.
 */
package app.applock.keystore;

import android.util.Base64;

import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKeyValueStorage extends KeyValueStorage {

    private final KeyValueRepository preferences;

    public PreferencesKeyValueStorage(KeyValueRepository preferences) {
        Intrinsics.checkNotNullParameter(preferences, "keyValueRepository");
        this.preferences = preferences;
    }

    private final byte[] decodeBase64(String str) {
        // Flag 2 is Base64.NO_WRAP, which matches encodeBase64 so that stored text decodes back to
        // the same bytes.
        byte[] decodedBytes = Base64.decode(str, 2);
        Intrinsics.checkNotNullExpressionValue(decodedBytes, "decode(...)");
        return decodedBytes;
    }

    private final String encodeBase64(byte[] bArr) {
        // NO_WRAP output has no line breaks, so each value is stored as one continuous string.
        String encodedString = Base64.encodeToString(bArr, 2);
        Intrinsics.checkNotNullExpressionValue(encodedString, "encodeToString(...)");
        return encodedString;
    }

    @Override // app.keystore2.KeyValueStorage
    public KeyValueRepository getPreferences() {
        return this.preferences;
    }

    public void clear() {
    }

    @Override // app.keystore2.KeyValueStorage
    public byte[] getBytes(String key, byte[] defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        // Hashed the same way as in putBytes and remove, so one logical key always maps to the
        // same stored entry.
        String encodedKey = Base64Encoder.getSHA256(key);
        String valueStr = getPreferences().getString(encodedKey, "");
        // A missing entry comes back as the "" default, so a missing value and an empty value both
        // skip decoding and return defaultValue.
        if (valueStr != null && valueStr.length() != 0) {
            try {
                defaultValue = decodeBase64(valueStr);
            } catch (Throwable e) {
                // an undecodable stored value falls back to the default
            }
        }
        return defaultValue;
    }

    @Override // app.keystore2.KeyValueStorage
    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String encodedKey = Base64Encoder.getSHA256(key);
        getPreferences().edit().remove(encodedKey).apply();
    }

    @Override // app.keystore2.KeyValueStorage
    public void putBytes(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        String encodedKey = Base64Encoder.getSHA256(key);
        // Encodes with NO_WRAP Base64 before storing, which getBytes reverses.
        getPreferences().edit().putString(encodedKey, encodeBase64(value)).apply();
    }

    /**
     * Throws IllegalStateException on every call after the null checks; byte values are written
     * through putBytes.
     */
    public void putUnsupported(String key, byte[] value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        throw new IllegalStateException("do not use this function");
    }
}
