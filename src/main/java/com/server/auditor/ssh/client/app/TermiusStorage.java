package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.applock.keystore.KeyStoreStorageSelector;
import app.keystore.migration.AppLockStorageFactory;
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
        Context context = TermiusApplication.getAppContext();
        // One storage per application: a new application instance (a new process; under
        // Robolectric, a new test) gets a storage over its own preferences.
        if (instance == null || instance.context != context) {
            instance = new TermiusStorage(context);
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
    public String getEncryptedPersonalKey() {
        byte[] sealed = getSealed(PASSWORD_SEALED_PRIVATE_KEY);
        return sealed == null ? null : new String(sealed, StandardCharsets.UTF_8);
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
        if (syncStateLiveData != null) syncStateLiveData.postValue(enabled);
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

    private KeyValueStorage keyValueStorage;

    /**
     * The app-lock store (PIN, pattern, lock flag and times), in preferences of its own, sealed
     * with the Android key store's key where the platform has one (the selector keeps the scheme
     * the store was first written with).
     */
    public synchronized KeyValueStorage getKeyValueStorage() {
        if (keyValueStorage == null) {
            KeyStore androidKeyStore;
            try {
                androidKeyStore = ((TermiusApplication) context.getApplicationContext()).getKeyStore();
            } catch (IllegalStateException e) {
                androidKeyStore = null;
            }
            keyValueStorage = new KeyStoreStorageSelector().applyStorageStrategy(androidKeyStore,
                    new AppLockStorageFactory().createRepository(context), Build.VERSION.SDK_INT);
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

    // the settings' theme list ("Light", "Dark", else as the system), kept as the theme id
    public void setTheme(String theme) {
        setMode("Light".equals(theme) ? 0 : "Dark".equals(theme) ? 1 : 2);
    }

    /** Keeps the theme id (see getThemeId); the debug panel's appearance buttons set it. */
    public void setMode(int themeId) {
        getInsensitiveKeyValueRepository().edit().putInt("theme_id", themeId).apply();
    }

    /** Told when the settings change the theme (the drawer is recreated for it); nothing reads it. */
    public static void setThemeChanged(boolean changed) {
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

    // account: the signed-in account's state, written at sign-in and wiped at sign-out

    private static final String AUTHORIZED = "is_authorized";
    private static final String ONBOARDING_PASSED = "onboarding_passed";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_NAME = "user_name";
    private static final String ACCOUNT_ID = "account_id";
    private static final String DEVICE_ID = "device_id";
    private static final String TEAM_NAME = "team_name";
    private static final String TEAM_OWNER = "team_owner";
    private static final String TEAM_ID = "team_id";
    private static final String PENDING_BULK_SYNC = "pending_bulk_sync";
    private static final String SYNC_SESSION = "sync_session";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String ENCRYPTION_KEY = "encryption_key";
    private static final String HMAC_KEY = "hmac_key";
    private static final String TEAM_KEY = "team_key";
    private static final String TEAM_PUBLIC_KEY = "team_public_key";
    private static final String TEAM_PRIVATE_KEY = "team_private_key";
    private static final String TEAM_ENCRYPTION_KEY = "team_encryption_key";

    /** Whether sign-in completed for the stored account (its keys and API key are saved). */
    public boolean isAuthorized() {
        return getInsensitiveKeyValueRepository().getBoolean(AUTHORIZED, false);
    }

    public TermiusStorage setAuthorized(boolean authorized) {
        getInsensitiveKeyValueRepository().edit().putBoolean(AUTHORIZED, authorized).apply();
        return this;
    }

    public TermiusStorage setSyncEnabled(boolean enabled) {
        withSyncEnabled(enabled);
        return this;
    }

    public TermiusStorage setOnboardingPassed(boolean passed) {
        getInsensitiveKeyValueRepository().edit().putBoolean(ONBOARDING_PASSED, passed).apply();
        return this;
    }

    public TermiusStorage setUserEmail(String email) {
        return putPlain(USER_EMAIL, email);
    }

    public TermiusStorage setUserName(String name) {
        return putPlain(USER_NAME, name);
    }

    public TermiusStorage setAccountId(Integer accountId) {
        return putPlain(ACCOUNT_ID, accountId == null ? null : accountId.toString());
    }

    public TermiusStorage setDeviceId(Integer deviceId) {
        return putPlain(DEVICE_ID, deviceId == null ? null : deviceId.toString());
    }

    public TermiusStorage setTeamName(String teamName) {
        return putPlain(TEAM_NAME, teamName);
    }

    /** The team owner's email (as the bulk account's team gives it), or null. */
    public TermiusStorage setTeamOwner(String owner) {
        return putPlain(TEAM_OWNER, owner);
    }

    /** The team owner's email (UTF-8 bytes), or null when the account has no team. */
    public byte[] getTeamOwner() {
        String owner = getInsensitiveKeyValueRepository().getString(TEAM_OWNER, null);
        return owner == null ? null : owner.getBytes(StandardCharsets.UTF_8);
    }

    public TermiusStorage setTeamId(Integer teamId) {
        return putPlain(TEAM_ID, teamId == null ? null : teamId.toString());
    }

    public TermiusStorage setAuthToken(String token) {
        return putSealedText(AUTH_TOKEN, token);
    }

    public TermiusStorage setRefreshToken(String token) {
        return putSealedText(REFRESH_TOKEN, token);
    }

    public TermiusStorage setEncryptionKey(String key) {
        return putSealedText(ENCRYPTION_KEY, key);
    }

    public TermiusStorage setHmacKey(String key) {
        return putSealedText(HMAC_KEY, key);
    }

    public TermiusStorage setTeamKey(String key) {
        return putSealedText(TEAM_KEY, key);
    }

    /** The id of the account's team; -1 when the account has none. */
    public int getTeamId() {
        String teamId = getInsensitiveKeyValueRepository().getString(TEAM_ID, null);
        return teamId == null ? -1 : Integer.parseInt(teamId);
    }

    public TermiusStorage setTeamPublicKey(String key) {
        return putSealedText(TEAM_PUBLIC_KEY, key);
    }

    public TermiusStorage setTeamPrivateKey(String key) {
        return putSealedText(TEAM_PRIVATE_KEY, key);
    }

    public TermiusStorage setTeamEncryptionKey(String key) {
        return putSealedText(TEAM_ENCRYPTION_KEY, key);
    }

    /** A bulk sync waits to run once the sign-in finishes. */
    public boolean isPendingBulkSync() {
        return getInsensitiveKeyValueRepository().getBoolean(PENDING_BULK_SYNC, false);
    }

    public void setPendingBulkSync(boolean pending) {
        getInsensitiveKeyValueRepository().edit().putBoolean(PENDING_BULK_SYNC, pending).apply();
    }

    /** The id of the sync session in progress; null ends it. */
    public void setSyncSession(String session) {
        putPlain(SYNC_SESSION, session);
    }

    /**
     * The API key that ApiKeySaver has just saved to the key storage becomes this storage's key; the
     * sign-in it ends leaves the account's refresh pending for the sign-in screen that finishes it.
     */
    public void onApiKeySaved() {
        ApiKey apiKey = app.keystore.migration.ApiKeyStorage.INSTANCE.loadApiKey(getKeyValueStorage());
        setApiKey(apiKey);
        // the key's user name is the account's e-mail (ApiKeySaver), which the sign-out clears
        setUserEmail(apiKey == null ? null : apiKey.getUsername());
        setPendingBulkSync(true);
    }

    /** Drops the keys that unlock the vault in this session. */
    public void clearUserSession() {
        withMasterKey(null);
        withSessionKey(null);
    }

    /** Drops the account's API key and key material. */
    public void resetAccountState() {
        setApiKey(null);
        withIv(null);
        withSalt(null);
        withVerifier(null);
        withAlias(null);
        withMac(null);
    }

    /** Sync off and no password hash revision: the next account starts its sync anew. */
    public void resetSyncState() {
        withSyncEnabled(false);
        cryptoPreferences().edit().remove(PASSWORD_HASH_REVISION).apply();
        getInsensitiveKeyValueRepository().edit().remove(PENDING_BULK_SYNC).remove(SYNC_SESSION).apply();
    }

    private TermiusStorage putPlain(String name, String value) {
        if (value == null) {
            getInsensitiveKeyValueRepository().edit().remove(name).apply();
        } else {
            getInsensitiveKeyValueRepository().edit().putString(name, value).apply();
        }
        return this;
    }

    private TermiusStorage putSealedText(String name, String value) {
        putSealed(name, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    // core: plan and team state the session helpers and the in-app message router read, as the
    // server last reported it (a signed-out or free account has none of the paid features)

    /** Whether the paid features (agent forwarding, proxies, host chains, env. variables) may be used. */
    public boolean isPremiumFeaturesAvailable() {
        return hasPremium();
    }

    /** Whether a startup snippet with variables is held back (it is a paid feature). */
    public boolean isStartupSnippetVariablesRestricted() {
        return !isPremiumFeaturesAvailable();
    }

    /** Whether the team lets this member edit shared entities such as shared hosts. */
    public boolean isSharedHostsEditable() {
        return getInsensitiveKeyValueRepository().getBoolean("has_edit_shared_entities_permission", false);
    }

    private static final String HISTORY_COUNT = "history_count";

    /** A connection was added to the history: the stored history count grows by one. */
    public void markConnectionHistoryChanged() {
        int count = getInsensitiveKeyValueRepository().getInt(HISTORY_COUNT, 0);
        getInsensitiveKeyValueRepository().edit().putInt(HISTORY_COUNT, count + 1).apply();
    }

    /** Whether the PIN screen's brute-force lockout is running now. */
    public boolean isLockedOut() {
        return new app.applock.keystore.BruteForceLockoutTimer(getKeyValueStorage()).isLocked();
    }

    /** The encryption schema the server's feature toggle names for the account ("v5" is the new one). */
    private static final String FEATURE_TOGGLE_ENCRYPTION_SCHEMA = "feature_toggle_encryption_schema";
    /** The encryption schema the account's vault is stored with. */
    private static final String ENCRYPTION_SCHEMA_VERSION = "encryption_schema_version";
    private static final String NEW_ENCRYPTION_SCHEMA = "v5";

    /** Whether the server offers the account the move to the new encryption. */
    public boolean isNewCryptoAvailable() {
        return NEW_ENCRYPTION_SCHEMA.equals(getInsensitiveKeyValueRepository().getString(FEATURE_TOGGLE_ENCRYPTION_SCHEMA, null));
    }

    /** Whether the account's vault has been moved to the new encryption. */
    public boolean isNewCryptoMigrated() {
        return NEW_ENCRYPTION_SCHEMA.equals(getInsensitiveKeyValueRepository().getString(ENCRYPTION_SCHEMA_VERSION, null));
    }

    /** Whether SSH certificates may be used to log in (a paid feature). */
    public boolean isCertificateAuthAvailable() {
        return isPremiumFeaturesAvailable();
    }

    private volatile BiometricPrompt.CryptoObject biometricCryptoObject;

    /** The signature a biometric SSH key signs with once the user passes the biometric prompt. */
    public void setBiometricCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        biometricCryptoObject = cryptoObject;
    }

    public BiometricPrompt.CryptoObject getBiometricCryptoObject() {
        return biometricCryptoObject;
    }

    /** Counts of the app's use. */
    public UsageStatistics getStatistics() {
        return new UsageStatistics(getInsensitiveKeyValueRepository());
    }

    // core: what ActivityLifecycleTracker resets when the app comes to the foreground or leaves it

    /** The stored token of the realtime connection's session, in the app-lock store. */
    public sync3.StringValueStorage getSessionStorage() {
        return new sync3.StringValueStorage(getKeyValueStorage());
    }

    /**
     * The app went to the background from the PIN screen, without an unlock. The lock flag stays
     * set, so the next start asks for the PIN again; nothing else is kept for this yet.
     */
    public void onPinScreenStopped() {
    }

    // terminal sessions

    /** Whether the user lets the app send usage analytics (on unless turned off in the settings). */
    public boolean isAnalyticsEnabled() {
        return getPreferences().getBoolean("analytics_enabled", true);
    }

    /** Whether scrolling the terminal's output is reported on the app's event bus (off unless turned on). */
    public boolean isScrollEventsEnabled() {
        return getPreferences().getBoolean("terminal_scroll_events_enabled", false);
    }

    // host editor, tags

    /** Whether the signed-in user owns the team, as the team sync last stored it. */
    public boolean isTeamOwner() {
        return getPreferences().getBoolean("key_is_team_owner", false);
    }

    // snippet editor

    /** Whether the account is a team member's whom the team does not let edit shared entities. */
    public boolean isInTeamSpaceSelectedModeAndRestrictPermissions() {
        return hasTeam() && !isSharedHostsEditable();
    }

    /** Whether the account may lock items in vaults: outside a team always, in a team with the edit right. */
    public boolean haveFullPermissionsForItemLock() {
        return !isInTeamSpaceSelectedModeAndRestrictPermissions();
    }

    /** Whether the account's own (personal) vault is the one in use: no team is stored for it. */
    public boolean isPersonalVaultEnabled() {
        return !hasTeam();
    }

    // connection history

    private androidx.lifecycle.MutableLiveData<Boolean> syncStateLiveData;

    /** Posts whether a sync is running. */
    synchronized void postSyncState(boolean syncing) {
        if (syncStateLiveData != null) syncStateLiveData.postValue(syncing);
    }

    /** Whether the sync is on, and whether a sync is running, as they change. */
    public synchronized androidx.lifecycle.LiveData<Boolean> getSyncStateLiveData() {
        if (syncStateLiveData == null) {
            syncStateLiveData = new androidx.lifecycle.MutableLiveData<>(isSyncEnabled());
        }
        return syncStateLiveData;
    }

    /** The number of entries in the connection history, as last shown or synced. */
    public void setHistoryCount(int count) {
        getPreferences().edit().putInt("history_count", count).apply();
    }

    // onboarding and premium screens

    /** The account's billing plan ("Business", "Premium Team Trial Expired", ...) as the account sync last stored it, or null. */
    public String getBillingPlan() {
        return getPreferences().getString("key_current_plan_type", null);
    }

    // sign-up and sign-in

    /** Stores the plan the user picked on the sign-up chooser, as the account sync stores it. */
    public void setAccountPlan(String plan) {
        getPreferences().edit().putString("key_current_plan_type", plan).apply();
    }

    /** Whether the welcome screen has not been passed yet (the flag the welcome screen sets). */
    public boolean shouldShowWelcomeScreen() {
        return !getInsensitiveKeyValueRepository().getBoolean(
                com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter.SOURCE_NAME, false);
    }

    /** Records that, from the sign-in flow, another user than the one before signed in. */
    public void setAnotherUserLoggedIn(boolean anotherUserLoggedIn) {
        getPreferences().edit().putBoolean("key_another_user_logged_in", anotherUserLoggedIn).apply();
    }

    /** Records that the user left the premium features list for the sign-in flow and skipped it. */
    public void setPremiumFeaturesSkipped(boolean skipped) {
        getPreferences().edit().putBoolean("key_premium_features_skipped", skipped).apply();
    }

    // team presence

    /**
     * Whether the team's presence list offers inviting colleagues: the account owns the team, as
     * the bulk account last said (read while sync is on).
     */
    public boolean hasTeamPresenceAccess() {
        return isTeamOwner();
    }

    /** The account's key pair is stored on this device (the team key can be sealed for a member). */
    public boolean hasCryptoKeys() {
        return getKeyBytes() != null && getEncryptedKey() != null;
    }

    /** The same without sync: the account owns the team stored on this device. */
    public boolean hasLocalTeamPresenceAccess() {
        return hasTeam() && isTeamOwner();
    }
}
