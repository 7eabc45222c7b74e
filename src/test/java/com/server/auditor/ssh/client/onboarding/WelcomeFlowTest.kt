/*
 * Robolectric tests that start the app from the launcher and walk through the welcome carousel, if
 * one is shown. startTheApp checks which screen the splash started first: the drawer alone means
 * this is not a first launch, and the helper returns null. Otherwise it checks that the drawer was
 * started second and starts only the welcome activity. The tests then press the proceed button or
 * system back, and wait on the pager's current page. Between steps they idle the main looper. At
 * the end they assert the sign-up intent that is started, or the welcome's finish and its result
 * code.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeFinishHandlerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The welcome slides the splash opens over the main screen on the app's first launch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeFlowTest {

    /**
     * Takes the next intent recorded on the application's shadow and removes it, so each call
     * moves on to a later start, or returns null when none is left.
     */
    private fun startedFromTheApp() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the app from the launcher up to the drawer; the activity started after it, if any. */
    private fun startTheApp(): Activity? {
        val splash = AppLauncher.launch()
        val next = AppLauncher.awaitNextStarted(splash)!!
        // The drawer started first means no welcome: the caller gets null.
        if (next.component!!.className == SshNavigationDrawerActivity::class.java.name) return null
        // the welcome opens over the main screen, started after it (handed first)
        assertEquals(SshNavigationDrawerActivity::class.java.name, AppLauncher.awaitNextStarted(splash)!!.component!!.className)
        // Only the welcome intent becomes a running activity; the drawer's intent is only checked.
        return AppLauncher.start(next)
    }

    private fun proceed(welcome: Activity) = welcome.findViewById<Button>(R.id.proceed_button)

    /**
     * ViewPager2's currentItem is zero-based, so the first slide is page 0.
     */
    private fun page(welcome: Activity) = welcome.findViewById<ViewPager2>(R.id.welcome_carousel_pager).currentItem

    @Test
    fun theFirstLaunchShowsTheSlidesOnceAndTheLastOneOpensSignUp() {
        val welcome = startTheApp()!!
        assertTrue(welcome is NavigationPopUpWhenLargeFinishHandlerActivity)
        awaitView(welcome, R.id.welcome_carousel_pager)
        // The wait lets the first slide's button text settle to the get started label.
        awaitTrue { proceed(welcome).text == welcome.getString(R.string.get_started) }
        AppLauncher.screenshot(welcome, "welcome-first-slide")

        // Three clicks move the pager from page 0 to 1, 2 and 3, so after the loop the fourth
        // slide is showing.
        for (next in 1..3) {
            proceed(welcome).performClick()
            awaitTrue({ "page " + page(welcome) }) { page(welcome) == next }
            // Extra looper turns let the page change finish before the next click.
            idle(); idle(); idle(); idle(); idle()
        }
        assertEquals(welcome.getString(R.string.next), proceed(welcome).text.toString())
        AppLauncher.screenshot(welcome, "welcome-last-slide")

        // A click on the last slide leaves the carousel and starts sign-up.
        proceed(welcome).performClick()
        var signUp: android.content.Intent? = null
        // The assignment inside the condition keeps the intent that ended the wait.
        awaitTrue { signUp = startedFromTheApp(); signUp != null }
        assertEquals(LoginActivity::class.java.name, signUp!!.component!!.className)
        assertEquals("registrationFlowAction", signUp!!.action)
        // The 0 default makes a missing extra fail this check.
        assertEquals(109, signUp!!.getIntExtra("featureType", 0))

        // The next start is not a first launch: the main screen opens alone.
        assertNull(startTheApp())
    }

    @Test
    fun backOnTheFirstSlideLeavesTheWelcome() {
        // The cast fails straight away if startTheApp returned null.
        val welcome = startTheApp() as NavigationPopUpWhenLargeFinishHandlerActivity
        awaitView(welcome, R.id.welcome_carousel_pager)
        proceed(welcome).performClick()
        awaitTrue { page(welcome) == 1 }
        idle(); idle(); idle(); idle(); idle()

        // Back from page 1 steps the pager back to page 0 and keeps the welcome open.
        welcome.onBackPressedDispatcher.onBackPressed()
        awaitTrue { page(welcome) == 0 }
        assertFalse(welcome.isFinishing)
        idle(); idle(); idle(); idle(); idle()

        // Back on the first slide finishes the welcome, and its result code is checked as is.
        welcome.onBackPressedDispatcher.onBackPressed()
        awaitTrue { welcome.isFinishing }
        assertEquals(12, shadowOf(welcome).resultCode)
    }
}
