/*
 * Robolectric tests for the app lock settings, using the shared helpers. They press settings rows,
 * pick items in the dialogs that open, type PINs into the PIN screen the app starts, and pass its
 * result back to the main screen. leaveTheApp stops the main screen and moves the stored unlock
 * time back, so a restart sees that the wall-clock time has passed. Each test checks what follows
 * through a row's summary, the stored PIN policies, the window's FLAG_SECURE bit, a biometric
 * prompt fragment, or whether the app counts as locked.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.view.View
import android.view.WindowManager
import app.applock.keystore.AppLockManager
import app.applock.keystore.FourDigitPinPolicy
import app.applock.keystore.SixDigitPinPolicy
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The settings' App lock row sets, changes and removes the PIN the app asks for. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockSettingsTest {

    /**
     * The storage key whose value leaveTheApp reads and rewrites; it is used exactly as it stands.
     */
    private val UNLOCK_TIME = "6170705F756E6C6F636B5F74696D65"

    /**
     * The app goes to the background for that long. The lock time is measured on the wall clock
     * (System.currentTimeMillis, which the test host doesn't move), so the unlock time the app
     * stored as it left is set back by that much.
     */
    private fun leaveTheApp(controller: ActivityController<out Activity>, away: Duration) {
        // Pause and stop run first, so the value is read only after the app has stored it as it
        // left.
        controller.pause().stop()
        val storage = TermiusStorage.getInstance().keyValueStorage
        // The value is stored as decimal milliseconds in text bytes, and it is rewritten in the
        // same form.
        val left = String(storage.getBytes(UNLOCK_TIME, ByteArray(0))).toLong()
        // For example, a stored 1,000,000 with two minutes away becomes 880,000.
        storage.putBytes(UNLOCK_TIME, (left - away.toMillis()).toString().toByteArray())
    }

    /**
     * The !! fails the test if the page has no App lock row.
     */
    private fun appLockSummary(main: Activity) = texts(settingsRow(main, "App lock")!!)

    @Test
    fun aPinSetInTheSettingsIsAskedForAfterTheLockTimeAndTheRightOneOpensTheApp() {
        val controller = startMainScreen()
        val main = controller.get()
        openSettings(main)
        settingsRow(main, "App lock")!!.performClick()
        // The first dialog picks the lock type and the second picks the lock time.
        chooseInDialog("4 digit PIN code")
        chooseInDialog("after 5 minutes")
        val (asked, setPin) = openPinScreen(main)
        AppLauncher.screenshot(setPin, "pin-set")
        // The first entry only sets the PIN; the screen then asks for it again.
        enterPin(setPin, "1234")
        assertTrue(texts(setPin.window.decorView).contains("Repeat the PIN code"))
        // The matching second entry ends the screen.
        enterPin(setPin, "1234")
        assertEquals(Activity.RESULT_OK, finishPinScreen(setPin, asked, main))
        assertTrue(appLockSummary(main).contains("4 digit PIN code, locks after 5 minutes"))

        // Back within the lock time: no PIN asked.
        leaveTheApp(controller, Duration.ofMinutes(2))
        // Restarting runs the app's lock check: 2 minutes away is under the 5-minute lock time, so
        // nothing is started.
        controller.restart().resume()
        idle()
        assertNull(nextStarted(main))

        // Back after it: the PIN screen, and the right PIN opens the app.
        leaveTheApp(controller, Duration.ofMinutes(6))
        // 6 minutes away is past the 5-minute lock time, so the PIN screen is started.
        controller.restart().resume()
        val (enter, unlock) = openPinScreen(main)
        assertTrue(TermiusApplication.isAppLocked())
        settle()
        AppLauncher.screenshot(unlock, "pin-unlock")
        // no account is signed in: there is no master password to unlock with
        assertFalse(unlock.findViewById<View>(R.id.unlock_with_master_password_button).isShown)
        enterPin(unlock, "1234")
        assertEquals(Activity.RESULT_OK, finishPinScreen(unlock, enter, main))
        assertFalse(TermiusApplication.isAppLocked())
    }

    @Test
    fun thePinScreenIsKeptOutOfScreenshotsUntilTheScreenshotsRowAllowsThemForAWhile() {
        val main = startMainScreen().get()
        // Here the PIN is preset after the main screen has started.
        presetPin("1234")
        openSettings(main)
        // Each call chooses Disabled, which opens the PIN screen for the current PIN, and reads
        // that screen's FLAG_SECURE bit.
        fun pinScreenSecure(): Boolean {
            settingsRow(main, "App lock")!!.performClick()
            chooseInDialog("Disabled")
            val pin = openPinScreen(main).second
            // Infix and binds tighter than !=, so the flags are masked first and then compared
            // with 0.
            return pin.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        }
        assertTrue("blocked by default", pinScreenSecure())
        settingsRow(main, "Screenshots")!!.performClick()
        // After this choice, the same path opens a PIN screen without FLAG_SECURE.
        chooseInDialog("Allowed for 5 minutes")
        assertFalse("allowed for 5 minutes", pinScreenSecure())
    }

    @Test
    fun changingToASixDigitPinAsksForTheCurrentOneThenForTheNewOneTwice() {
        val main = startMainScreen().get()
        presetPin("1234")
        openSettings(main)
        settingsRow(main, "App lock")!!.performClick()
        chooseInDialog("6 digit PIN code")
        chooseInDialog("immediately")
        val (asked, pin) = openPinScreen(main)
        // A new PIN type first asks for the current PIN.
        assertTrue(texts(pin.window.decorView).contains("Unlock your vault"))
        enterPin(pin, "1234")
        awaitText(pin, "Set a PIN code")
        enterPin(pin, "123456")
        enterPin(pin, "654321")
        // Mismatched entries send the flow back to setting the PIN.
        assertTrue(texts(pin.window.decorView).contains("The PIN codes do not match. Set it again."))
        // These two matching entries set the new PIN and end the screen.
        enterPin(pin, "123456")
        enterPin(pin, "123456")

        assertEquals(Activity.RESULT_OK, finishPinScreen(pin, asked, main))
        assertTrue(appLockSummary(main).contains("6 digit PIN code, locks immediately"))
        val storage = TermiusStorage.getInstance().keyValueStorage
        // The new PIN is held by the six-digit policy, while the four-digit one is left empty.
        assertTrue(SixDigitPinPolicy(storage).apply { initialize() }.checkPin("123456"))
        assertTrue(FourDigitPinPolicy(storage).apply { initialize() }.isPinEmpty)
    }

    @Test
    fun onADeviceWithBiometricsTheSettingsOfferBiometricUnlockAndThePinScreenAsksForIt() {
        // Robolectric's device has biometrics
        val controller = startMainScreen()
        val main = controller.get()
        presetPin("1234")
        openSettings(main)
        // Pressing the row turns biometric unlock on for the preset PIN.
        settingsRow(main, "Unlock with biometrics")!!.performClick()
        idle()

        // Being away longer than the lock time makes the restart start the PIN screen.
        leaveTheApp(controller, Duration.ofMinutes(6))
        controller.restart().resume()
        val (_, pin) = openPinScreen(main)
        // The tag is the one androidx.biometric gives its prompt fragment.
        awaitTrue { pin.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
    }

    @Test
    fun removingTheLockNeedsTheCurrentPinAndBackLeavesItSet() {
        val main = startMainScreen().get()
        presetPin("1234")
        openSettings(main)
        settingsRow(main, "App lock")!!.performClick()
        chooseInDialog("Disabled")
        val (first, cancelled) = openPinScreen(main)
        // Back on the PIN screen cancels the removal.
        cancelled.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, finishPinScreen(cancelled, first, main))
        // The check is true after the cancel and false once the lock is removed below.
        assertTrue(AppLockManager().isLockCredentialChanged(TermiusStorage.getInstance().keyValueStorage))

        settingsRow(main, "App lock")!!.performClick()
        chooseInDialog("Disabled")
        val (asked, pin) = openPinScreen(main)
        enterPin(pin, "1234")
        assertEquals(Activity.RESULT_OK, finishPinScreen(pin, asked, main))
        // Blank texts are filtered out, so the row shows only its title and Disabled.
        assertEquals(listOf("App lock", "Disabled"), appLockSummary(main).filter { it.isNotEmpty() })
        assertFalse(AppLockManager().isLockCredentialChanged(TermiusStorage.getInstance().keyValueStorage))
    }
}
