package com.server.auditor.ssh.client.synchronization.api.models;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings as they stand, taken for upload to the account by the sync
 * (SyncServiceHelper.putSettings).
 */
public final class SASettings {

    private final Map<String, ?> values;

    public SASettings(SharedPreferences preferences) {
        this.values = new HashMap<>(preferences.getAll());
    }
}
