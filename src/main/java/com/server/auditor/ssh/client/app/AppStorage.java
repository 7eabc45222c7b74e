package com.server.auditor.ssh.client.app;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.di.KeyValueRepository;

/**
 * The app's stored state. Its one instance is the {@link TermiusStorage} singleton.
 */
public class AppStorage {

    private final KeyValueRepository insensitiveKeyValueRepository;
    private final KeyValueRepository keyValueRepository;

    AppStorage(Context context) {
        insensitiveKeyValueRepository = KeyValueRepository.of(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        keyValueRepository = KeyValueRepository.of(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static AppStorage getInstance() {
        return TermiusStorage.getInstance();
    }

    /** Settings that hold no secret: flags, the feature-flag user key, choices of the user. */
    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** The main settings store: the app's default shared preferences (sort orders, editor and terminal settings). */
    public KeyValueRepository getKeyValueRepository() {
        return keyValueRepository;
    }
}
