/*
 * Drives a password change as a chain of asynchronous sync-service requests whose replies come
 * back through onServiceCallback. start registers this receiver and keeps the old salt, new key
 * bytes and token. It also snapshots the current API key salts and the master and session keys,
 * then requests either crypto-spec regeneration (device password) or the full history. A 200 on
 * history triggers regeneration, and a 200 on regeneration re-encrypts personal keys and sends
 * either a device-password auth or a change model built from every local non-shared record, each
 * encrypted. Replies to the change request either save the returned API key and reload data, or
 * end in an error; the error paths that call storeUpdatedApiKey write the snapshot back.
 */
package app.signout;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.AdapterInterface;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.changepassword.ChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.UserLoginErrorModel;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest;

import app.di.ServiceLocator;
import app.di.ServiceLocator2;
import app.crypto.Base64Encoder;
import app.crypto.CryptoSession;
import app.crypto.EncryptionKeyManager;
import app.crypto.VersionedCipher;
import app.keystore.KeyStoredListener;
import app.settings2.ApiKeyStorage;
import app.keystore2.KeyValueStorage;
import app.view.common.ContentValuesSerializable;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.SecretKey;

public class PasswordChangeHandler extends SyncCallbackResultReceiver {

    private ChangePasswordListener listener;
    /**
     * Bytes given to start as previousSalt; they are base64-encoded into the change model and
     * passed raw to re-encryption and to authDevicePassword.
     */
    private byte[] cryptoSalt;
    /**
     * Bytes given to start as passKey; they are sent base64-encoded in the change model, or raw to
     * authDevicePassword.
     */
    private byte[] cryptoKey;
    /**
     * Holds the otpToken argument of start; it is later used both as the OTP token of the model
     * and as the last argument of authDevicePassword.
     */
    private String username;
    /**
     * Salt and HMAC salt of the API key as they were when start ran, written back by
     * storeUpdatedApiKey.
     */
    private String salt;
    private String hmacSalt;
    /**
     * Master and session keys captured by loadCredentials during start and put back into storage
     * by storeUpdatedApiKey.
     */
    private javax.crypto.SecretKey encryptionKey;
    private javax.crypto.SecretKey hmacKey;

    /**
     * Used by both record-collecting loops to encrypt each converted record before it joins the
     * request list; it is built with the API key stored when this handler is constructed.
     */
    private final CryptoSession serializer = new CryptoSession(
            new VersionedCipher(new EncryptionKeyManager()),
            TermiusStorage.getInstance().getApiKey());

    /**
     * A finished flow reports through one of these callbacks; most calls are guarded by a null
     * check because cancel clears the listener.
     */
    public interface ChangePasswordListener {

        void showOtpError(String errorMessage);

        void onCancelled();

        void onConnectionError();

        void onInvalidRequest(String message);

        void onAuthBlocked();

        /**
         * Receives the throttling_seconds value from the reply bundle when the change-password
         * action answers 429.
         */
        void onThrottled(int throttlingSeconds);

        void onSuccess();

        void onFailure(String message);

        void onUnknownError();

    }

    public PasswordChangeHandler(ChangePasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Any status other than 200, or no stored API key, ends the flow through handleError.
     * Otherwise personal keys are re-encrypted with the old salt, and the change request is sent
     * only if that succeeds.
     */
    private void handleRegenerateCryptoSpecs(final int responseCode) {
        ApiKey apiKey = TermiusStorage.getInstance().getApiKey();
        if (responseCode != 200 || apiKey == null) {
            handleError(responseCode);
            return;
        }

        final EncryptionKeyManager keyManager = new EncryptionKeyManager();
        keyManager.reEncryptPersonalKeys(
                apiKey,
                cryptoSalt,
                () -> {
                    // A null listener here means cancel ran while re-encryption was in progress,
                    // so no request is sent.
                    if (listener != null) {
                        startChangePasswordRequest(keyManager);
                    }
                },
                errorMessage -> handleKeyError(errorMessage));
    }

    /**
     * Step on the account-password path: a 200 for the history fetch leads to regeneration, whose
     * reply arrives as action_regenerate_crypto_specs.
     */
    private void handleRetrieveAllHistory(int responseCode) {
        if (responseCode == 200) {
            ServiceLocator.getInstance().getSyncServiceHelper().regenerateCryptoSpec();
        } else {
            handleError(responseCode);
        }
    }

    /**
     * Builds the request body from the old salt and new key (both base64), every collected record,
     * the current API key salts, the token, and the encrypted personal key with its check value.
     * Records go in a fixed order, SSH keys first and packages last. getApiKey is dereferenced
     * directly, so a stored API key must exist.
     */
    private ChangePasswordModel buildChangePasswordModel(final String otpToken, String encryptedKey, String checkKey)
            throws IllegalAccessException {
        String saltEncoded = Base64Encoder.encode(cryptoSalt);
        String keyEncoded = Base64Encoder.encode(cryptoKey);
        EncryptedPersonalKeySetRequest encryptedPersonalKeySetRequest = new EncryptedPersonalKeySetRequest(encryptedKey, checkKey);

        List<Object> apiModels = new ArrayList<>();
        addSshKeys(apiModels);
        addSshCertificates(apiModels);
        addIdentities(apiModels);
        addHosts(apiModels);
        addRules(apiModels);
        addGroups(apiModels);
        addTags(apiModels);
        addSnippets(apiModels);
        addKnownHosts(apiModels);
        addProxies(apiModels);
        addPackages(apiModels);

        return new ChangePasswordModel(
                saltEncoded,
                keyEncoded,
                apiModels,
                TermiusStorage.getInstance().getApiKey().getSalt(),
                TermiusStorage.getInstance().getApiKey().getHmacSalt(),
                otpToken,
                encryptedPersonalKeySetRequest);
    }

    /**
     * Registration is what lets onServiceCallback receive helper replies, so start does it before
     * sending the first request.
     */
    private void registerListener() {
        ServiceLocator.getInstance().getSyncServiceHelper().addListener(this);
    }

    /**
     * Reverts storage to the values captured in start: master and session keys first, then the API
     * key's salt and HMAC salt, after which the API key is persisted. Called on OTP and generic
     * login errors, so a failed change keeps the old credentials.
     */
    private void storeUpdatedApiKey() {
        TermiusStorage.getInstance().withMasterKey(encryptionKey);
        TermiusStorage.getInstance().withSessionKey(hmacKey);
        KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
        ApiKey apiKey = TermiusStorage.getInstance().getApiKey();
        apiKey.setSalt(salt);
        apiKey.setHmacSalt(hmacSalt);
        new ApiKeyStorage(keyValueStorage, TermiusStorage.getInstance()).saveApiKey(apiKey);
    }

    private void unregisterListener() {
        ServiceLocator.getInstance().getSyncServiceHelper().removeListener(this);
    }

    private void addGroups(Collection<Object> apiModels) {
        ChangePasswordConverters.GroupConverter converter = new ChangePasswordConverters.GroupConverter();
        AdapterInterface groupAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        addConverted(converter, groupAdapter, apiModels);
    }

    private void addHosts(Collection<Object> apiModels) {
        ChangePasswordConverters.HostConverter converter = new ChangePasswordConverters.HostConverter();
        AdapterInterface hostAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
        addConverted(converter, hostAdapter, apiModels);
    }

    private void addIdentities(Collection<Object> apiModels) {
        ChangePasswordConverters.IdentityConverter converter = new ChangePasswordConverters.IdentityConverter();
        AdapterInterface identityAdapter = ServiceLocator.getInstance().getIdentityDbAdapter();
        addConverted(converter, identityAdapter, apiModels);
    }

    /**
     * Reads every row of the adapter (null filter), skips shared models, converts the rest and
     * adds each non-null conversion after encrypting it. A converter that returns null drops that
     * row; an empty table adds nothing.
     */
    private void addConverted(ChangePasswordConverters.ConverterToApi converter,
                              AdapterInterface modelAdapter, Collection<Object> apiModels) {
        List<? extends ContentValuesSerializable> modelList =
                modelAdapter.getItemList(null);

        for (ContentValuesSerializable model : modelList) {
            if (isSharedModel(model)) {
                continue;
            }
            Object apiModel = converter.toApiModel(model);
            if (apiModel != null) {
                serializer.encrypt(apiModel, apiModel.getClass());
                apiModels.add(apiModel);
            }
        }
    }

    private void addKnownHosts(Collection<Object> apiModels) {
        ChangePasswordConverters.KnownHostConverter converter = new ChangePasswordConverters.KnownHostConverter();
        AdapterInterface knownHostAdapter = ServiceLocator.getInstance().getKnownHostsDbAdapter();
        addConverted(converter, knownHostAdapter, apiModels);
    }

    private void addPackages(Collection<Object> apiModels) {
        ChangePasswordConverters.PackageConverter converter = new ChangePasswordConverters.PackageConverter();
        AdapterInterface packageAdapter = ServiceLocator.getInstance().getSnippetPackageDbAdapter();
        addConverted(converter, packageAdapter, apiModels);
    }

    private void addProxies(Collection<Object> apiModels) {
        ChangePasswordConverters.ProxyConverter converter = new ChangePasswordConverters.ProxyConverter();
        AdapterInterface proxyAdapter = ServiceLocator.getInstance().getProxyDbAdapter();
        addConverted(converter, proxyAdapter, apiModels);
    }

    private void addRules(Collection<Object> apiModels) {
        ChangePasswordConverters.RuleConverter converter = new ChangePasswordConverters.RuleConverter();
        AdapterInterface ruleAdapter = ServiceLocator.getInstance().getPfRulesDbAdapter();
        addConverted(converter, ruleAdapter, apiModels);
    }

    private void addSnippets(Collection<Object> apiModels) {
        ChangePasswordConverters.SnippetConverter converter = new ChangePasswordConverters.SnippetConverter();
        AdapterInterface snippetAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        addConverted(converter, snippetAdapter, apiModels);
    }

    private void addSshCertificates(Collection<Object> apiModels) {
        ChangePasswordConverters.SshCertificateConverter converter = new ChangePasswordConverters.SshCertificateConverter();
        AdapterInterface sshCertificateAdapter = ServiceLocator.getInstance().getSshCertificateDbAdapter();
        addConverted(converter, sshCertificateAdapter, apiModels);
    }

    /**
     * Same loop as addConverted, but the query keeps only rows whose biometric_alias column is
     * null.
     */
    private void addConvertedWithFilter(final ChangePasswordConverters.ConverterToApi converter,
                                        AdapterInterface modelAdapter, final Collection<Object> apiModels) {
        // The formatted filter reads "biometric_alias is null".
        final String filter = String.format("%s is null", "biometric_alias");
        final List<? extends ContentValuesSerializable> modelList =
                modelAdapter.getItemList(filter);

        for (ContentValuesSerializable model : modelList) {
            if (isSharedModel(model)) {
                continue;
            }
            Object apiModel = converter.toApiModel(model);
            if (apiModel != null) {
                serializer.encrypt(apiModel, apiModel.getClass());
                apiModels.add(apiModel);
            }
        }
    }

    // Only keys without a biometric alias are included
    private void addSshKeys(Collection<Object> apiModels) {
        ChangePasswordConverters.SshKeyConverter converter = new ChangePasswordConverters.SshKeyConverter();
        AdapterInterface sshKeyAdapter = ServiceLocator.getInstance().getSshKeyDbAdapter();
        addConvertedWithFilter(converter, sshKeyAdapter, apiModels);
    }

    private void addTags(Collection<Object> apiModels) {
        ChangePasswordConverters.TagConverter converter = new ChangePasswordConverters.TagConverter();
        AdapterInterface tagAdapter = ServiceLocator.getInstance().getTagDbAdapter();
        addConverted(converter, tagAdapter, apiModels);
    }

    /**
     * Snapshots the current master and session keys so storeUpdatedApiKey can restore them; start
     * calls it before sending any request.
     */
    private void loadCredentials() {
        encryptionKey = TermiusStorage.getInstance().getMasterKey();
        hmacKey = TermiusStorage.getInstance().getSessionKey();
    }

    /**
     * Failure with an empty message; the status alone decides which callback notifyFailure fires.
     */
    private void handleError(int statusCode) {
        final String defaultErrorMessageString = "";
        notifyFailure(statusCode, defaultErrorMessageString);
    }

    /**
     * Maps status to callback: 400 gives onInvalidRequest with the message, 0 a connection error,
     * -1 cancelled, and anything else, for example 500, onUnknownError. The receiver is
     * unregistered even when the listener is null.
     */
    private void notifyFailure(final int statusCode, String message) {
        unregisterListener();
        if (listener == null) {
            return;
        }

        switch (statusCode) {
            case 400:
                listener.onInvalidRequest(message);
                break;
            case 0:
                listener.onConnectionError();
                break;
            case -1:
                listener.onCancelled();
                break;
            default:
                listener.onUnknownError();
        }
    }

    /**
     * A null body parses to a null model and falls to the last branch. A 487 with a stored API key
     * restores the snapshot and shows an OTP error, using getAuthyError when isAuthyCode is true.
     * An auth-blocked model reports onAuthBlocked without restoring, and any other case, or
     * invalid JSON, restores and goes to handleError.
     */
    private void handleLoginError(int responseCode, String responseBody) {
        try {
            UserLoginErrorModel errorModel = new Gson().fromJson(responseBody, UserLoginErrorModel.class);

            ApiKey prevApiKey = TermiusStorage.getInstance().getApiKey();
            if (responseCode == 487 && prevApiKey != null) {
                unregisterListener();
                storeUpdatedApiKey();
                String resErrorMessageString = TermiusApplication.getInstance().getString(R.string.otp_invalid_error);
                resErrorMessageString = errorModel != null && errorModel.isAuthyCode()? errorModel.getAuthyError(): resErrorMessageString;
                listener.showOtpError(resErrorMessageString);
            }

            else if (errorModel != null && errorModel.isAuthBlocked()) {
                unregisterListener();
                if (listener != null) {
                    listener.onAuthBlocked();
                }
            } else {
                storeUpdatedApiKey();
                handleError(responseCode);
            }
        } catch (JsonSyntaxException exception) {
            ErrorLogger.INSTANCE.logException(exception);
            storeUpdatedApiKey();
            handleError(responseCode);
        }
    }

    /**
     * Error path for the v4.1 reply. 429 reports auth blocked, and 487 restores the snapshot and
     * shows the bundle's OTP message or the default string. Any other status goes through
     * notifyFailure with change_password_error_message, which is empty when absent.
     */
    private void handleChangePasswordError(final int responseCode, Bundle bundle) {
        switch (responseCode) {
            case 429:
                unregisterListener();
                listener.onAuthBlocked();
                break;
            case 487:
                final String defaultErrorMessageString = TermiusApplication.getInstance().getString(R.string.otp_invalid_error);
                String errorMessage = bundle.getString("otp_token_error_message", defaultErrorMessageString);
                unregisterListener();
                storeUpdatedApiKey();
                listener.showOtpError(errorMessage);
                break;
            default:
                final String defaultErrorCode = "";
                String message = bundle.getString("change_password_error_message", defaultErrorCode);
                notifyFailure(responseCode, message);
                break;
        }
    }

    /**
     * Shared records are left out of the request; an item that is not a SyncableModel counts as
     * not shared.
     */
    private boolean isSharedModel(Object item) {
        if (item instanceof SyncableModel) {
            SyncableModel syncableModel = (SyncableModel) item;
            return syncableModel.isShared();
        }
        return false;
    }

    /**
     * Sends the actual change. A missing check key becomes an empty array so it can still be
     * encoded. Device-password accounts use authDevicePassword with the raw key and salt.
     * Otherwise both the master and session keys must be present to build the full model, and
     * without them the flow ends with onUnknownError.
     */
    private void startChangePasswordRequest(EncryptionKeyManager keyManager) {
        byte[] keyCheck = keyManager.getTermiusKeyStorage().getKeyBytes();
        if (keyCheck == null) {
            keyCheck = new byte[0];
        }

        if (TermiusStorage.getInstance().usesDevicePassword()) {
            ServiceLocator.getInstance().getSyncServiceHelper().authDevicePassword(
                        cryptoKey,
                        cryptoSalt,
                        keyManager.getTermiusKeyStorage().getEncryptedPersonalKey(),
                        EncryptionKeyManager.CODEC.encodeBase64(keyCheck),
                        TermiusStorage.getInstance().getApiKey().getSalt(),
                        TermiusStorage.getInstance().getApiKey().getHmacSalt(),
                        username);
        } else if (TermiusStorage.getInstance().getMasterKey() != null
                && TermiusStorage.getInstance().getSessionKey() != null) {
            try {
                final String otpToken = username;
                ChangePasswordModel model = buildChangePasswordModel(
                        otpToken,
                        keyManager.getTermiusKeyStorage().getEncryptedPersonalKey(),
                        EncryptionKeyManager.CODEC.encodeBase64(keyCheck));
                ServiceLocator.getInstance().getSyncServiceHelper().startChangePassword(model);
            } catch (IllegalAccessException exception) {
                ErrorLogger.INSTANCE.logException(exception);
                unregisterListener();
                listener.onConnectionError();
            }
        } else {
            unregisterListener();
            if (listener != null) {
                listener.onUnknownError();
            }
        }
    }

    /**
     * Re-encryption failure: its message is passed to onFailure.
     */
    private void handleKeyError(final String errorMessage) {
        unregisterListener();
        if (listener != null) {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * Reply to action_change_password. 201 and -1 both save the returned API key (with the stored
     * username copied onto it), reset sync state and reload all data; 201 then reports success and
     * -1 reports cancelled. 429 reports throttling, and other statuses go to handleLoginError with
     * the error body.
     */
    private void handleChangePasswordCallback(final int responseCode, Bundle data) {
        if (responseCode == 201 || responseCode == -1) {
            TermiusStorage storage = TermiusStorage.getInstance();
            ApiKey apiKey = ServiceLocator2.INSTANCE.getGson().fromJson(data.getString("bundle_api_key"), ApiKey.class);
            if (apiKey != null) {
                KeyValueStorage keyValueStorage = storage.getKeyValueStorage();
                apiKey.setUsername(storage.getApiKey().getUsername());
                new ApiKeyStorage(keyValueStorage, storage).saveApiKey(apiKey);
            }
            storage.resetSyncState();
            ServiceLocator.getInstance().getSyncServiceHelper().reloadAllData(false);
            unregisterListener();
            if (listener != null) {
                if (responseCode == 201) {
                    listener.onSuccess();
                } else {
                    listener.onCancelled();
                }
            }
        } else if (responseCode == 429) {
            unregisterListener();
            if (listener != null) {
                int throttlingSeconds = data.getInt("throttling_seconds");
                listener.onThrottled(throttlingSeconds);
            }
        } else {
            String error = data.getString("bundle_error_body");
            handleLoginError(responseCode, error);
        }
    }

    /**
     * Reply to action_change_password_v4.1: only 201 counts as success, and here the saved key is
     * stored exactly as parsed, with no username copied onto it.
     */
    private void handleChangePasswordV4Callback(int responseCode, Bundle data) {
        if (responseCode == 201) {
            ApiKey apiKey = ServiceLocator2.INSTANCE.getGson().fromJson(data.getString("bundle_api_key"), ApiKey.class);
            if (apiKey != null) {
                KeyValueStorage keyValueStorage = TermiusStorage.getInstance().getKeyValueStorage();
                new ApiKeyStorage(keyValueStorage, TermiusStorage.getInstance()).saveApiKey(apiKey);
            }
            TermiusStorage.getInstance().resetSyncState();
            ServiceLocator.getInstance().getSyncServiceHelper().reloadAllData(false);
            unregisterListener();
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            handleChangePasswordError(responseCode, data);
        }
    }

    /**
     * Entry point for one change: it registers the receiver and fills every field the reply
     * handlers read, so it must run before any reply is handled. A stored API key must exist.
     */
    public void start(byte[] previousSalt, byte[] passKey, final String otpToken) {
        registerListener();
        cryptoSalt = previousSalt;
        cryptoKey = passKey;
        username = otpToken;
        TermiusStorage storage = TermiusStorage.getInstance();
        salt = storage.getApiKey().getSalt();
        hmacSalt = storage.getApiKey().getHmacSalt();
        loadCredentials();
        if (TermiusStorage.getInstance().usesDevicePassword()) {
            ServiceLocator.getInstance().getSyncServiceHelper().regenerateCryptoSpec();
        } else {
            ServiceLocator.getInstance().getSyncServiceHelper().retrieveAllHistory();
        }
    }

    /**
     * Dispatches on bundle_action. A bundle without an action, or with an unlisted one, is ignored
     * and the receiver stays registered.
     */
    @Override
    public void onServiceCallback(int responseCode, Bundle data) {
        String action = data.getString("bundle_action");
        if (action == null) return;

        switch (action) {
            case "action_retrieve_all_history":
                handleRetrieveAllHistory(responseCode);
                break;
            case "action_change_password":
                handleChangePasswordCallback(responseCode, data);
                break;
            case "action_regenerate_crypto_specs":
                handleRegenerateCryptoSpecs(responseCode);
                break;
            case "action_change_password_v4.1":
                handleChangePasswordV4Callback(responseCode, data);
                break;
        }
    }

    /**
     * Stops further replies and drops the listener; a re-encryption still running then sends
     * nothing, because its success callback checks for null.
     */
    public void cancel() {
        unregisterListener();
        listener = null;
    }

}
