package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.interactors.TeamInviteInteractor;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;
import com.server.auditor.ssh.client.app.TermiusStorage;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.BulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostBulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile;

import app.crypto.CryptoSession;
import app.settings2.ApiKeyStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;
import app.di.ServiceLocator2;
import app.settings2.BulkAccountFetcher;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse;
import app.crypto.EncryptionKeyManager;
import app.crypto.VersionedCipher;
import app.di.KeyValueRepository;
import app.di.ServiceLocator;
import app.ui.AppNetworkUtils;
import logging.ErrorLogger;
import retrofit2.Response;

/**
 * Runs the account's sync work, one intent at a time on its worker thread. A bulk sync sends the
 * items made, changed (status 1) and deleted (status 2, known to the server) on this device since
 * the last sync, with that sync's time, and merges the server's answer: the items changed on the
 * server since, with the server ids and update times of those just sent, and the ids deleted. The
 * result goes to the intent's receiver: the server's status, -1 when the work could not run, -100
 * without a network; the bundle names the work under "bundle_action" and carries the extras the
 * caller passed along.
 */
public class SyncIntentService extends IntentService {

    /** How the items of a bulk response are merged: the first sync of this device, or any later. */
    public enum MergeType {
        FirstMerge,
        DefaultMerge
    }

    public static final String ACTION_FULL_SYNC = "action_full_sync";
    public static final String ACTION_GET_FIRST_BULK = "action_get_first_bulk";
    public static final String ACTION_DELETE_ALL_HISTORY = "action_delete_all_history";
    public static final String ACTION_PUT_SETTINGS = "action_put_settings";
    /** Logs this device out: the server forgets the device and its API key. */
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_RETRIEVE_ALL_HISTORY = "action_retrieve_all_history";
    public static final String ACTION_REGENERATE_CRYPTO_SPECS = "action_regenerate_crypto_specs";
    public static final String ACTION_CHANGE_PASSWORD = "action_change_password";
    public static final String ACTION_CHANGE_DEVICE_PASSWORD = "action_change_password_v4.1";
    /** The change of the password (ChangePasswordModel's JSON). */
    public static final String EXTRA_CHANGE_PASSWORD = "sync_change_password";
    public static final String EXTRA_SETTINGS = "sync_settings";
    public static final String EXTRA_RECEIVER = "sync_result_receiver";
    public static final String EXTRA_CALLBACK_EXTRAS = "sync_callback_extras";
    /** With true, the account is refreshed (plan, profile) from the bulk account before the sync. */
    public static final String EXTRA_WITH_PROFILE = "sync_with_profile";
    public static final String BUNDLE_ACTION = "bundle_action";
    static final String LAST_SYNCED_TIME = "Last Synced Time for bulk";
    static final int RESULT_FAILED = -1;
    static final int RESULT_NO_NETWORK = -100;

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Bundle result = new Bundle();
        Bundle callbackExtras = intent.getBundleExtra(EXTRA_CALLBACK_EXTRAS);
        if (callbackExtras != null) {
            result.putAll(callbackExtras);
        }
        result.putString(BUNDLE_ACTION, action);
        int code;
        if (!AppNetworkUtils.isNetworkConnected(this)) {
            code = RESULT_NO_NETWORK;
        } else if (ACTION_FULL_SYNC.equals(action) || ACTION_GET_FIRST_BULK.equals(action)) {
            code = intent.getBooleanExtra(EXTRA_WITH_PROFILE, false) ? refreshAccount() : 200;
            if (code == 200) {
                code = bulkSync(action, result);
            }
        } else if (ACTION_PUT_SETTINGS.equals(action)) {
            code = putSettings(ServiceLocator2.INSTANCE.getGson().fromJson(intent.getStringExtra(EXTRA_SETTINGS), SASettings.class));
        } else if (ACTION_DELETE_ALL_HISTORY.equals(action)) {
            code = deleteAllHistory();
        } else if (ACTION_RETRIEVE_ALL_HISTORY.equals(action)) {
            code = retrieveAllHistory();
        } else if (ACTION_REGENERATE_CRYPTO_SPECS.equals(action)) {
            code = regenerateCryptoSpec();
        } else if (ACTION_CHANGE_PASSWORD.equals(action) || ACTION_CHANGE_DEVICE_PASSWORD.equals(action)) {
            code = changePassword(intent.getStringExtra(EXTRA_CHANGE_PASSWORD), result);
        } else if (ACTION_LOGOUT.equals(action)) {
            code = logout();

        } else {
            code = RESULT_FAILED;
        }
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        if (receiver != null) {
            receiver.send(code, result);
        }
    }

    private int bulkSync(String action, Bundle result) {
        AppStorage storage = AppStorage.getInstance();
        ApiKey apiKey = storage.getApiKey();
        if (apiKey == null) {
            return RESULT_FAILED;
        }
        KeyValueRepository preferences = storage.getPreferences();
        storage.setSyncing(true);
        try {
            BulkModel request = storage.isSyncEnabled()
                    ? collectLocalChanges(new CryptoSession(new VersionedCipher(new EncryptionKeyManager()), apiKey))
                    : new BulkModel();
            request.lastSynced = ACTION_GET_FIRST_BULK.equals(action) ? null : preferences.getString(LAST_SYNCED_TIME, null);
            Response<BulkModelFullData> response = RetrofitHelper.getAuthSyncRestInterface(apiKey).postBulk(request).execute();
            return new BulkResponseHandler(preferences).handleBulkResponse(action, response, result, new ArrayList<>());
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        } finally {
            storage.setSyncing(false);
        }
    }

    /**
     * Refreshes the account from the server's bulk account and stores what the app reads of it:
     * the profile with the plan, the user type, whether the account is a team's, the encryption
     * schema its feature toggle names (the new one offers the move, TermiusStorage.isNewCryptoAvailable),
     * why its plan ended and whether its trial may be extended, its features and promotions, its team
     * and the vaults it reaches. Returns 200, or the failure as a result code; an outdated app (490)
     * also opens the update screen.
     */
    private int refreshAccount() {
        BulkAccountFetcher.BulkAccountResult result = new BulkAccountApiCoroutineHelper().requestBukAccountApiBlocking(
                new BulkAccountFetcher(ServiceLocator2.INSTANCE.getRestApiClientFactory(),
                        ServiceLocator2.INSTANCE.getWorkerExecutor(), ServiceLocator2.INSTANCE.getGson()));
        if (result instanceof BulkAccountFetcher.BulkAccountResult.Success) {
            BulkAccountResponse bulkAccount = ((BulkAccountFetcher.BulkAccountResult.Success) result).getBulkAccountResponse();
            AccountResponse account = bulkAccount.getAccount();
            if (account != null) {
                Gson gson = ServiceLocator2.INSTANCE.getGson();
                AppStorage storage = AppStorage.getInstance();
                storage.getUserStore().setUser(gson.fromJson(gson.toJson(account), UserProfile.class));
                android.content.SharedPreferences.Editor editor = storage.getPreferences().edit()
                        .putString("key_account_user_type", account.getUserType())
                        .putBoolean("key_account_has_team", account.isTeam())
                        .putString("feature_toggle_encryption_schema",
                                account.getFeatureToggles() != null ? account.getFeatureToggles().getEncryptionSchema() : null);
                // why the plan ended and whether its trial may be extended, as the first
                // commit's account save (TeamDeactivationSync) keeps them
                if (account.getExpiredScreenType() != null) {
                    editor.putString("expired_screen_type", account.getExpiredScreenType());
                } else {
                    editor.remove("expired_screen_type");
                }
                if (account.getAuthorizedFeatures() != null) {
                    editor.putBoolean("is_eligible_for_trial_extend", account.getAuthorizedFeatures().getEligibleForTrialExtend());
                } else {
                    editor.remove("is_eligible_for_trial_extend");
                }
                // the features and promotions the vault pickers, the vaults filter and the
                // plans read (FeaturePreferences); without them the readers' defaults hold
                if (account.getAuthorizedFeatures() != null) {
                    editor.putBoolean("authorized_feature_show_create_team_promo", account.getAuthorizedFeatures().getShowCreateTeamPromotions());
                    Boolean multipleVaults = account.getAuthorizedFeatures().getMultipleVaults();
                    if (multipleVaults != null) {
                        editor.putBoolean("AUTHORIZED_FEATURE_MULTIPLE_VAULTS", multipleVaults);
                    } else {
                        editor.remove("AUTHORIZED_FEATURE_MULTIPLE_VAULTS");
                    }
                } else {
                    editor.remove("authorized_feature_show_create_team_promo").remove("AUTHORIZED_FEATURE_MULTIPLE_VAULTS");
                }
                if (account.getPromotions() != null) {
                    editor.putBoolean("promotions_upgrade_to_business_via_vaults", account.getPromotions().getUpgradeToBusinessViaVaultsAvailable());
                } else {
                    editor.remove("promotions_upgrade_to_business_via_vaults");
                }
                editor.apply();
                // the team's name, id and owner, as the team screens and the drawer read them;
                // the owner's email, which the expired team screens show
                TeamResponse team = bulkAccount.getTeam();
                TeamInviteInteractor.storeTeam(TermiusStorage.getInstance(), storage.getPreferences(), team);
                TermiusStorage.getInstance().setTeamOwner(team == null ? null : team.getOwner());
                // the vaults the account reaches (the team's among them) in the local vaults table
                new BulkAccountApiCoroutineHelper().syncVaultsBlocking(
                        new sync3.VaultRepository(ServiceLocator2.INSTANCE.getRestApiClientFactory(), ServiceLocator2.INSTANCE.getWorkerExecutor()));
            }
            return fetchSettings();
        }
        if (result instanceof BulkAccountFetcher.BulkAccountResult.Unauthorized) {
            return 401;
        }
        if (result instanceof BulkAccountFetcher.BulkAccountResult.AppOutdatedError) {
            // the server serves this version no more: the update screen, which can't be left
            startActivity(new Intent(this, com.server.auditor.ssh.client.navigation.UpdateInfoActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return result instanceof BulkAccountFetcher.BulkAccountResult.NetworkError ? RESULT_NO_NETWORK : RESULT_FAILED;
    }

    /** Stores the terminal settings the account holds on the server here. */
    private int fetchSettings() {
        try {
            Response<SASettings> response = RetrofitHelper.getAuthSyncRestInterface(AppStorage.getInstance().getApiKey())
                    .getSettings().execute();
            if (response.isSuccessful() && response.body() != null) {
                response.body().writeTo(AppStorage.getInstance().getPreferences());
                return 200;
            }
            return response.code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    private int putSettings(SASettings settings) {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey == null) {
            return RESULT_FAILED;
        }
        try {
            return RetrofitHelper.getAuthSyncRestInterface(apiKey).putSettings(settings).execute().code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    /** Logs this device out on the server: 204 once it forgot the device. */
    private int logout() {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey == null) {
            return RESULT_FAILED;
        }
        try {
            return RetrofitHelper.getAuthSyncRestInterface(apiKey).logout().execute().code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    /** Clears the account's connection history on the server. */
    private int deleteAllHistory() {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey == null) {
            return RESULT_FAILED;
        }
        try {
            return RetrofitHelper.getAuthSyncRestInterface(apiKey).deleteAllHistory().execute().code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    /** Loads every page of the account's connection history into the history cache. */
    private int retrieveAllHistory() {
        try {
            int offset = HistorySyncService.DEFAULT_OFFSET;
            while (HistorySyncService.startLoadingHistory(HistorySyncService.DEFAULT_LIMIT, offset)) {
                offset += HistorySyncService.DEFAULT_LIMIT;
            }
            return 200;
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    /** Keeps the new key-derivation salts the server made in the API key. */
    private int regenerateCryptoSpec() {
        AppStorage storage = AppStorage.getInstance();
        ApiKey apiKey = storage.getApiKey();
        if (apiKey == null) {
            return RESULT_FAILED;
        }
        try {
            Response<ApiKey> response = RetrofitHelper.getAuthSyncRestInterface(apiKey).regenerateCryptoSpec().execute();
            if (response.isSuccessful() && response.body() != null) {
                apiKey.setSalt(response.body().getSalt());
                apiKey.setHmacSalt(response.body().getHmacSalt());
                new ApiKeyStorage(storage.getKeyValueStorage(), TermiusStorage.getInstance()).saveApiKey(apiKey);
                return 200;
            }
            return response.code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    /**
     * Sends the change of the password. The answer goes in the result: the API key (JSON) on 201,
     * the error body and the seconds to wait (Retry-After) otherwise.
     */
    private int changePassword(String model, Bundle result) {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey == null || model == null) {
            return RESULT_FAILED;
        }
        try {
            Response<ApiKey> response = RetrofitHelper.getAuthSyncRestInterface(apiKey)
                    .changePassword(com.google.gson.JsonParser.parseString(model).getAsJsonObject()).execute();
            if (response.isSuccessful()) {
                result.putString("bundle_api_key", new Gson().toJson(response.body()));
            } else {
                String error = response.errorBody() != null ? response.errorBody().string() : "";
                result.putString("bundle_error_body", error);
                String retryAfter = response.headers().get("Retry-After");
                if (retryAfter != null && retryAfter.matches("[0-9]+")) {
                    result.putInt("throttling_seconds", Integer.parseInt(retryAfter));
                }
            }
            return response.code();
        } catch (IOException e) {
            ErrorLogger.INSTANCE.logException(e);
            return RESULT_NO_NETWORK;
        }
    }

    private BulkModel collectLocalChanges(CryptoSession session) {
        ServiceLocator locator = ServiceLocator.getInstance();
        BulkItemCreators creators = new BulkItemCreators(session);
        BulkModel request = new BulkModel();
        request.sshKeys = changes(locator.getSshKeyDbAdapter(), creators::sshKey);
        request.deleteSet.sshKeys = locator.getSshKeyDbAdapter().getDeletedRemoteId();
        request.certificates = changes(locator.getSshCertificateDbAdapter(), creators::certificate);
        request.deleteSet.certificates = locator.getSshCertificateDbAdapter().getDeletedRemoteId();
        if (SyncServiceHelper.isIdentitySynced()) {
            request.identities = changes(locator.getIdentityDbAdapter(), creators::identity);
            request.deleteSet.identities = locator.getIdentityDbAdapter().getDeletedRemoteId();
            request.sshConfigIdentities = changes(locator.getSshConfigIdentityDbAdapter(), creators::sshConfigIdentity);
            request.deleteSet.sshConfigIdentities = locator.getSshConfigIdentityDbAdapter().getDeletedRemoteId();
            request.telnetConfigIdentities = changes(locator.getTelnetConfigIdentityDbAdapter(), creators::telnetConfigIdentity);
            request.deleteSet.telnetConfigIdentities = locator.getTelnetConfigIdentityDbAdapter().getDeletedRemoteId();
            request.sharedSshConfigIdentities = changes(locator.getSharedSshConfigIdentityDbAdapter(), creators::sharedSshConfigIdentity);
            request.deleteSet.sharedSshConfigIdentities = locator.getSharedSshConfigIdentityDbAdapter().getDeletedRemoteId();
            request.sharedTelnetConfigIdentities = changes(locator.getSharedTelnetConfigIdentityDbAdapter(), creators::sharedTelnetConfigIdentity);
            request.deleteSet.sharedTelnetConfigIdentities = locator.getSharedTelnetConfigIdentityDbAdapter().getDeletedRemoteId();
        }
        request.proxies = changes(locator.getProxyDbAdapter(), creators::proxy);
        request.deleteSet.proxies = locator.getProxyDbAdapter().getDeletedRemoteId();
        request.sshConfigs = changes(locator.getSshConfigDbAdapter(), creators::sshConfig);
        request.deleteSet.sshConfigs = locator.getSshConfigDbAdapter().getDeletedRemoteId();
        request.telnetConfigs = changes(locator.getTelnetConfigDbAdapter(), creators::telnetConfig);
        request.deleteSet.telnetConfigs = locator.getTelnetConfigDbAdapter().getDeletedRemoteId();
        request.groups = changes(locator.getGroupDbAdapter(), creators::group);
        request.deleteSet.groups = locator.getGroupDbAdapter().getDeletedRemoteId();
        request.hosts = new HostBulkApiAdapter(locator.getHostsDbAdapter(), creators::host).getUpdateModels();
        request.deleteSet.hosts = locator.getHostsDbAdapter().getDeletedRemoteId();
        request.pfRules = changes(locator.getPfRulesDbAdapter(), creators::rule);
        request.deleteSet.pfRules = locator.getPfRulesDbAdapter().getDeletedRemoteId();
        request.tags = changes(locator.getTagDbAdapter(), creators::tag);
        request.deleteSet.tags = locator.getTagDbAdapter().getDeletedRemoteId();
        request.tagHosts = changes(locator.getTagHostDbAdapter(), creators::tagHost);
        request.deleteSet.tagHosts = locator.getTagHostDbAdapter().getDeletedRemoteId();
        request.knownHosts = changes(locator.getKnownHostsDbAdapter(), creators::knownHost);
        request.deleteSet.knownHosts = locator.getKnownHostsDbAdapter().getDeletedRemoteId();
        request.packages = changes(locator.getSnippetPackageDbAdapter(), creators::snippetPackage);
        request.deleteSet.packages = locator.getSnippetPackageDbAdapter().getDeletedRemoteId();
        request.snippets = changes(locator.getSnippetDbAdapter(), creators::snippet);
        request.deleteSet.snippets = locator.getSnippetDbAdapter().getDeletedRemoteId();
        request.snippetHosts = changes(locator.getSnippetHostDbAdapter(), creators::snippetHost);
        request.deleteSet.snippetHosts = locator.getSnippetHostDbAdapter().getDeletedRemoteId();
        request.chainHosts = changes(locator.getChainHostsDbAdapter(), creators::chainHost);
        request.deleteSet.hostChains = locator.getChainHostsDbAdapter().getDeletedRemoteId();
        return request;
    }

    private static <B, M extends SyncableModel> List<B> changes(DbAdapterAbstract<M> adapter,
                                                                BulkApiAdapter.BulkItemCreator<B, M> creator) {
        return new BulkApiAdapter<B, M>(adapter, creator).getUpdateModels();
    }
}
