package com.server.auditor.ssh.client.navigation

import app.analytics.Analytics
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import app.di.SplitInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the splash screen until split initialization completes or a 5 second timeout passes,
 * whichever comes first, then opens the navigation drawer activity once.
 */
class SplashScreenActivity : AppCompatActivity() {

    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + supervisorJob)

    private var job: Job? = null

    private var isFirstLaunch = false

    /**
     * Starts at 1, so the first call to navigateWhenReady starts the activity and finishes this
     * one.
     */
    private val pendingCount = AtomicInteger(1)
    /**
     * Shared by the init callback and the timeout so only the first of them navigates; the loser
     * does nothing.
     */
    private val navigated = AtomicBoolean(false)


    private fun navigateWhenReady(intent: Intent) {
        if (pendingCount.decrementAndGet() == 0) {
            startActivity(intent)
            // On the first launch the welcome slides open over the main screen.
            NavigationPopUpWhenLargeFinishHandlerActivity.startFlow(
                this, NavigationPopUpWhenLargeFinishHandlerActivity.Flow.WelcomeFlow, { isFirstLaunch }, {}, {}
            )
            // Cleared only here, so a splash destroyed before it led on leaves the next one a
            // first launch.
            if (isFirstLaunch) {
                with(
                    AppStorage
                        .getInstance()
                        .getInsensitiveKeyValueRepository()
                        .edit()
                ) {
                    putBoolean("is_app_launched_first_time", false)
                    apply()
                }
            }
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.SplashScreen)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash_screen_activity_layout)

        val view = findViewById<View>(android.R.id.content)
        // Cancels every draw pass of the content on Android 12 and newer
        val listener = ViewTreeObserver.OnPreDrawListener {
            // Returning false keeps the content from drawing on Android 12 and newer, so the
            // system splash stays up until this activity finishes.
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)

        val launchUri = intent?.dataString
        if (launchUri != null && launchUri == "exampleapp://app/launch") {
            Analytics.getInstance().sendAppLaunchFromDeepLinkEvent()
        }

        val intent = Intent(this, SshNavigationDrawerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Read before the flag is cleared on leading on; a missing key counts as a first launch.
        isFirstLaunch = AppStorage
            .getInstance()
            .getInsensitiveKeyValueRepository()
            .getBoolean("is_app_launched_first_time", true)

        SplitInitializer.initialize {
            // Init finished first, so the timeout is no longer needed.
            job?.cancel()
            if (!navigated.getAndSet(true)) {
                navigateWhenReady(intent)
            }
        }

        job = scope.launch {
            // Upper bound on waiting for initialization; after it the app navigates anyway.
            delay(5000)
            if (!navigated.getAndSet(true)) {
                navigateWhenReady(intent)
            }
        }
    }

    override fun onDestroy() {
        // A destroyed splash must not open the main screen; the timeout goes with it.
        navigated.set(true)
        supervisorJob.cancel()
        super.onDestroy()
    }

    companion object
}
