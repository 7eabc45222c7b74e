package com.server.auditor.ssh.client.synchronization.api.models;

import android.content.SharedPreferences;

/**
 * The app's settings for upload to the account by the sync (SyncServiceHelper.putSettings, which
 * only records the request: the sync service is not built, so nothing reads the settings yet).
 */
public final class SASettings {

    public SASettings(SharedPreferences preferences) {
    }
}
