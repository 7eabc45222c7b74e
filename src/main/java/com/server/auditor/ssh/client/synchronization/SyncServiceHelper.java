package com.server.auditor.ssh.client.synchronization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;
import com.server.auditor.ssh.client.synchronization.api.models.changepassword.ChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.ArrayList;
import java.util.List;

import app.crypto.Base64Encoder;
import app.di.KeyValueRepository;

/**
 * Starts the sync work of the signed-in account on the sync services: a bulk sync of the vault
 * ({@link SyncIntentService}), the upload and download of the connection history
 * ({@link HistorySyncService}). Nothing starts while no account is signed in. The listeners added
 * here are told of each piece of work the sync service finishes, on the main thread.
 * activateDevice keeps whether this device takes part in the sync; startLogout signs it out.
 */
public final class SyncServiceHelper {

    static final String DEVICE_ACTIVATED = "sync_device_activated";
    static final String LOGOUT_REQUEST_CODE = "LOGOUT_REQUEST_CODE_FIELD_NAME";

    private final KeyValueRepository settings;
    private final List<SyncCallbackResultReceiver> listeners = new ArrayList<>();
    private final ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            for (SyncCallbackResultReceiver listener : new ArrayList<>(listeners)) {
                listener.onServiceCallback(resultCode, resultData);
            }
        }
    };

    public SyncServiceHelper(KeyValueRepository settings) {
        this.settings = settings;
    }

    /** Whether identities (with their keys and links) are synced: the setting, on by default. */
    public static boolean isIdentitySynced() {
        Context context = TermiusApplication.getAppContext();
        return AppStorage.getInstance().getPreferences()
                .getBoolean(context.getString(R.string.settings_key_sync_identities), true);
    }

    public void addListener(SyncCallbackResultReceiver listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncCallbackResultReceiver listener) {
        listeners.remove(listener);
    }

    public void startFullSync() {
        startSync(SyncIntentService.ACTION_FULL_SYNC, null);
    }

    /** Refreshes the account (plan, profile) from the server, then syncs. */
    public void startProfileAndBulkSync() {
        startSync(SyncIntentService.ACTION_FULL_SYNC, withProfile());
    }

    /**
     * Starts the account's refresh that a sign-in left pending (TermiusStorage.isPendingBulkSync);
     * the flag is cleared and the session reset first, so a second call starts no other one.
     */
    public void startPendingProfileAndBulkSync(com.server.auditor.ssh.client.app.TermiusStorage storage) {
        if (storage.isPendingBulkSync()) {
            storage.setPendingBulkSync(false);
            storage.setSyncSession(null);
            startProfileAndBulkSync();
        }
    }

    /**
     * Drops the time of the last sync and refreshes the account, so the sync loads all the
     * account's items again; forced, they are merged as at this device's first sync.
     */
    public void reloadAllData(boolean force) {
        AppStorage.getInstance().getPreferences().edit().remove(SyncIntentService.LAST_SYNCED_TIME).apply();
        startSync(force ? SyncIntentService.ACTION_GET_FIRST_BULK : SyncIntentService.ACTION_FULL_SYNC, withProfile());
    }

    private static Bundle withProfile() {
        Bundle extras = new Bundle();
        extras.putBoolean(SyncIntentService.EXTRA_WITH_PROFILE, true);
        return extras;
    }

    /**
     * A full sync before the move to the new encryption; the result's bundle carries the request
     * code under the given key. False when no account is signed in.
     */
    public boolean startSyncBeforeNewCrypto(String requestCodeKey, int requestCode) {
        Bundle callbackExtras = new Bundle();
        callbackExtras.putInt(requestCodeKey, requestCode);
        return startSync(SyncIntentService.ACTION_FULL_SYNC, null, callbackExtras);
    }

    public void startHistorySend() {
        startHistoryService(HistorySyncService.HISTORY_SEND_ACTION, null);
    }

    public void startHistorySync(Integer limit, Integer offset) {
        Bundle extras = new Bundle();
        if (limit != null) {
            extras.putInt(HistorySyncService.HISTORY_LIMIT, limit);
        }
        if (offset != null) {
            extras.putInt(HistorySyncService.HISTORY_OFFSET, offset);
        }
        startHistoryService(null, extras);
    }

    /** Clears the account's connection history on the server (the local one is cleared first). */
    public void deleteAllHistory() {
        startSync(SyncIntentService.ACTION_DELETE_ALL_HISTORY, null);
    }

    /** Uploads the terminal settings to the account. */
    public void putSettings(SASettings settings) {
        Bundle extras = new Bundle();
        extras.putString(SyncIntentService.EXTRA_SETTINGS, new com.google.gson.Gson().toJson(settings));
        startSync(SyncIntentService.ACTION_PUT_SETTINGS, extras);
    }

    /**
     * Logs this device out on the server, which forgets the device and its API key; the result's
     * bundle carries the request code under LOGOUT_REQUEST_CODE_FIELD_NAME. warnLocalChanges is the
     * caller's wish to hear of changes not synced yet: the sync sends each change as it is made, so
     * the service has none to report. Signed out already, the listeners hear of the failed logout.
     */
    public void startLogout(boolean warnLocalChanges, int requestCode) {
        Bundle callbackExtras = new Bundle();
        callbackExtras.putInt(LOGOUT_REQUEST_CODE, requestCode);
        if (!startSync(SyncIntentService.ACTION_LOGOUT, null, callbackExtras)) {
            callbackExtras.putString(SyncIntentService.BUNDLE_ACTION, SyncIntentService.ACTION_LOGOUT);
            resultReceiver.send(SyncIntentService.RESULT_FAILED, callbackExtras);
        }
    }

    // change of the account's password (app/signout/PasswordChangeHandler); each result comes to the
    // listeners under its action

    /** Loads the account's whole connection history here. */
    public void retrieveAllHistory() {
        startSync(SyncIntentService.ACTION_RETRIEVE_ALL_HISTORY, null);
    }

    /**
     * Loads the account's whole connection history before the move to the new encryption; the
     * result's bundle carries the request code under the given key.
     */
    public void startLoadHistoryBeforeNewCrypto(String requestCodeKey, int requestCode) {
        Bundle callbackExtras = new Bundle();
        callbackExtras.putInt(requestCodeKey, requestCode);
        startSync(SyncIntentService.ACTION_RETRIEVE_ALL_HISTORY, null, callbackExtras);
    }

    /** Asks the server for new key-derivation salts and keeps them in the API key. */
    public void regenerateCryptoSpec() {
        startSync(SyncIntentService.ACTION_REGENERATE_CRYPTO_SPECS, null);
    }

    /** Sends the change of the password; the answer's API key comes back as JSON under "bundle_api_key". */
    public void startChangePassword(ChangePasswordModel model) {
        Bundle extras = new Bundle();
        extras.putString(SyncIntentService.EXTRA_CHANGE_PASSWORD, new com.google.gson.Gson().toJson(model));
        startSync(SyncIntentService.ACTION_CHANGE_PASSWORD, extras);
    }

    /**
     * The change of a password the device made (no items sent again): the new password, the old,
     * the personal key set's encrypted private key and public key, the new salts and the code.
     */
    public void authDevicePassword(byte[] oldPassword, byte[] newPassword, String encryptedPrivateKey, String publicKey,
                                   String salt, String hmacSalt, String otpToken) {
        ChangePasswordModel model = new ChangePasswordModel(Base64Encoder.encode(newPassword), Base64Encoder.encode(oldPassword),
                new ArrayList<>(), salt, hmacSalt, otpToken, new EncryptedPersonalKeySetRequest(encryptedPrivateKey, publicKey));
        Bundle extras = new Bundle();
        extras.putString(SyncIntentService.EXTRA_CHANGE_PASSWORD, new com.google.gson.Gson().toJson(model));
        startSync(SyncIntentService.ACTION_CHANGE_DEVICE_PASSWORD, extras);
    }

    public void activateDevice(boolean activated) {
        settings.edit().putBoolean(DEVICE_ACTIVATED, activated).apply();
    }

    private void startSync(String action, Bundle extras) {
        startSync(action, extras, null);
    }

    /** Starts the sync work; the callback extras come back in the result's bundle. */
    private boolean startSync(String action, Bundle extras, Bundle callbackExtras) {
        if (!AppStorage.getInstance().isLoggedIn()) {
            return false;
        }
        Context context = TermiusApplication.getAppContext();
        Intent intent = new Intent(context, SyncIntentService.class).setAction(action);
        intent.putExtra(SyncIntentService.EXTRA_RECEIVER, resultReceiver);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (callbackExtras != null) {
            intent.putExtra(SyncIntentService.EXTRA_CALLBACK_EXTRAS, callbackExtras);
        }
        context.startService(intent);
        return true;
    }

    private void startHistoryService(String action, Bundle extras) {
        if (!AppStorage.getInstance().isLoggedIn()) {
            return;
        }
        Context context = TermiusApplication.getAppContext();
        Intent intent = new Intent(context, HistorySyncService.class).setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }
}
