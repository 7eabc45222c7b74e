/*
 * Tests the PIN screen view model on its own by handing it a navigation that only records labels.
 * Storage is reset and a PIN is saved before each view model is created, and the assertions read
 * the recorded labels and the stored locked flag. The lockout case depends on order: a wrong PIN,
 * then the right PIN while locked out, then the clock moved ahead, then the right PIN again.
 */
package com.server.auditor.ssh.client.pincode

import app.applock.keystore.AppLockManager
import app.applock.keystore.BruteForceLockoutTimer
import app.applock.keystore.FourDigitPinPolicy
import app.applock.keystore.PinScreenNavigation
import app.applock.keystore.SaltedValueUtils
import com.server.auditor.ssh.client.app.TermiusStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PinScreenViewModelTest {

    /**
     * Each callback appends a fixed label and nothing else; the assertions compare against these
     * exact labels, so showLockedFragment records "pin", showSetupFragment records "lockout" and
     * showReset records "pattern".
     */
    private class Navigation : PinScreenNavigation {
        /**
         * Callbacks in the order the view model made them; the tests compare whole lists or only
         * the tail.
         */
        val steps = mutableListOf<String>()
        override fun finishWithSuccess() { steps += "success" }
        override fun finishWithCancel() { steps += "cancel" }
        override fun showSetupFragment() { steps += "lockout" }
        override fun showConfirmFragment() { steps += "master password" }
        override fun showResetFragment() { steps += "pattern" }
        override fun showLoginFragment() { steps += "under attack" }
        override fun showLockedFragment() { steps += "pin" }
        override fun authenticateWithBiometrics() { steps += "biometrics" }
        override fun close() { steps += "close" }
        override fun startMasterPasswordFlow(email: String) { steps += "master password flow" }
    }

    /**
     * A getter, so each use looks up the current key-value storage instead of holding one instance
     * across tests.
     */
    private val storage get() = TermiusStorage.getInstance().keyValueStorage

    /**
     * Reads the raw bytes stored under that key (an empty array if absent), decodes them as UTF-8
     * and parses a salted boolean; the same string is both the storage key and
     * parseSaltedBoolean's second argument.
     */
    private fun appLocked(): Boolean = SaltedValueUtils.parseSaltedBoolean(
        String(storage.getBytes("6170705F6C6F636B6564", ByteArray(0)), Charsets.UTF_8), "6170705F6C6F636B6564", true)

    @Test
    fun wrongPinStartsTheLockoutAndTheRightPinUnlocksOnlyAfterIt() {
        // Clears any lockout left in storage, so the first wrong PIN below starts a new one.
        BruteForceLockoutTimer(storage).resetLock()
        // initialize, then setPin, then savePin: the PIN is only persisted by the last call.
        FourDigitPinPolicy(storage).apply { initialize(); setPin("1234"); savePin() }
        // The start check locks the app (a PIN is set) before the PIN screen opens.
        AppLockManager().checkLockOnStart(RuntimeEnvironment.getApplication())
        val navigation = Navigation()
        val viewModel = PinScreenViewModel()

        // ACTION_ENTER with a PIN set leads to showLockedFragment alone, recorded as ["pin"].
        viewModel.onCreate(navigation, PinScreenViewModel.ACTION_ENTER)
        assertEquals(listOf("pin"), navigation.steps)

        // A single wrong PIN is enough to reach the lockout callback.
        viewModel.onPinCodeEntered("0000")
        assertEquals("lockout", navigation.steps.last())

        // While locked out even the right PIN is not checked.
        viewModel.onPinCodeEntered("1234")
        assertFalse(navigation.steps.contains("success"))
        assertTrue(appLocked())

        // Moves the system clock 61 seconds ahead, so the same right PIN is now checked: success,
        // then close, and the stored flag reads unlocked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        viewModel.onPinCodeEntered("1234")
        assertEquals(listOf("success", "close"), navigation.steps.takeLast(2))
        assertFalse(appLocked())
    }

    @Test
    fun backDoesNotLeaveTheUnlockStep() {
        BruteForceLockoutTimer(storage).resetLock()
        FourDigitPinPolicy(storage).apply { initialize(); setPin("1234"); savePin() }
        val navigation = Navigation()
        val viewModel = PinScreenViewModel()
        viewModel.onCreate(navigation, PinScreenViewModel.ACTION_ENTER)

        // Back on the unlock step makes no navigation call at all; in particular no "cancel" is
        // recorded.
        viewModel.onBackPressed()

        assertEquals(listOf("pin"), navigation.steps)
    }
}
