/*
 * Decrypts bytes with a crypto system built from the given key and keeps that system's error code
 * from the most recent call. Every decrypt overwrites lastError, so getLastError refers only to
 * the latest call.
 */
package app.settings2;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.valmenex.termius.libtermius.crypto.CryptoSystem;

import java.util.Objects;

/**
 * Decrypts cipher text with a given encryption key and keeps the last crypto error.
 */
public final class CryptoSession {
    public static final Companion Companion = new Companion();

    private int lastError;

    public final byte[] decrypt(byte[] encryptionKey, byte[] cipherText) {
        CryptoSystem system = Crypto.Systems.FromEncryptionKey(encryptionKey);
        byte[] decrypted = system.decrypt(cipherText);
        // Saved before the null check, so a decrypt that returns null still records its error code
        // before NullPointerException is thrown.
        this.lastError = system.getLastError();
        Objects.requireNonNull(decrypted);
        return decrypted;
    }

    public final int getLastError() {
        return this.lastError;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
