/*
 * Sets a pattern lock through the settings screen and then unlocks the app with it after the main
 * activity goes to the background and comes back. The steps run in a fixed order: choose the lock
 * type and timing, record the pattern, confirm it (once wrongly), finish the PIN screen, restart
 * the activity, fail once, wait, then unlock. The helpers called without a receiver
 * (startMainScreen, openSettings, settingsRow, chooseInDialog, openPinScreen, drawPattern,
 * finishPinScreen, settle) are not imported, so they come from this package. The biometric manager
 * is told it cannot authenticate, so the pattern is the only way to unlock.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.os.Looper
import android.widget.Button
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The settings' pattern lock: drawn twice to set, asked for at start; no biometric unlock without biometrics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PatternLockTest {

    /**
     * Seven cells of the 3x3 grid, every coordinate in 0..2, drawn in this order; the same array
     * both sets the pattern and unlocks, so changing it changes both.
     */
    private val z = arrayOf(0 to 0, 0 to 1, 0 to 2, 1 to 1, 2 to 0, 2 to 1, 2 to 2)

    /**
     * Collects every text under the activity's decor view, so an assertion finds a message
     * wherever the screen shows it.
     */
    private fun screen(pin: Activity) = texts(pin.window.decorView)

    @Test
    fun aPatternSetInTheSettingsUnlocksTheAppAtStartAndAWrongOneIsRefused() {
        // a device without biometrics (Robolectric's has them)
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication()
            .getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        // The controller is kept so that the activity's lifecycle can be driven later; get() gives
        // the running main activity.
        val controller = startMainScreen()
        val main = controller.get()
        openSettings(main)
        settingsRow(main, "App lock")!!.performClick()
        chooseInDialog("Pattern lock")
        chooseInDialog("immediately")
        // openPinScreen yields the intent that asked for the PIN screen and the PIN activity
        // itself; both are passed back to finishPinScreen to read its result.
        val (asked, setPattern) = openPinScreen(main)
        drawPattern(setPattern, *z)
        AppLauncher.screenshot(setPattern, "pattern-set")
        assertTrue(screen(setPattern).contains("Pattern recorded"))
        setPattern.findViewById<Button>(R.id.continue_button).performClick()
        idle()
        // A three-cell pattern that differs from z, so the confirm step refuses it and stays on
        // confirmation, which is why z is drawn again next.
        drawPattern(setPattern, 0 to 0, 1 to 0, 2 to 0)
        assertTrue(screen(setPattern).contains("Wrong pattern"))
        drawPattern(setPattern, *z)
        assertTrue(screen(setPattern).contains("Your new unlock pattern"))
        setPattern.findViewById<Button>(R.id.continue_button).performClick()
        // RESULT_OK here means the recorded and confirmed patterns matched; the settings row is
        // checked only after settle has run the follow-up work.
        assertEquals(Activity.RESULT_OK, finishPinScreen(setPattern, asked, main))
        settle()
        assertTrue(texts(settingsRow(main, "App lock")!!).contains("Pattern lock, locks immediately"))
        // No biometrics on the device: the settings offer no biometric unlock.
        assertNull(settingsRow(main, "Unlock with biometrics"))

        // Pausing, stopping, restarting and resuming takes the app through background and back;
        // with "immediately" chosen, this is what locks it and opens the unlock screen.
        controller.pause().stop()
        controller.restart().resume()
        val (enter, unlock) = openPinScreen(main)
        AppLauncher.screenshot(unlock, "pattern-unlock")
        // A diagonal of three cells, not z, so the app must still be locked afterwards.
        drawPattern(unlock, 0 to 0, 1 to 1, 2 to 2)
        assertTrue(TermiusApplication.isAppLocked())
        // Moves the main looper's clock 61 seconds ahead and runs what falls due, so the correct
        // pattern is drawn well after the failed try, as the PIN lockout test does with the same
        // 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        settle()
        drawPattern(unlock, *z)
        assertEquals(Activity.RESULT_OK, finishPinScreen(unlock, enter, main))
        settle()
        assertFalse(TermiusApplication.isAppLocked())
    }
}
