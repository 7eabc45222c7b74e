package app.analytics;

import timber.log.Timber;

/**
 * The app's usage events, one instance for the process.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void sendAppLaunchFromDeepLinkEvent() {
        Timber.i("App launched from a deep link");
    }

    // infra

    public void trackPersonalKeyPairCreated() {
        Timber.i("Personal key pair created");
    }

    public void trackTeamKeyCreated() {
        Timber.i("Team key created");
    }

    public void trackTeamMemberKeyDecrypted() {
        Timber.i("Team member key decrypted");
    }

    // flags

    public void logSwipeUp() {
        Timber.i("Swipe up");
    }

    public void logSwipeDown() {
        Timber.i("Swipe down");
    }

    public void logSwipeLeft() {
        Timber.i("Swipe left");
    }

    public void logSwipeRight() {
        Timber.i("Swipe right");
    }

    // shell

    /** The tracker of the events named in {@link AvoEvents}: this instance. */
    public static Analytics getAvo() {
        return INSTANCE;
    }

    public void trackVaultSelectorOpened(AvoEvents.ActionSource source) {
        Timber.i("Vault selector opened from %s", source);
    }

    // security

    public void trackAppStart() {
        Timber.i("App start");
    }
}
