/*
 * Tears down a signed-in account on the device by wiping local data and credentials. It offers
 * three public variants built from the same private steps. Each variant resets in-memory
 * navigation, application, avatar, online-member and survey state and disconnects live sessions.
 * It then deletes database rows for connections, keys, groups, tags and related tables, nulls
 * account fields on the shared storage singleton, rewrites the key-value store, signs out of
 * Firebase Auth and strips account preferences. In-process broadcasts after the connection and key
 * wipes let listeners reload, and a vault deletion is started as a coroutine nobody waits on.
 */
package app.signout;

import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;
import app.applock.keystore.SaltedValueUtils;
import app.crypto.Base64Encoder;
import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.keystore2.KeyValueStorage;
import app.vault.VaultRepository;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.google.firebase.auth.FirebaseAuth;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.screenwidget.SaListWidgetProvider;

import kotlinx.coroutines.Dispatchers;

import logging.ErrorLogger;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import shortcuts.ShortcutsPopulator;

/**
 * Holds only static methods and is not instantiated in this code; being abstract keeps it from
 * being created directly.
 */
public abstract class SignOutHelper {

    /**
     * Full sign-out that wipes every SSH key, including biometric-bound ones, and turns sync off.
     * It also sends the widget provider an update. It does not repopulate shortcuts, clear the
     * user store or reset analytics.
     */
    public static void signOut(final Context context) {
        ServiceLocator2.INSTANCE.getNavigationHandler().reset();
        TermiusApplication.getInstance().resetState();
        ServiceLocator2.INSTANCE.getAvatarCache().clear();
        ServiceLocator2.INSTANCE.getTeamMembersOnlineCache().clear();
        ServiceLocator2.INSTANCE.getSurveyInteractor().reset();

        // Live sessions are closed before their host, identity and key rows are deleted below.
        SessionManager.getInstance().disconnectAllSessions();

        clearConnectionData(context);
        // Passing false takes the branch that removes every key, multi-key and certificate row,
        // plus the keystore aliases that start with hw_.
        clearSshKeyData(context, false);
        clearGroupAndHostCaches();
        clearForwardingCaches();
        clearSnippetCache();
        clearHostData();
        clearPendingDeletions();
        // Chained setters clear the authorization and sync flags, user identity, tokens and keys
        // in one statement; resetSecureStorage below nulls several of the same fields again.
        TermiusStorage.getInstance()
                .setAuthorized(false)
                .setSyncEnabled(false)
                .setUserEmail(null)
                .setUserName(null)
                .setAuthToken(null)
                .setRefreshToken(null)
                .setEncryptionKey(null)
                .setHmacKey(null)
                .setAccountId(null)
                .setDeviceId(null);

        TermiusStorage.getInstance().clearUserSession();
        resetSecureStorage();

        // Signs the current Firebase Auth user out in the local Firebase client.
        FirebaseAuth.getInstance().signOut();

        clearPreferences();

        TermiusStorage.getInstance().resetAccountState();
        TermiusStorage.getInstance().resetSyncState();

        // LocalBroadcastManager only reaches receivers registered with it at runtime, so the
        // widget provider class is targeted explicitly through the system broadcast instead.
        Intent updateWidgetIntent = new Intent(context, SaListWidgetProvider.class);
        updateWidgetIntent.setAction("action_send_connections");
        context.sendBroadcast(updateWidgetIntent);
        ServiceLocator2.INSTANCE.getInteractorBundle().reset();
        // Started last, so the vault deletion may still be running when signOut returns.
        launchDetachedTask();
    }

    /**
     * Deletes the known-hosts file through the service locator; the known-hosts table is emptied
     * separately in clearSnippetCache.
     */
    private static void clearHostData(){
        ServiceLocator.clearKnownHostsFile();
    }

    /**
     * Empties the shared SSH and Telnet config-identity tables, passing null as the selection the
     * same way clearConnectionData does.
     */
    private static void clearPendingDeletions(){
        ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter().remove(null);
        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter().remove(null);
    }

    /**
     * Sign-out that also resets the onboarding flag, repopulates shortcuts, clears the stored user
     * and resets analytics. It does not set sync off in its chain and sends no widget update.
     */
    public static void signOutAndReset(final Context context) {
        ServiceLocator2.INSTANCE.getNavigationHandler().reset();
        TermiusApplication.getInstance().resetState();
        ServiceLocator2.INSTANCE.getAvatarCache().clear();
        ServiceLocator2.INSTANCE.getTeamMembersOnlineCache().clear();
        ServiceLocator2.INSTANCE.getSurveyInteractor().reset();

        SessionManager.getInstance().disconnectAllSessions();
        clearConnectionData(context);
        clearSshKeyData(context, false);
        clearGroupAndHostCaches();
        clearForwardingCaches();
        clearSnippetCache();
        clearHostData();
        clearPendingDeletions();
        // Differs from signOut's chain by setting onboardingPassed to false in place of
        // setSyncEnabled(false).
        TermiusStorage.getInstance()
                .setAuthorized(false)
                .setOnboardingPassed(false)
                .setUserEmail(null)
                .setUserName(null)
                .setAuthToken(null)
                .setRefreshToken(null)
                .setEncryptionKey(null)
                .setHmacKey(null)
                .setAccountId(null)
                .setDeviceId(null);

        // Runs after the account fields above are nulled, so the shortcut rebuild happens against
        // the signed-out values.
        ShortcutsPopulator.populateShortcuts(true);
        TermiusStorage.getInstance().clearUserSession();
        resetSecureStorage();

        FirebaseAuth.getInstance().signOut();

        clearPreferences();
        // Clears the user object held by the user store; signOut skips this step.
        TermiusStorage.getInstance()
                .getUserStore().setUser(null);
        TermiusStorage.getInstance().resetAccountState();
        TermiusStorage.getInstance().resetSyncState();
        launchDetachedTask();
        // Only this variant and signOutIfSignedIn reset analytics. Here the reset follows the
        // vault task launch, and the interactor bundle is reset last.
        Analytics.getInstance().reset();
        ServiceLocator2.INSTANCE.getInteractorBundle().reset();
    }

    /**
     * Sign-out guarded by a login check, with the caller choosing whether biometric-bound SSH keys
     * survive. It otherwise combines the other variants' steps: sync off, shortcuts repopulated,
     * stored user cleared, widget notified and analytics reset.
     */
    public static void signOutIfSignedIn(final Context context, boolean needResetSSHKeys) {
        // Proceeds when either the authorized flag is set or an API key is stored. For example,
        // authorized false with a non-null API key still signs out; only when both are absent does
        // it return without touching anything.
        if (!TermiusStorage.getInstance().isAuthorized() && TermiusStorage.getInstance().getApiKey() == null) {
            return;
        }
        ServiceLocator2.INSTANCE.getNavigationHandler().reset();
        TermiusApplication.getInstance().resetState();
        ServiceLocator2.INSTANCE.getAvatarCache().clear();
        ServiceLocator2.INSTANCE.getTeamMembersOnlineCache().clear();
        ServiceLocator2.INSTANCE.getSurveyInteractor().reset();

        SessionManager.getInstance().disconnectAllSessions();

        clearConnectionData(context);
        // With true, keys that have a biometric alias are kept and certificates left without a key
        // are dropped. With false, all keys, certificates and hw_ keystore aliases are wiped.
        clearSshKeyData(context, needResetSSHKeys);
        clearGroupAndHostCaches();
        clearForwardingCaches();
        clearSnippetCache();
        clearHostData();
        clearPendingDeletions();
        TermiusStorage.getInstance()
                .setAuthorized(false)
                .setSyncEnabled(false)
                .setUserEmail(null)
                .setUserName(null)
                .setAuthToken(null)
                .setRefreshToken(null)
                .setEncryptionKey(null)
                .setHmacKey(null)
                .setAccountId(null)
                .setDeviceId(null);
        ShortcutsPopulator.populateShortcuts(true);
        TermiusStorage.getInstance().clearUserSession();
        resetSecureStorage();

        FirebaseAuth.getInstance().signOut();

        clearPreferences();

        TermiusStorage.getInstance()
                .getUserStore().setUser(null);

        TermiusStorage.getInstance().resetAccountState();
        TermiusStorage.getInstance().resetSyncState();

        Intent updateWidgetIntent = new Intent(context, SaListWidgetProvider.class);
        updateWidgetIntent.setAction("action_send_connections");
        context.sendBroadcast(updateWidgetIntent);

        Analytics.getInstance().reset();
        ServiceLocator2.INSTANCE.getInteractorBundle().reset();
        // Here the vault deletion starts only after analytics and the interactor bundle are reset.
        launchDetachedTask();
    }

    /**
     * Empties each connection-related table by calling remove with a null selection, rather than
     * the where clause used for keys in clearSshKeyData. It then tells in-process listeners to
     * reload connections.
     */
    private static void clearConnectionData(final Context context) {
        ServiceLocator.getInstance().getPfRulesDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getGroupDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getHostsDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getChainHostsDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getSshConfigDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getTelnetConfigDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getLocalConfigDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getIdentityDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getSshConfigIdentityDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getLastConnectionDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getLastConnectionCacheDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getCompletionDbAdapter()
                .remove(null);
        ServiceLocator.getInstance().getProxyDbAdapter()
                .remove(null);

        // Sent through LocalBroadcastManager, so only receivers registered with it inside this
        // process get the refresh.
        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_CONNECTIONS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Clears SSH key material in one of two modes chosen by the flag, then broadcasts an
     * in-process refresh for the key list in both cases.
     */
    private static void clearSshKeyData(final Context context, boolean shouldClearBiometricKeys) {
        if (shouldClearBiometricKeys) {
            // Keys bound to a biometric alias are kept; certificates of removed keys are dropped
            ServiceLocator.getInstance().getSshKeyDbAdapter()
                    .remove(String.format("%s IS NULL", "biometric_alias"));
            ServiceLocator.getInstance().getMultiKeyDbAdapter()
                    .remove(null);

            // Reads the keys that survived the selective delete, skipping ones marked deleted, to
            // learn which certificates still have an owning key.
            List<SshKeyDBModel> sshKeysLocal = ServiceLocator.getInstance().getSshKeyDbAdapter()
                    .getItemListWhichNotDeleted();
            // A HashSet of local database ids turns each certificate check below into a
            // constant-time lookup.
            Set<Long> ids = new HashSet<>();
            for (SshKeyDBModel keyDBModel : sshKeysLocal) {
                ids.add(keyDBModel.getIdInDatabase());
            }

            List<SshCertificateDBModel> sshCertificateDBModels =
                    ServiceLocator.getInstance().getSshCertificateDbAdapter().getItemListWhichNotDeleted();

            // A certificate is removed when its key id is not among the surviving keys. For
            // example, with keys 1 (biometric alias) and 2 (none), key 2 is deleted above, so a
            // certificate with key id 2 goes and one with key id 1 stays.
            for (SshCertificateDBModel s : sshCertificateDBModels) {
                if (!ids.contains(s.getKeyId())) {
                    ServiceLocator.getInstance().getSshCertificateDbAdapter()
                            .removeItemByLocalId(s.getIdInDatabase());
                }
            }
        } else {
            // Wipes every key, multi-key and certificate row with no selection.
            ServiceLocator.getInstance().getSshKeyDbAdapter()
                    .remove(null);
            ServiceLocator.getInstance().getMultiKeyDbAdapter()
                    .remove(null);
            ServiceLocator.getInstance().getSshCertificateDbAdapter()
                    .remove(null);

            // Entries in the application's KeyStore whose alias starts with hw_ are deleted; every
            // other alias is left in place.
            KeyStore keyStore = TermiusApplication.getInstance().getKeyStore();
            try {
                Enumeration<String> aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    if (alias.startsWith("hw_")) {
                        keyStore.deleteEntry(alias);
                    }
                }
            } catch (KeyStoreException e) {
                // A KeyStoreException from aliases or deleteEntry ends the loop and is reported
                // rather than rethrown. Any aliases not yet visited stay, and the method still
                // reaches the broadcast.
                ErrorLogger.INSTANCE.report(e);
            }
        }

        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Calls the suspend function deleteAllVaults from Java by passing a hand-built Continuation.
     * If the call suspends, the deletion completes after this method has returned.
     */
    private static void launchDetachedTask() {
        // The result of the suspend call is ignored
        VaultRepository.Companion.createRepository().deleteAllVaults(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // Coroutine work resumed through this continuation runs on the Default dispatcher.
                return Dispatchers.getDefault();
            }

            // Exceptions from the deletion arrive here too, wrapped in the Result object, and the
            // empty body discards them along with any value.
            @Override
            public void resumeWith(Object o) {

            }
        });
    }

    /**
     * Removes a fixed set of entries from the key-value store and overwrites another set with
     * fixed default values. It then nulls the team, token, key and device fields on the storage
     * singleton.
     */
    private static void resetSecureStorage() {
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        // Every byte value written below is encoded with this UTF-8 charset, so readers of these
        // entries have to decode them as UTF-8.
        Charset charset = kotlin.text.Charsets.UTF_8;

        keyValueStorage.remove("72656D6F74655F7365637265745F6B6579");
        keyValueStorage.remove("72656D6F74655F686D61635F7365637265745F6B6579");
        keyValueStorage.remove("6170695F617574686F72697A6174696F6E");
        keyValueStorage.remove("6170695F757365726E616D65");
        keyValueStorage.remove("6170695F73616C74");
        keyValueStorage.remove("6170695F686D61635F73616C74");
        // These two entries are overwritten rather than removed. Each receives the output of
        // Base64Encoder's SHA-256 or SHA-1 helper for a fixed string, converted to UTF-8 bytes.
        keyValueStorage.putBytes("70696E5F73637265656E5F696E74656E745F636F6465", Base64Encoder.getSHA256("disabled_pin_code").getBytes(charset));
        keyValueStorage.putBytes("70696E5F73637265656E5F6C6F636B5F636F6465", Base64Encoder.getSHA1("disabled_lock_pattern").getBytes(charset));
        // One entry gets the current epoch time in milliseconds as decimal text; for example, 1000
        // ms becomes the bytes of "1000". The next entry gets the text "0".
        keyValueStorage.putBytes("6170705F756E6C6F636B5F74696D65", String.valueOf(System.currentTimeMillis()).getBytes(charset));
        keyValueStorage.putBytes("70696E5F636F64655F74696D65", "0".getBytes(charset));
        // These two store false passed through buildSaltedKey, with each entry's own key string
        // supplied as the second argument.
        keyValueStorage.putBytes("6170705F6C6F636B6564", SaltedValueUtils.buildSaltedKey(false, "6170705F6C6F636B6564").getBytes(charset));
        keyValueStorage.putBytes("7573655F746F7563685F6964", SaltedValueUtils.buildSaltedKey(false, "7573655F746F7563685F6964").getBytes(charset));
        keyValueStorage.remove("6177735F6163636573735F6B6579");
        keyValueStorage.remove("6177735F7365637265745F6B6579");
        keyValueStorage.remove("6177735F73335F6275636B65745F6E616D65");
        keyValueStorage.remove("6177735F73335F726567696F6E5F6E616D65");
        keyValueStorage.remove("66636D5F707573685F746F6B656E");
        // The team key, name and id are nulled only here; the other four setters repeat resets the
        // callers already chained.
        TermiusStorage.getInstance().setDeviceId(null);
        TermiusStorage.getInstance().setHmacKey(null);
        TermiusStorage.getInstance().setAuthToken(null);
        TermiusStorage.getInstance().setRefreshToken(null);
        TermiusStorage.getInstance().setTeamKey(null);
        TermiusStorage.getInstance().setTeamName(null);
        TermiusStorage.getInstance().setTeamId(null);
        TermiusStorage.getInstance().setEncryptionKey(null);
        keyValueStorage.remove("7465616D5F6465766963655F7373685F707269766174655F6B6579");
        keyValueStorage.remove("63656E747269667567655F617574685F746F6B656E");
        keyValueStorage.remove("7465616D5F6D656D626572735F6F6E6C696E655F6361636865");
    }

    /**
     * Removes account, subscription, team, sync, promotion and analytics-counter entries from the
     * shared preferences using a single editor.
     */
    private static void clearPreferences() {
        // All edits go into one Editor committed by apply(), which updates in-memory preferences
        // at once and writes to disk asynchronously. Removing an absent key is a no-op.
        // is_widget_enabled and use_lock_pattern are set to false instead of removed.
        TermiusStorage.getInstance()
                .getPreferences().edit()
                .remove("last_sync_datetime")
                .remove("sync_in_progress")
                .remove("key_account_now")
                .remove("key_account_user_type")
                .remove("key_user_account_period_from")
                .remove("key_user_account_period_until")
                .remove("TermiusStorage.TrialValidUntil")
                .remove("unauthorized_request")
                .remove("key_is_team_owner")
                .remove("key_is_team_require_two_factor_auth")
                .remove("team_slots_count")
                .remove("has_edit_shared_entities_permission")
                .remove("key_account_has_team_key")
                .remove("Last Synced Time for bulk")
                .remove("key_is_user_profile_received")
                .remove("IS_TRIAL_PROMO_SHOWED")
                .remove("expired_screen_type")
                .remove("authorized_feature_show_create_team_promo")
                .remove("show_bell")
                .remove("authorized_feature_generate_multi_key_pair")
                .remove("key_pro_shortcuts_promoted_v2.5.5")
                .remove("LastOpenedFragment")
                .remove("key_current_plan_type")
                .remove("is_need_resend_fcm_push_token")
                .putBoolean("is_widget_enabled", false)
                .putBoolean("use_lock_pattern", false)
                .remove("user_profile_user_id")
                .remove("feature_toggle_encryption_schema")
                .remove("encryption_schema_version")
                .remove("team_data_encryption_schema")
                .remove("pin_code_time")
                .remove("key_notifications_cache")
                .remove("key_notifications_forced_action_ids")
                .remove("key_account_has_team")
                .remove("key_account_has_two_factor_auth")
                .remove("use_sync_keys_and_passwords")
                .remove("was_data_shared")
                .remove("IS_LAST_SHOWN_EXPIRED_SCREEN_DATE")
                .remove("key_account_has_personal_subscription")
                .remove("key_team_trial_created_at")
                .remove("key_team_trial_valid_until")
                .remove("last_local_dir_uri")
                .remove("second_last_local_dir_uri")
                .remove("third_last_local_dir_uri")
                .remove("settingsTwoFactorEnabled")
                .remove("team_id")
                .remove("team_owner_id")
                .remove("authorized_feature_show_presence_effect")
                .remove("was_add_to_snippets_hint_presented")
                .remove("isSSO")
                .remove("authorized_feature_show_multikey_promotion")
                .remove("isEnterpriseSSO")
                .remove("isNeedShowQuickImportDailyTip")
                .remove("is_eligible_for_trial_extend")
                .remove("time_of_first_successful_terminal_session")
                .remove("promotions_has_desktop_device")
                .remove("HAS_CUSTOMER_SURVEY_INITIALIZED_KEY")
                .remove("key_last_grace_period_granted_date")
                .remove("key_personal_subscription_provider")
                .remove("key_personal_subscription_status")
                .remove("key_team_subscription_valid_from")
                .remove("key_team_subscription_valid_until")
                .remove("key_team_subscription_provider")
                .remove("key_team_subscription_status")
                .remove("ANALYTICS_HOST_COUNT")
                .remove("ANALYTICS_SNIPPETS_COUNT")
                .remove("ANALYTICS_GROUPS_COUNT")
                .remove("ANALYTICS_SHARED_HOSTS_COUNT")
                .remove("ANALYTICS_SHARED_GROUPS_COUNT")
                .remove("ANALYTICS_SHARED_SNIPPETS_COUNT")
                .remove("ANALYTICS_SHARED_SNIPPET_PACKAGES_COUNT")
                .remove("ANALYTICS_PACKAGES_COUNT")
                .remove("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW")
                .remove("promotions_upgrade_to_business_via_vaults")
                .remove("key_bulk_account_access_objects")
                .remove("AUTHORIZED_FEATURE_MULTIPLE_VAULTS")
                .apply();
    }

    /**
     * Empties the table behind the known-hosts adapter with a null selection; the known-hosts file
     * itself is deleted in clearHostData.
     */
    private static void clearSnippetCache() {
        ServiceLocator.getInstance().getKnownHostsDbAdapter()
                .remove(null);
    }

    /**
     * Empties the group and snippet tables. The group table is also emptied by
     * clearConnectionData, which every caller runs before this.
     */
    private static void clearGroupAndHostCaches() {
        ServiceLocator.getInstance().getGroupDbAdapter()
                .remove(null);

        ServiceLocator.getInstance().getSnippetDbAdapter()
                .remove(null);
    }

    /**
     * Empties the tag table and the tag-to-host link table, each with a null selection.
     */
    private static void clearForwardingCaches() {
        ServiceLocator.getInstance().getTagDbAdapter()
                .remove(null);

        ServiceLocator.getInstance().getTagHostDbAdapter()
                .remove(null);
    }
}
