/*
 * Keeps the pattern-lock state in memory and persists the pattern hash through a key-value store.
 * A drawn pattern becomes a hash string from PatternUtils.hashPattern and is kept as that string's
 * UTF-8 bytes. setPattern replaces the in-memory hash, matchesPattern compares against it, and
 * savePattern writes it under a fixed key. disablePatternLock is the only method that reads the
 * stored hash and sets the disabled marker, so it must run before the reading methods; otherwise
 * they throw on the uninitialized field. The active and confirmed flags combine in
 * needsConfirmation and isActiveAndConfirmed.
 */
package app.security2;

import java.util.Arrays;
import java.util.List;

import app.applock.keystore.PatternLockSettings;
import app.crypto.Base64Encoder;
import app.keystore2.KeyValueStorage;

import com.server.auditor.ssh.client.pincode.pattern.widget.PatternUtils;

import kotlin.text.Charsets;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PatternLockManager implements PatternLockSettings {
    private final KeyValueStorage storage;
    private boolean active;
    private boolean confirmed;
    private boolean lockEnabled;
    /**
     * Hash of the current pattern as UTF-8 bytes. It stays null until disablePatternLock or
     * setPattern fills it.
     */
    private byte[] patternHash;
    /**
     * Marker hash that means the lock is off. Only disablePatternLock sets it.
     */
    private byte[] disabledPatternHash;

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Default handed to the store when no pattern is saved. hasCustomPattern compares the current
     * hash against it.
     */
    private static final byte[] emptyPatternHash = new byte[]{-11, -2, -8, -2};
    public static final int patternLength = 8;

    public PatternLockManager(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.storage = keyValueStorage;
    }

    @Override
    public void resetToEmptyPattern() {
        // The pattern becomes the disabled marker, not emptyPatternHash, so after savePattern a
        // later disablePatternLock reads it back and turns the lock off. Confirmation is also
        // cleared.
        byte[] emptyPattern = this.disabledPatternHash;
        if (emptyPattern == null) {
            // Throws when disablePatternLock has not run, so the assignment after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("emptyPattern");
            emptyPattern = null;
        }

        this.patternHash = emptyPattern;
        this.setConfirmed(false);
    }

    @Override
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public void savePattern() {
        KeyValueStorage keyValueStorage = this.storage;
        // The same fixed key is used in disablePatternLock; both strings must stay identical or
        // the saved pattern will not be found.
        String key = "70696E5F73637265656E5F6C6F636B5F636F6465";
        byte[] pattern = this.patternHash;
        if (pattern == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pattern");
            pattern = null;
        }

        keyValueStorage.putBytes(key, pattern);
    }

    @Override
    public boolean matchesPattern(List patternCells) {
        Intrinsics.checkNotNullParameter(patternCells, "patternCells");
        String hash = PatternUtils.hashPattern(patternCells);
        Intrinsics.checkNotNullExpressionValue(hash, "patternToSha1(...)");
        // The hash is compared in the same UTF-8 byte form that setPattern stores, so the same
        // cell sequence makes Arrays.equals return true.
        byte[] bytes = hash.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] pattern = this.patternHash;
        if (pattern == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pattern");
            pattern = null;
        }

        return Arrays.equals(pattern, bytes);
    }

    @Override
    public void setPattern(List patternCells) {
        Intrinsics.checkNotNullParameter(patternCells, "patternCells");
        String hash = PatternUtils.hashPattern(patternCells);
        Intrinsics.checkNotNullExpressionValue(hash, "patternToSha1(...)");
        byte[] bytes = hash.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.patternHash = bytes;
    }

    @Override
    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    @Override
    public boolean isLockEnabled() {
        return this.lockEnabled;
    }

    @Override
    public boolean needsConfirmation() {
        // True only while active and not yet confirmed. For example, active=true with
        // confirmed=false gives true, and after setConfirmed(true) it gives false.
        return this.isActive() && !this.isConfirmed();
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public boolean hasCustomPattern() {
        byte[] pattern = this.patternHash;
        if (pattern == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pattern");
            pattern = null;
        }

        // False while the hash still equals the store's default, which means no pattern has been
        // saved.
        return !Arrays.equals(pattern, emptyPatternHash);
    }

    @Override
    public boolean isActiveAndConfirmed() {
        return this.isActive() && this.isConfirmed();
    }

    // Loads the stored pattern; the lock is enabled unless it equals the disabled marker.
    public void disablePatternLock() {
        // The marker is the hash of a fixed phrase, recomputed on every call.
        String sha1 = Base64Encoder.getSHA1("disabled_lock_pattern");
        Intrinsics.checkNotNullExpressionValue(sha1, "getSHA1(...)");
        byte[] bytes = sha1.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        this.disabledPatternHash = bytes;
        byte[] stored = this.storage.getBytes("70696E5F73637265656E5F6C6F636B5F636F6465", emptyPatternHash);
        this.patternHash = stored;
        byte[] emptyPattern = null;
        if (stored == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pattern");
            stored = null;
        }

        byte[] disabled = this.disabledPatternHash;
        if (disabled == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyPattern");
        } else {
            emptyPattern = disabled;
        }

        // Only a stored value equal to the marker disables the lock; any other stored value
        // enables it.
        this.setLockEnabled(!Arrays.equals(stored, emptyPattern));
        // Every reload clears confirmation, so an active lock needs confirming again.
        this.setConfirmed(false);
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
