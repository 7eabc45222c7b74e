/*
 * Keeps one string value, an expiry time and a refresh period in a KeyValueStorage under three
 * fixed keys, each stored as UTF-8 text, and answers whether the value has lapsed against the
 * injected clock. store writes all three entries, and clear resets them to the literal "181" or
 * "0". Each getter reads one entry back, passing that same literal as the second argument of
 * getBytes. isExpired reads the value and expiry, then calls isRefreshDue. Either check can call
 * clear, so asking whether the value lapsed can also wipe all three entries.
 */
package app.expiry;

import android.text.TextUtils;

import java.nio.charset.Charset;

import app.settings2.ElapsedClock;

import app.keystore2.KeyValueStorage;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import kotlin.text.Charsets;

/**
 * Utility class that mediates access to a generic key value store,
 * with time based expiration semantics managed explicitly by the client.
 */
public final class ExpiringValueStore {
    private final KeyValueStorage storage;
    private final ErrorLogger exceptionLogger;
    /**
     * Gives the current time in milliseconds, read once at the start of each check and compared
     * directly with the stored expiry.
     */
    private final ElapsedClock uptimeRepo;

    public ExpiringValueStore(KeyValueStorage keyValueStorage,
                              ErrorLogger exceptionLogger,
                              ElapsedClock uptimeRepo) {
        // A null collaborator throws here at construction instead of failing later at first use.
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        Intrinsics.checkNotNullParameter(exceptionLogger, "exceptionLogger");
        Intrinsics.checkNotNullParameter(uptimeRepo, "uptimeRepo");
        this.storage = keyValueStorage;
        this.exceptionLogger = exceptionLogger;
        this.uptimeRepo = uptimeRepo;
    }

    /**
     * Returns the value last given to store, or "181" after clear.
     */
    public final String getToken() {
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = keyValueStorage.getBytes("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        return new String(storedBytes, key);
    }

    /**
     * Reads the entry that store fills with refreshPeriodMinutes; clear sets it back to "0".
     */
    public final String getSecondaryToken() {
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "0".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = keyValueStorage.getBytes("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes);
        return new String(storedBytes, key);
    }

    /**
     * Reads the entry that store fills with expiryTimeMillis, the same text both checks parse.
     */
    public final String getLabel() {
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = keyValueStorage.getBytes("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        return new String(storedBytes, key);
    }

    /**
     * True when the value equals "181", when isRefreshDue returns true, or when the clock is past
     * the stored expiry. Example: with expiry 600000, now 700000 and isRefreshDue false, invalid
     * is true, so the entries are cleared and true is returned.
     */
    public final boolean isExpired() {
        long nowMillis = this.uptimeRepo.getElapsedRealtime();
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = keyValueStorage.getBytes("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        String safeExpiryTimeMillisText = new String(storedBytes, key);
        KeyValueStorage keyValueStorage2 = this.storage;
        bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        storedBytes = keyValueStorage2.getBytes("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        String safeCachedValue = new String(storedBytes, key);
        // A value of "181", which is what clear leaves, counts as expired before any parsing
        // happens.
        if (Intrinsics.areEqual("181", safeCachedValue)) {
            return true;
        }
        // If the expiry text cannot be parsed, the error is logged and expiry stays 0, so any
        // positive clock reading counts as past it.
        long expiryTimeMillis = 0;
        try {
            expiryTimeMillis = Long.parseLong(safeExpiryTimeMillisText);
        } catch (NumberFormatException nfe) {
            this.exceptionLogger.log(nfe);
        }
        long outBounds = expiryTimeMillis;
        // When this returns true it has already cleared the entries, so the branch below clears
        // only on a plain timeout.
        boolean shouldRefreshValue = isRefreshDue();
        boolean invalid = (shouldRefreshValue ? true : nowMillis > outBounds);
        if (!shouldRefreshValue && invalid && !TextUtils.equals("181", safeCachedValue)) {
            clear();
        }
        return invalid;
    }

    /**
     * Moves the expiry earlier by the period in minutes and returns true while the clock is still
     * before that point, clearing the entries in that case. Example: expiry 600000 and period 5
     * give 300000. At 200000 it clears and returns true; at 400000 it returns false and keeps the
     * entries.
     */
    public final boolean isRefreshDue() {
        long nowMillis = this.uptimeRepo.getElapsedRealtime();
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] storedBytes = keyValueStorage.getBytes("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        String safeExpiryTimeMillisText = new String(storedBytes, key);
        KeyValueStorage keyValueStorage2 = this.storage;
        bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        storedBytes = keyValueStorage2.getBytes("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        String safeRefreshPeriodMinutesText = new String(storedBytes, key);
        long expiryTimeMillis = 0;
        int refreshPeriodMinutes = 0;
        // Both parses share one try. If the expiry fails, the period is never parsed and stays 0.
        // If only the period fails, the parsed expiry is kept.
        try {
            expiryTimeMillis = Long.parseLong(safeExpiryTimeMillisText);
            refreshPeriodMinutes = Integer.parseInt(safeRefreshPeriodMinutesText);
        } catch (NumberFormatException nfe) {
            this.exceptionLogger.log(nfe);
        }
        // minutes to milliseconds
        long expiryTimeMillis2 = expiryTimeMillis - (refreshPeriodMinutes * 60000L);
        // The 60000L factor makes the product long, so a large minute count cannot overflow int
        // first. Because the test is >=, reaching the point exactly counts as exceeded.
        boolean deadlineExceeded = nowMillis >= expiryTimeMillis2;
        if (!deadlineExceeded) {
            clear();
        }
        return !deadlineExceeded;
    }

    /**
     * Writes the same literals the getters pass when reading, so after this call isExpired returns
     * true through its "181" check.
     */
    public final void clear() {
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        KeyValueStorage keyValueStorage2 = this.storage;
        bytes = "181".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage2.putBytes("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        KeyValueStorage keyValueStorage3 = this.storage;
        bytes = "0".getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage3.putBytes("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes);
    }

    /**
     * Writes the value, expiry and period as text in three separate putBytes calls, and a null
     * value throws before anything is written. The expiry is later compared as-is with the clock's
     * getElapsedRealtime in milliseconds.
     */
    public final void store(String newStringValue, long expiryTimeMillis, long refreshPeriodMinutes) {
        Intrinsics.checkNotNullParameter(newStringValue, "newStringValue");
        KeyValueStorage keyValueStorage = this.storage;
        Charset key = Charsets.UTF_8;
        byte[] bytes = newStringValue.getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage.putBytes("1441DDA0230BC7AF060A656451C26E3B557129FF8C6C786CAAB1FDF6619885B3", bytes);
        KeyValueStorage keyValueStorage2 = this.storage;
        bytes = String.valueOf(expiryTimeMillis).getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage2.putBytes("88CD49C6E33E19ED367444F0BA0BCF3FE184593C6743E5C38CDAAEF7CA2A8DFC", bytes);
        KeyValueStorage keyValueStorage3 = this.storage;
        bytes = String.valueOf(refreshPeriodMinutes).getBytes(key);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        keyValueStorage3.putBytes("3414E09A58E296D23109E62373043DD84D9DDB5B182869CA0AC035B97572B5A3", bytes);
    }
}
