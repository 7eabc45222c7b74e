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

    // security: the app-lock state of the process, kept by ActivityLifecycleTracker

    /** Set once the splash screen has been created in this process. */
    public static volatile boolean isSplashScreenCreated;

    private static volatile boolean inBackground = true;
    private static volatile boolean launchRequired = true;
    private KeyStore keyStore;

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    /**
     * An activity has resumed: the launch of this process has passed the lock check, so later
     * checks go by the lock timeout alone.
     */
    public static void notifyActivityResumed() {
        launchRequired = false;
    }

    /** True until the first activity of this process has resumed. */
    public static boolean isLaunchRequired() {
        return launchRequired;
    }

    /**
     * The platform's "AndroidKeyStore"; where the platform has none (a JVM run) an empty
     * in-memory store of the default type.
     */
    public synchronized KeyStore getKeyStore() {
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (Exception androidKeyStoreMissing) {
                try {
                    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    keyStore.load(null, null);
                } catch (Exception e) {
                    Timber.e(e);
                    keyStore = null;
                }
            }
        }
        return keyStore;
    }
}
