package com.server.auditor.ssh.client.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import app.applock.keystore.SaltedValueUtils;
import app.di.ActivityLifecycleTracker;
import app.keystore.migration.MigrationRunner;
import app.keystore2.KeyValueStorage;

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
        // core: the app-lock store is brought up to date (a fresh install gets its lock
        // credentials written as disabled) before the tracker checks the lock as activities start.
        TermiusStorage storage = TermiusStorage.getInstance();
        new MigrationRunner(getKeyStore(), storage.getKeyValueStorage(), storage.getInsensitiveKeyValueRepository())
                .runPendingMigrations();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    // security: the app-lock state of the process, kept by ActivityLifecycleTracker

    /** Set once the splash screen has been created in this process. */
    public static volatile boolean isSplashScreenCreated;

    private static volatile boolean inBackground = true;
    private static volatile boolean launchRequired = true;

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

    // account

    private static volatile boolean loginInProgress;

    /** Starts the app again from its launcher activity, on a fresh task. */
    public static void restart() {
        Context context = getAppContext();
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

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

    /**
     * BellPreferences: whether the notification bell shows without the account's say; it
     * doesn't, the drawer shows no bell of its own.
     */
    public static boolean shouldShowBellByDefault() {
        return false;
    }

    // premium: the introductory-offer flow's activity is open in this process
    // (interactors/IntroductoryOfferInteractor: set as its flow starts, cleared as it is destroyed)

    private static volatile boolean introductoryOfferShown;

    public static boolean isIntroductoryOfferShown() {
        return introductoryOfferShown;
    }

    public static void setIntroductoryOfferShown(boolean shown) {
        introductoryOfferShown = shown;
    }

    /** Forgets the process state of the signed-out account. */
    public void resetState() {
        loginInProgress = false;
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

    // core: the app-lock state the in-app message router checks

    /**
     * Whether the app is locked behind the PIN screen: the lock flag AppLockManager keeps in the
     * app-lock store, read the way it reads it (a missing or malformed flag counts as locked).
     */
    public static boolean isAppLocked() {
        KeyValueStorage storage = TermiusStorage.getInstance().getKeyValueStorage();
        byte[] lockedDefault = SaltedValueUtils.buildSaltedKey(true, APP_LOCKED_KEY).getBytes(StandardCharsets.UTF_8);
        byte[] locked = storage.getBytes(APP_LOCKED_KEY, lockedDefault);
        return SaltedValueUtils.parseSaltedBoolean(new String(locked, StandardCharsets.UTF_8), APP_LOCKED_KEY, true);
    }

    private static final String APP_LOCKED_KEY = "6170705F6C6F636B6564";
}
