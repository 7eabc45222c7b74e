/*
 * Supplies a 32-byte AES key and a 16-byte salt that persist across runs in the app's private
 * preferences. getSecretKey loads or creates the key once per process and caches it.
 * loadOrCreateKey first tries a wrapped key, then a plain one, and otherwise makes a new key,
 * which it wraps with an AES-GCM key from the key store when that provider is present. wrap and
 * unwrap share one layout, the IV followed by the ciphertext. Both get the key-store key through
 * wrappingKey, which creates it under a fixed alias on first use.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * The app's own secret key and salt, made once and kept in private preferences. The key is kept
 * wrapped by an AES key of the Android key store. Where the platform has no "AndroidKeyStore"
 * provider (a JVM run) a fresh store keeps the key unwrapped; a store that already holds a wrapped
 * key is never read without the key store.
 */
public final class AppKeyStore {

    private static final String PREFERENCES = "_app_key_store";
    private static final String KEY_WRAPPED = "wrapped_key";
    private static final String KEY_PLAIN = "plain_key";
    private static final String KEY_SALT = "salt";
    private static final String KEY_STORE_PROVIDER = "AndroidKeyStore";
    private static final String WRAPPING_KEY_ALIAS = "app_key_store_wrapping_key";
    private static final int KEY_SIZE = 32;
    private static final int SALT_SIZE = 16;
    private static final int IV_SIZE = 12;

    /**
     * The singleton is created lazily, and getInstance is synchronized so concurrent first calls
     * share one instance.
     */
    private static AppKeyStore instance;

    private SecretKey secretKey;
    private byte[] salt;

    private AppKeyStore() {
    }

    public static synchronized AppKeyStore getInstance() {
        if (instance == null) {
            instance = new AppKeyStore();
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so the preferences are read, and a new key written, at most
     * once even when several threads ask together; later calls return the cached key.
     */
    public synchronized SecretKey getSecretKey(Context context) {
        if (secretKey == null) {
            secretKey = new SecretKeySpec(loadOrCreateKey(preferences(context)), "AES");
        }
        return secretKey;
    }

    /**
     * The preferences are reached through the application context, so no Context argument is
     * needed; a missing salt is generated and stored on the first call.
     */
    public synchronized byte[] getSaltBytes() {
        if (salt == null) {
            SharedPreferences preferences = preferences(TermiusApplication.getAppContext());
            String stored = preferences.getString(KEY_SALT, null);
            if (stored == null) {
                salt = randomBytes(SALT_SIZE);
                // commit writes before it returns, so the new salt is stored before any caller
                // uses it.
                preferences.edit().putString(KEY_SALT, encode(salt)).commit();
            } else {
                salt = Base64.decode(stored, Base64.NO_WRAP);
            }
        }
        // A copy is returned so callers cannot change the cached salt.
        return salt.clone();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + PREFERENCES, Context.MODE_PRIVATE);
    }

    private static byte[] loadOrCreateKey(SharedPreferences preferences) {
        // This is checked up front because both branches below depend on it: a wrapped key cannot
        // be read without the provider, and a new key is wrapped only when the provider exists.
        boolean hasKeyStore = Security.getProvider(KEY_STORE_PROVIDER) != null;
        String wrapped = preferences.getString(KEY_WRAPPED, null);
        if (wrapped != null) {
            // Falling back to a new key here would replace the stored key, so a wrapped key
            // without the provider is an error instead.
            if (!hasKeyStore) {
                throw new IllegalStateException("AndroidKeyStore is required to read the app key.");
            }
            return unwrap(Base64.decode(wrapped, Base64.NO_WRAP));
        }
        String plain = preferences.getString(KEY_PLAIN, null);
        if (plain != null) {
            return Base64.decode(plain, Base64.NO_WRAP);
        }
        // Reached only when neither a wrapped nor a plain key is stored.
        byte[] key = randomBytes(KEY_SIZE);
        if (hasKeyStore) {
            preferences.edit().putString(KEY_WRAPPED, encode(wrap(key))).commit();
        } else {
            Timber.w("No AndroidKeyStore provider: the app key is kept unwrapped");
            preferences.edit().putString(KEY_PLAIN, encode(key)).commit();
        }
        return key;
    }

    private static SecretKey wrappingKey() throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_PROVIDER);
            // load(null) opens the Android key store, which takes no stream or password.
            keyStore.load(null);
            if (!keyStore.containsAlias(WRAPPING_KEY_ALIAS)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER);
                generator.init(new KeyGenParameterSpec.Builder(WRAPPING_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build());
                return generator.generateKey();
            }
            // Later calls fetch the same key by its alias, so a stored wrapped key stays readable
            // across runs as long as the key store keeps that alias.
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(WRAPPING_KEY_ALIAS, null)).getSecretKey();
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    // Layout: the 12-byte IV, then the sealed key.
    private static byte[] wrap(byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher generates one for this encryption; it is read back
            // from the cipher below.
            cipher.init(Cipher.ENCRYPT_MODE, wrappingKey());
            byte[] sealed = cipher.doFinal(key);
            byte[] iv = cipher.getIV();
            // The IV is copied into a larger array and the ciphertext, which includes the 16-byte
            // GCM tag, is appended after it; a 32-byte key gives 12 + 32 + 16 = 60 bytes.
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to wrap the app key.", e);
        }
    }

    private static byte[] unwrap(byte[] wrapped) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is taken from the first IV_SIZE bytes, matching wrap's layout; a changed
            // value fails tag verification in doFinal and is reported as IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, wrappingKey(), new GCMParameterSpec(128, wrapped, 0, IV_SIZE));
            return cipher.doFinal(wrapped, IV_SIZE, wrapped.length - IV_SIZE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to unwrap the app key.", e);
        }
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
