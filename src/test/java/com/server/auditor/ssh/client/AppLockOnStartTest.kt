/*
 * Starts the app from the launcher up to the drawer, then checks the lock state. With no PIN
 * stored, the app stays unlocked and nothing more is started through the application. With a
 * four-digit PIN saved beforehand, the app is locked and the PIN screen is started through the
 * application.
 */
package com.server.auditor.ssh.client

import app.applock.keystore.FourDigitPinPolicy
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLockOnStartTest {

    /** Starts the app as the launcher does, up to the drawer, whose start runs the lock check. */
    private fun startToTheDrawer() {
        val splash = AppLauncher.launch()
        AppLauncher.start(AppLauncher.awaitMainScreen(splash))
    }

    /**
     * Reads the next intent started through the application context, where the PIN screen's start
     * is expected.
     */
    private fun startedFromTheApp() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun aFreshInstallWithNoPinStartsUnlocked() {
        startToTheDrawer()

        assertFalse(TermiusApplication.isAppLocked())
        // No activity was started through the application, so no PIN screen opened.
        assertNull(startedFromTheApp())
    }

    @Test
    fun aSetPinLocksTheAppAndOpensThePinScreenOnStart() {
        // The PIN is saved before the launch so that the drawer's start check finds it.
        FourDigitPinPolicy(TermiusStorage.getInstance().keyValueStorage).apply { initialize(); setPin("1234"); savePin() }

        startToTheDrawer()

        assertTrue(TermiusApplication.isAppLocked())
        assertEquals(PinScreenActivity::class.java.name, startedFromTheApp()!!.component!!.className)
    }
}
