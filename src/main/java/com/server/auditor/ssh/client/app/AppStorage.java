package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile;

import app.di.KeyValueRepository;
import app.expiry.ExpiringValueStore;
import app.keystore2.KeyValueStorage;
import app.settings2.ElapsedClock;
import logging.ErrorLogger;

/**
 * The app's stored state. Its one instance is the {@link TermiusStorage} singleton.
 */
public class AppStorage {

    private final KeyValueRepository insensitiveKeyValueRepository;

    AppStorage(Context context) {
        insensitiveKeyValueRepository = KeyValueRepository.of(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static AppStorage getInstance() {
        return TermiusStorage.getInstance();
    }

    /** Settings that hold no secret: flags, the feature-flag user key, choices of the user. */
    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    // infra

    /** The app's default preferences: the same repository as the insensitive one. */
    public KeyValueRepository getPreferences() {
        return insensitiveKeyValueRepository;
    }

    /** The name this device goes by in the account's device list. */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // flags

    /** The main settings store (sort orders, editor and terminal settings): the app's default preferences. */
    public KeyValueRepository getKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    // shell

    private static final String ONLINE_PRESENCE_ENABLED = "online_presence_enabled";
    private static final String TEAM_ONLINE_PRESENCE_ENABLED = "team_online_presence_enabled";

    /** Whether the account is a team member's: a team is stored for it. */
    public boolean isTeamMode() {
        return TermiusStorage.getInstance().hasTeam();
    }

    /** Whether the user shows others when they are online (the personal setting). */
    public boolean isOnlinePresenceEnabled() {
        return insensitiveKeyValueRepository.getBoolean(ONLINE_PRESENCE_ENABLED, false);
    }

    /** Whether the user shows the team when they are online (the team setting). */
    public boolean isTeamOnlinePresenceEnabled() {
        return insensitiveKeyValueRepository.getBoolean(TEAM_ONLINE_PRESENCE_ENABLED, false);
    }

    /** Whether the cloud (the account's vaults on the server) can be used: an account is signed in. */
    public boolean isCloudAvailable() {
        return TermiusStorage.getInstance().hasApiKey();
    }

    // security: account and screen state read by the base activities, the PIN screen and AccountStates

    /**
     * Whether screenshots and the recent-apps preview of the app's windows are forbidden: they are
     * unless the time the Screenshots setting allows them for (its timer) still runs.
     */
    public boolean isSecureScreenEnabled() {
        return new ExpiringValueStore(TermiusStorage.getInstance().getKeyValueStorage(),
                ErrorLogger.INSTANCE, ElapsedClock.INSTANCE).isExpired();
    }

    /** A user is signed in when an account's API key is stored. */
    public boolean isLoggedIn() {
        return TermiusStorage.getInstance().hasApiKey();
    }

    /** Whether the account is an offline (no sync) account, as the server reported it. */
    public boolean isOfflineAccount() {
        return insensitiveKeyValueRepository.getBoolean("offline_account", false);
    }

    /** Whether the account's subscription is premium (pro mode), as the server last reported it. */
    public boolean hasPremium() {
        UserProfile user = storedUserProfile();
        return user != null && user.isProMode();
    }

    /** The signed-in user's profile as stored at sign-in ("user_profile", JSON), or null. */
    UserProfile storedUserProfile() {
        String json = insensitiveKeyValueRepository.getString("user_profile", null);
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    /** Whether the signed-in user owns the account's team, as stored from the team's state. */
    public boolean isTeamOwner() {
        return TermiusStorage.getInstance().isTeamOwner();
    }

    /** Whether vault sync is on for the signed-in account. */
    public boolean isSyncEnabled() {
        return TermiusStorage.getInstance().isEnabled();
    }

    // sync

    private volatile boolean syncing;

    /** The signed-in account's API key, or null. */
    public com.server.auditor.ssh.client.synchronization.api.models.ApiKey getApiKey() {
        return TermiusStorage.getInstance().getApiKey();
    }

    /** Whether a bulk sync is running. */
    public boolean isSyncing() {
        return syncing;
    }

    /** Marks a bulk sync as running or done; the lists reload when one is done. */
    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
        TermiusStorage.getInstance().postSyncState(syncing);
    }

    /** The credentials mode that rows whose credentials were shared under the older sharing mode get. */
    public String getCredentialsKey() {
        return app.vault2.CredentialsSharingMode.CREDENTIALS_SHARING;
    }

    // account

    private UserStore userStore;

    /** Whether the account signs in through single sign-on. */
    public void setHasSso(boolean hasSso) {
        insensitiveKeyValueRepository.edit().putBoolean("isSSO", hasSso).apply();
    }

    /**
     * Whether the account's password is one its device made (an account that signs in through single
     * sign-on has none of its own).
     */
    public boolean usesDevicePassword() {
        return insensitiveKeyValueRepository.getBoolean("isSSO", false);
    }

    /** Whether the last sign-in went through the enterprise identity provider. */
    public void setEnterpriseSsoAuthentication(boolean enterpriseSso) {
        insensitiveKeyValueRepository.edit().putBoolean("isEnterpriseSSO", enterpriseSso).apply();
    }

    public boolean isEnterpriseSsoAuthentication() {
        return insensitiveKeyValueRepository.getBoolean("isEnterpriseSSO", false);
    }

    /** The signed-in user's profile as the server last sent it. */
    public synchronized UserStore getUserStore() {
        if (userStore == null) {
            userStore = new UserStore(insensitiveKeyValueRepository);
        }
        return userStore;
    }

    // core: SignInPresenter reads the app-lock store through AppStorage

    /** The app-lock store; see {@link TermiusStorage#getKeyValueStorage()}. */
    public KeyValueStorage getKeyValueStorage() {
        return TermiusStorage.getInstance().getKeyValueStorage();
    }

    /**
     * Whether the connection history is read from the cache of the server's history: so while an
     * account is signed in, whose history the history sync loads; the local table then holds the
     * entries still to upload.
     */
    public boolean isLastConnectionCacheUsed() {
        return isLoggedIn();
    }

    // core: the connection the connection flow screen is opening

    private volatile Connection pendingConnection;

    /** The connection the connection flow screen is opening; the screen clears it when it closes. */
    public void setPendingConnection(Connection connection) {
        pendingConnection = connection;
    }

    // vault selector

    /** Whether the account is kept from the vaults: it has no paid access (see AccountStates' hasAnyPaidAccess). */
    public boolean isRestricted() {
        return !app.ui.AccountStates.accountState.hasAnyPaidAccess();
    }

    // terminal AI assistant

    /** Whether the terminal's AI assistant may be used: a paid-plan feature, as the server last reported the plan. */
    public boolean isAiAssistantAllowed() {
        return hasPremium();
    }

    // terminal area: quick connect's suggestions

    /** Whether quick connect offers to search the local network for SSH servers (a setting, off by default). */
    public boolean isLocalHostsEnabled() {
        return getPreferences().getBoolean("local_hosts_enabled", false);
    }

    /** Whether hotkeys switch the terminal's tabs: the hotkeys setting is not the first ("disabled") of its values. */
    public boolean isTabSwitchEnabled() {
        Context context = TermiusApplication.getAppContext();
        String value = getPreferences().getString(context.getString(com.server.auditor.ssh.client.R.string.settings_key_hotkeys_settings),
                context.getString(com.server.auditor.ssh.client.R.string.settings_hotkeys_default_value));
        return !context.getResources().getStringArray(com.server.auditor.ssh.client.R.array.terminal_hotkeys_setting_value)[0].equals(value);
    }

    /** Whether serial (USB) connections may be opened: a paid-plan feature, as the server last reported the plan. */
    public boolean isSerialConnectionEnabled() {
        return hasPremium();
    }

    /** Whether an imported key keeps its SSH certificate: a paid-plan feature (certificates), as the server last reported the plan. */
    public boolean isSshCertificatesEnabled() {
        return hasPremium();
    }

    // the shortcut editor's key grid

    /** Whether the QA debug keys are offered: no setting in the files turns them on. */
    public boolean isQaDebugEnabled() {
        return false;
    }

    // host editor, the settings the host-created event reports (no settings screen writes them yet)

    /** Whether key chaining (keys offered one after another) is switched on. */
    public boolean isKeyChaining() {
        return insensitiveKeyValueRepository.getBoolean("key_chaining", false);
    }

    /** Whether the password assist is switched on. */
    public boolean isPwdAssist() {
        return insensitiveKeyValueRepository.getBoolean("pwd_assist", false);
    }

    /** Whether Telnet hosts are switched on in the settings. */
    public boolean isTelnet() {
        return insensitiveKeyValueRepository.getBoolean("telnet", false);
    }

    // host editor, the identity row

    /**
     * Whether credentials shared in a vault can be used here: only for a team account (a team is
     * stored for it); otherwise a shared identity shows only as a hint.
     */
    public boolean isSharingAvailable() {
        return isTeamMode();
    }

    /** The signed-in account's name (the e-mail it signed in with) as UTF-8 bytes, or null. */
    public byte[] getAccountNameBytes() {
        String name = insensitiveKeyValueRepository.getString("user_email", null);
        return name == null ? null : name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
