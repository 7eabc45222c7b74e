package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.os.Build;

import app.di.KeyValueRepository;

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

    // account

    private UserStore userStore;

    /** Whether the account signs in through single sign-on. */
    public void setHasSso(boolean hasSso) {
        insensitiveKeyValueRepository.edit().putBoolean("isSSO", hasSso).apply();
    }

    /** Whether the last sign-in went through the enterprise identity provider. */
    public void setEnterpriseSsoAuthentication(boolean enterpriseSso) {
        insensitiveKeyValueRepository.edit().putBoolean("isEnterpriseSSO", enterpriseSso).apply();
    }

    /** The signed-in user's profile as the server last sent it. */
    public synchronized UserStore getUserStore() {
        if (userStore == null) {
            userStore = new UserStore(insensitiveKeyValueRepository);
        }
        return userStore;
    }
}
