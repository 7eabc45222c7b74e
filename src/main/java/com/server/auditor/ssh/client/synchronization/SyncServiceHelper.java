package com.server.auditor.ssh.client.synchronization;

import app.di.KeyValueRepository;

import com.server.auditor.ssh.client.synchronization.api.models.SASettings;

/**
 * Starts the sync work of the signed-in account: a full sync of the vault, a refresh of the
 * profile with a bulk sync, the upload of the connection history. The service that does that work
 * belongs to the sync part and is not built yet; until it is, each start is recorded in the
 * settings as work waiting for it (with the time it was asked for). activateDevice keeps whether
 * this device takes part in the sync.
 */
public final class SyncServiceHelper {

    static final String FULL_SYNC_REQUESTED_AT = "full_sync_requested_at";
    static final String PROFILE_AND_BULK_SYNC_REQUESTED_AT = "profile_and_bulk_sync_requested_at";
    static final String HISTORY_SEND_REQUESTED_AT = "history_send_requested_at";
    static final String DEVICE_ACTIVATED = "sync_device_activated";

    private final KeyValueRepository settings;

    public SyncServiceHelper(KeyValueRepository settings) {
        this.settings = settings;
    }

    public void startFullSync() {
        request(FULL_SYNC_REQUESTED_AT);
    }

    public void startProfileAndBulkSync() {
        request(PROFILE_AND_BULK_SYNC_REQUESTED_AT);
    }

    public void startHistorySend() {
        request(HISTORY_SEND_REQUESTED_AT);
    }

    public void activateDevice(boolean activated) {
        settings.edit().putBoolean(DEVICE_ACTIVATED, activated).apply();
    }

    // P1: connection history (a page of history from the given offset; clearing it on the server)
    static final String HISTORY_SYNC_REQUESTED_AT = "history_sync_requested_at";
    static final String HISTORY_DELETE_ALL_REQUESTED_AT = "history_delete_all_requested_at";

    public void startHistorySync(Integer limit, Integer offset) {
        request(HISTORY_SYNC_REQUESTED_AT);
    }

    public void deleteAllHistory() {
        request(HISTORY_DELETE_ALL_REQUESTED_AT);
    }

    // P10: the settings' terminal style (scheme, size, font) uploaded after a change
    static final String SETTINGS_PUT_REQUESTED_AT = "settings_put_requested_at";

    public void putSettings(SASettings settings) {
        request(SETTINGS_PUT_REQUESTED_AT);
    }

    // P3: the debug panel's reload of all data, forced (everything again) or not
    static final String RELOAD_ALL_DATA_REQUESTED_AT = "reload_all_data_requested_at";
    static final String RELOAD_ALL_DATA_FORCED = "reload_all_data_forced";

    public void reloadAllData(boolean force) {
        settings.edit().putBoolean(RELOAD_ALL_DATA_FORCED, force).apply();
        request(RELOAD_ALL_DATA_REQUESTED_AT);
    }

    private void request(String key) {
        settings.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
