package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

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
        // shell: the drawee views (avatars of the drawer headers) need Fresco set up first.
        Fresco.initialize(this);
    }
}
