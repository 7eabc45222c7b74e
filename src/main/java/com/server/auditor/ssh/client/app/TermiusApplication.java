package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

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

    // account

    private static volatile boolean loginInProgress;

    public static TermiusApplication getInstance() {
        return instance;
    }

    /** A sign-in is running (from its start until its API key is saved). */
    public static boolean isLoginInProgress() {
        return loginInProgress;
    }

    public static void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    /** Forgets the process state of the signed-out account. */
    public void resetState() {
        loginInProgress = false;
    }
}
