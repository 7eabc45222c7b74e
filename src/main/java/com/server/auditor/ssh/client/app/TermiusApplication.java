package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

import java.security.KeyStore;

import timber.log.Timber;

/**
 * The application: holds the application context for the code that reads it statically.
 */
public class TermiusApplication extends Application {

    /** Key of the stored feature-flag user key in the insensitive key-value repository. */
    public static final String SPLIT_USER_KEY = "split_user_key";

    private static TermiusApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
    }

    // terminal area: the Android key store that holds biometric and hardware SSH keys
    public static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    private KeyStore keyStore;

    /**
     * The loaded Android key store; throws IllegalStateException where the platform has none.
     */
    public synchronized KeyStore getKeyStore() {
        if (keyStore == null) {
            try {
                KeyStore store = KeyStore.getInstance(KEYSTORE_PROVIDER);
                store.load(null);
                keyStore = store;
            } catch (Exception e) {
                throw new IllegalStateException("Android key store is not available", e);
            }
        }
        return keyStore;
    }
}
