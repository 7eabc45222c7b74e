/*
 * Tests the PIN screen's lockout with the shared helpers: a preset PIN, the main screen, and the
 * PIN screen the app starts. Each wrong PIN is followed by reading the countdown from remain_text,
 * while the main looper's clock moves forward. The first wrong PIN locks for about 60 seconds; a
 * wrong PIN after that lockout locks for about 120. A second PIN screen built from the same intent
 * shows the blocked text until the clock passes the lockout. The right PIN then finishes the
 * screen with RESULT_OK and unlocks the app.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Wrong PINs lock the PIN screen out, each time for longer (1, then 2 minutes). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockLockoutTest {

    /**
     * Moves the main looper's clock forward by the duration and runs what falls due, so the
     * countdown ticks.
     */
    private fun waitOnTheClock(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * toInt throws if the field holds anything other than digits.
     */
    private fun secondsLeft(pin: Activity) = pin.findViewById<TextView>(R.id.remain_text).text.toString().toInt()

    @Test
    fun wrongPinsLockThePinScreenOutAndTheRightPinOpensOnceTheLockoutEnds() {
        presetPin("1234")
        val main = startMainScreen().get()
        val (asked, pin) = openPinScreen(main)

        enterPin(pin, "0000")
        settle()
        // While locked out, the PIN field is gone from the layout.
        assertNull(pin.findViewById(R.id.pin_entry_edit_text))
        AppLauncher.screenshot(pin, "pin-locked-out")
        // settle has already run part of the clock, so the count is checked against a range and
        // not an exact 60.
        assertTrue(secondsLeft(pin) in 55..60)
        waitOnTheClock(Duration.ofSeconds(30))
        assertTrue(secondsLeft(pin) in 25..30)
        // 30 + 28 seconds plus the settles on either side runs past the 60-second lockout.
        waitOnTheClock(Duration.ofSeconds(28))
        settle()

        enterPin(pin, "1111")
        settle()
        // The second lockout doubles: a count of 115..120 means about two minutes.
        assertTrue(secondsLeft(pin) in 115..120)
        // The app opened again meanwhile: its PIN screen stays shut until the lockout ends.
        val again = Robolectric.buildActivity(PinScreenActivity::class.java, asked).setup().get()
        settle()
        AppLauncher.screenshot(again, "pin-under-attack")
        assertTrue(texts(again.window.decorView).contains("Unlocking is blocked after too many wrong attempts."))
        // 118 seconds plus the settle passes the 120-second lockout.
        waitOnTheClock(Duration.ofSeconds(118))
        settle()
        assertTrue(texts(again.window.decorView).contains("Unlock your vault"))

        enterPin(pin, "1234")
        // finishPinScreen hands the result to the main screen and returns it.
        assertEquals(Activity.RESULT_OK, finishPinScreen(pin, asked, main))
        assertFalse(TermiusApplication.isAppLocked())
    }
}
