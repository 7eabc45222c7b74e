/*
 * Counts the app's started activities so it can tell when the app comes to the foreground and when
 * it goes to the background. When the count rises from 0, it runs the app-start work: analytics,
 * session reset, biometric key removal and the lock check. When the count falls back to 0, it runs
 * the credential check. It also keeps, in a shared companion field, the most recently started
 * activity, skipping the PIN and new-connection screens.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.biometric.BiometricManager
import app.analytics.Analytics
import app.applock.keystore.AppLockManager
import app.keys2.HardwareKeyRepository
import app.keys2.KeyDeletionHelper
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.pincode.PinScreenActivity

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts started activities that are not splash screens. It rises in onActivityStarted and
     * falls in onActivityStopped, so 0 means none are visible.
     */
    private var activityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SplashScreenActivity) {
            TermiusApplication.isSplashScreenCreated = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Skipping these two screens keeps getCurrentActivity pointing at the activity shown
        // beneath them.
        if (activity !is NewConnectionFlowActivity && activity !is PinScreenActivity) {
            currentActivity = activity
        }
        // Splash returns before the counter changes, so the first non-splash activity still sees
        // 0.
        if (activity is SplashScreenActivity) {
            return
        }
        // A count of 0 means the app is entering the foreground. A second activity started over a
        // first sees 1 and takes the else branch instead.
        if (activityCount == 0) {
            Analytics.getInstance().trackAppStart()
            TagHostHelper.getInstance().reset()
            TermiusStorage.getInstance().getSessionStorage().clearValueBlocking()
            val store = (TermiusApplication.getAppContext() as TermiusApplication).getKeyStore()
            val biometricManager = BiometricManager.from(activity.applicationContext)
            val hardwareKeyRepository = HardwareKeyRepository(biometricManager, store!!)
            val keyDeletionHelper = KeyDeletionHelper(store,
                                                      ServiceLocator.getInstance().sshKeyDbAdapter,
                                                      ServiceLocator.getInstance().sshKeyApiAdapter,
                                                      ServiceLocator.getInstance().sshCertificateDbAdapter,
                                                      ServiceLocator.getInstance().identityDbAdapter,
                                                      ServiceLocator.getInstance().identityApiAdapter,
                                                      ServiceLocator.getInstance().sshConfigIdentityDbAdapter,
                                                      ServiceLocator.getInstance().sshConfigIdentityApiAdapter)
            // Each alias listed by the repository is removed through the helper, every time the
            // app enters the foreground.
            val aliases = hardwareKeyRepository.listHardwareKeyAliases()
            for (alias in aliases) {
                keyDeletionHelper.removeBiometricKey(alias as String)
            }
            val appLockManager = AppLockManager()
            appLockManager.checkLockOnStart(activity)
        } else if (activity !is PinScreenActivity) {
            val appLockManager = AppLockManager()
            appLockManager.refreshUnlockTime(activity)
        }
        // The increment comes after the check above, so that check sees the count from before this
        // activity started.
        activityCount++
        TermiusApplication.setInBackground(false)
    }

    override fun onActivityResumed(activity: Activity) {
        TermiusApplication.notifyActivityResumed()
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // The field is cleared only if it still holds this activity, because a later-started
        // activity may already have replaced it.
        if (currentActivity == activity && activity !is PinScreenActivity) {
            currentActivity = null
        }
        if (activity is SplashScreenActivity) {
            return
        }
        // This pairs with the increment in onActivityStarted, and reaching 0 means no started
        // activity is left.
        activityCount--
        if (activityCount == 0) {
            val appLockManager = AppLockManager()
            appLockManager.verifyCredentialIntegrity(activity)
            if (activity is PinScreenActivity) TermiusStorage.getInstance().onPinScreenStopped()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * The field lives in the companion, so every tracker instance shares it and it is read
         * through getCurrentActivity.
         */
        private var currentActivity: Activity? = null

        fun getCurrentActivity(): Activity? = currentActivity
    }
}
