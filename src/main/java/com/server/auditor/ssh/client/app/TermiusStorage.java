package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.applock.keystore.PreferencesKeyValueStorage;
import app.di.CryptoConfig;
import app.di.KeyValueRepository;
import app.keystore2.KeyValueStorage;

/**
 * The stored state of the app, one instance for the process, created on first use from the
 * application context; {@link AppStorage#getInstance()} returns the same instance.
 */
public class TermiusStorage extends AppStorage implements CryptoConfig {

    private static TermiusStorage instance;

    private final Context context;

    private TermiusStorage(Context context) {
        super(context);
        this.context = context;
    }

    public static synchronized TermiusStorage getInstance() {
        if (instance == null) {
            instance = new TermiusStorage(TermiusApplication.getAppContext());
        }
        return instance;
    }

    // infra: the account's key material (CryptoConfig), each value sealed with AES-GCM under the
    // app key of AppKeyStore, in preferences of its own.

    private static final String CRYPTO_PREFERENCES = "_crypto_storage";
    private static final String API_KEY = "api_key";
    private static final String PUBLIC_KEY = "personal_public_key";
    private static final String PRIVATE_KEY = "personal_private_key";
    private static final String SEALED_PERSONAL_KEY = "sealed_personal_key";
    private static final String PASSWORD_SEALED_PRIVATE_KEY = "password_sealed_private_key";
    private static final String TEAM_KEY_ISSUER = "team_key_issuer_public_key";
    private static final String MASTER_KEY = "master_key";
    private static final String SESSION_KEY = "session_key";
    private static final String SYNC_ENABLED = "sync_enabled";
    private static final String PASSWORD_HASH_REVISION = "password_hash_revision";
    private static final int IV_SIZE = 12;

    public void setApiKey(ApiKey apiKey) {
        putSealed(API_KEY, apiKey == null ? null : new Gson().toJson(apiKey).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public ApiKey getApiKey() {
        byte[] json = getSealed(API_KEY);
        return json == null ? null : new Gson().fromJson(new String(json, StandardCharsets.UTF_8), ApiKey.class);
    }

    @Override
    public boolean isEnabled() {
        return cryptoPreferences().getBoolean(SYNC_ENABLED, false);
    }

    @Override
    public boolean isSynchronized() {
        return isEnabled() && !isLocked();
    }

    @Override
    public boolean isLocked() {
        return getMasterKey() == null || getSessionKey() == null;
    }

    @Override
    public Integer getVersion() {
        SharedPreferences preferences = cryptoPreferences();
        return preferences.contains(PASSWORD_HASH_REVISION) ? preferences.getInt(PASSWORD_HASH_REVISION, 0) : null;
    }

    @Override
    public byte[] getKeyBytes() {
        return getSealed(PUBLIC_KEY);
    }

    @Override
    public byte[] getVerifier() {
        return getSealed(PUBLIC_KEY);
    }

    @Override
    public byte[] getEncryptedKey() {
        return getSealed(PRIVATE_KEY);
    }

    @Override
    public byte[] getNonce() {
        return getSealed(PRIVATE_KEY);
    }

    @Override
    public byte[] getIv() {
        return getSealed(SEALED_PERSONAL_KEY);
    }

    @Override
    public byte[] getSalt() {
        return getSealed(TEAM_KEY_ISSUER);
    }

    @Override
    public SecretKey getMasterKey() {
        byte[] key = getSealed(MASTER_KEY);
        return key == null ? null : new SecretKeySpec(key, "AES");
    }

    @Override
    public SecretKey getSessionKey() {
        byte[] key = getSealed(SESSION_KEY);
        return key == null ? null : new SecretKeySpec(key, "AES");
    }

    @Override
    public void withIv(byte[] publicKey) {
        putSealed(PUBLIC_KEY, publicKey);
    }

    @Override
    public void withSalt(byte[] privateKey) {
        putSealed(PRIVATE_KEY, privateKey);
    }

    @Override
    public void withVerifier(byte[] encryptedPersonalKey) {
        putSealed(SEALED_PERSONAL_KEY, encryptedPersonalKey);
    }

    @Override
    public void withAlias(String encryptedPrivateKey) {
        putSealed(PASSWORD_SEALED_PRIVATE_KEY, encryptedPrivateKey == null ? null : encryptedPrivateKey.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void withMac(byte[] teamKeyIssuerPublicKey) {
        putSealed(TEAM_KEY_ISSUER, teamKeyIssuerPublicKey);
    }

    @Override
    public void withMasterKey(SecretKey masterKey) {
        putSealed(MASTER_KEY, masterKey == null ? null : masterKey.getEncoded());
    }

    @Override
    public void withSessionKey(SecretKey sessionKey) {
        putSealed(SESSION_KEY, sessionKey == null ? null : sessionKey.getEncoded());
    }

    @Override
    public void withSyncEnabled(boolean enabled) {
        cryptoPreferences().edit().putBoolean(SYNC_ENABLED, enabled).apply();
    }

    private SharedPreferences cryptoPreferences() {
        return context.getSharedPreferences(context.getPackageName() + CRYPTO_PREFERENCES, Context.MODE_PRIVATE);
    }

    private void putSealed(String name, byte[] value) {
        if (value == null) {
            cryptoPreferences().edit().remove(name).apply();
            return;
        }
        try {
            byte[] iv = new byte[IV_SIZE];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, AppKeyStore.getInstance().getSecretKey(context), new GCMParameterSpec(128, iv));
            // The entry's name is bound to its value, so values can't be swapped between entries.
            cipher.updateAAD(name.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(value);
            byte[] out = new byte[IV_SIZE + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_SIZE);
            System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
            cryptoPreferences().edit().putString(name, Base64.encodeToString(out, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to store " + name, e);
        }
    }

    private byte[] getSealed(String name) {
        String stored = cryptoPreferences().getString(name, null);
        if (stored == null) {
            return null;
        }
        byte[] sealed = Base64.decode(stored, Base64.NO_WRAP);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, AppKeyStore.getInstance().getSecretKey(context),
                    new GCMParameterSpec(128, sealed, 0, IV_SIZE));
            cipher.updateAAD(name.getBytes(StandardCharsets.UTF_8));
            return cipher.doFinal(sealed, IV_SIZE, sealed.length - IV_SIZE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to read " + name, e);
        }
    }

    // flags

    /** Whether an account's API key is stored (a user is signed in). */
    public boolean hasApiKey() {
        return getApiKey() != null;
    }

    // shell

    /** Where the account's team name is kept (plain text in the insensitive settings). */
    private static final String TEAM_NAME_KEY = "team_name";

    /** The name of the account's team (UTF-8 bytes), or null when it has none. */
    public byte[] getTeamName() {
        String teamName = getInsensitiveKeyValueRepository().getString(TEAM_NAME_KEY, null);
        return teamName == null ? null : teamName.getBytes(StandardCharsets.UTF_8);
    }

    /** Whether the account belongs to a team. */
    public boolean hasTeam() {
        return getTeamName() != null;
    }

    // security: the app-lock storage and the settings the base activities read

    private static final String APP_LOCK_PREFERENCES = "_app_lock_storage";
    private KeyValueStorage keyValueStorage;

    /** The app-lock store (PIN, pattern, lock flag and times), in preferences of its own. */
    public synchronized KeyValueStorage getKeyValueStorage() {
        if (keyValueStorage == null) {
            keyValueStorage = new PreferencesKeyValueStorage(KeyValueRepository.of(context.getSharedPreferences(
                    context.getPackageName() + APP_LOCK_PREFERENCES, Context.MODE_PRIVATE)));
        }
        return keyValueStorage;
    }

    /** Whether the user keeps the vault synced to the cloud (on unless turned off). */
    public boolean isCloudSyncEnabled() {
        return getInsensitiveKeyValueRepository().getBoolean("cloud_sync_enabled", true);
    }

    /** The chosen theme: 0 light, 1 dark, 2 as the system. */
    public int getThemeId() {
        return getInsensitiveKeyValueRepository().getInt("theme_id", 1);
    }

    /** The signed-in user's id, null when no profile is stored. */
    public Integer getUserId() {
        UserProfile user = storedUserProfile();
        return user == null ? null : user.getUserId();
    }

    /** The status of the vault sync. */
    public SyncStatus getSyncStatus() {
        return new SyncStatus(getInsensitiveKeyValueRepository());
    }
}
