package com.server.auditor.ssh.client.pincode

import accountserver.AccountServer
import accountserver.Totp
import app.crypto.Base64Encoder
import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeProtectedActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * The PIN screen's "Unlock with master password": the master-password flow signs the account in
 * again on the account server, with its two-factor code, and the app opens; a wrong password is
 * refused on the password screen, whose Unlock then still works.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MasterPasswordUnlockTest {

    private fun screen(activity: Activity) = texts(activity.window.decorView)

    /** Taps "Unlock with master password": the request the PIN screen made, and the flow started. */
    private fun openFlow(pin: Activity): Pair<ShadowActivity.IntentForResult, Activity> {
        pin.findViewById<Button>(R.id.unlock_with_master_password_button).performClick()
        idle()
        val asked = shadowOf(pin).nextStartedActivityForResult
        assertEquals(NavigationPopUpWhenLargeProtectedActivity::class.java.name, asked.intent.component!!.className)
        val flow = Robolectric.buildActivity(NavigationPopUpWhenLargeProtectedActivity::class.java, asked.intent).setup().get()
        settle()
        return asked to flow
    }

    @Test
    fun theMasterPasswordAndItsTwoFactorCodeOpenTheLockedAppAndAWrongPasswordIsRefused() {
        // The password bytes as the master-password screen hands them on (Base64 text of UTF-8).
        val account = signedInAccount("lock@example.com", Base64Encoder.encode("master password".toCharArray()))
        presetPin("1234")
        val main = startMainScreen().get()
        val (enter, pin) = openPinScreen(main)

        // Back on the password returns to the PIN screen, still locked, which opens the flow again.
        val (first, left) = openFlow(pin)
        @Suppress("DEPRECATION") left.onBackPressed()
        awaitTrue({ screen(left).toString() }) { left.isFinishing }
        shadowOf(pin).receiveResult(first.intent, shadowOf(left).resultCode, null)
        assertFalse(pin.isFinishing)
        assertTrue(TermiusApplication.isAppLocked())
        AppLauncher.screenshot(pin, "master-password-back")
        val (asked, flow) = openFlow(pin)
        assertTrue(screen(flow).contains("lock@example.com"))

        // Two-factor sign-in on: a wrong password is refused before any code is asked for, and
        // the right password then leads on to the code.
        account.totpSecret = "JBSWY3DPEHPK3PXP"
        flow.findViewById<EditText>(R.id.password_edit_text).setText("not my password")
        idle()
        flow.findViewById<Button>(R.id.unlock_button).performClick()
        val refusal = "The email or password is incorrect."
        awaitTrue({ screen(flow).toString() }) {
            (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { texts(it.window!!.decorView).contains(refusal) } == true
        }
        ShadowDialog.getLatestDialog().dismiss()

        flow.findViewById<EditText>(R.id.password_edit_text).setText("master password")
        idle()
        AppLauncher.screenshot(flow, "master-password")
        flow.findViewById<Button>(R.id.unlock_button).performClick()
        awaitTrue({ screen(flow).toString() }) { flow.findViewById<EditText?>(R.id.totp_2fa_code_input_field) != null }
        settle()
        AppLauncher.screenshot(flow, "master-password-code")
        assertTrue(TermiusApplication.isAppLocked())

        // A wrong code is refused; the right one after it opens the app.
        flow.findViewById<EditText>(R.id.totp_2fa_code_input_field).setText(Totp.code(account.totpSecret, System.currentTimeMillis() - 300_000))
        flow.findViewById<Button>(R.id.confirm_button).performClick()
        awaitTrue({ screen(flow).toString() }) { screen(flow).contains("The two-factor code is incorrect.") }
        assertEquals(1, account.devices.size)
        flow.findViewById<EditText>(R.id.totp_2fa_code_input_field).setText(Totp.code(account.totpSecret, System.currentTimeMillis()))
        flow.findViewById<Button>(R.id.confirm_button).performClick()
        awaitTrue({ screen(flow).toString() }) { flow.isFinishing }
        shadowOf(pin).receiveResult(asked.intent, shadowOf(flow).resultCode, null)

        // Signed in again once: the right code after a wrong one is sent once.
        assertEquals(2, account.devices.size)
        assertEquals(Activity.RESULT_OK, finishPinScreen(pin, enter, main))
        assertFalse(TermiusApplication.isAppLocked())
    }

    @Test
    fun aSignInRefusedAfterTheCodeShowsWhyBackOnThePasswordScreen() {
        val account = signedInAccount("lock@example.com", Base64Encoder.encode("master password".toCharArray()))
        presetPin("1234")
        val main = startMainScreen().get()
        val (_, pin) = openPinScreen(main)
        val (_, flow) = openFlow(pin)
        account.totpSecret = "JBSWY3DPEHPK3PXP"
        flow.findViewById<EditText>(R.id.password_edit_text).setText("master password")
        idle()
        flow.findViewById<Button>(R.id.unlock_button).performClick()
        awaitTrue({ screen(flow).toString() }) { flow.findViewById<EditText?>(R.id.totp_2fa_code_input_field) != null }

        // the password is changed on another device while the code is asked for
        AccountServer.current().addAccount("lock@example.com", Base64Encoder.encode("new password".toCharArray()))
            .let { account.salt = it.salt; account.verifier = it.verifier }
        flow.findViewById<EditText>(R.id.totp_2fa_code_input_field).setText(Totp.code(account.totpSecret, System.currentTimeMillis()))
        flow.findViewById<Button>(R.id.confirm_button).performClick()
        awaitTrue({ screen(flow).toString() }) {
            flow.findViewById<EditText?>(R.id.password_edit_text) != null && screen(flow).contains("The email or password is incorrect.")
        }
        assertTrue(TermiusApplication.isAppLocked())
    }

    @Test
    fun aSignInThatCantFinishAsksToConfirmItAndContinueOpensTheApp() {
        signedInAccount("lock@example.com", Base64Encoder.encode("master password".toCharArray()))
        presetPin("1234")
        val main = startMainScreen().get()
        val (enter, pin) = openPinScreen(main)
        val (asked, flow) = openFlow(pin)
        reachVerificationByEmail(flow)

        AccountServer.current().requireAppVersion(null)
        flow.findViewById<Button>(R.id.continue_button).performClick()
        awaitTrue({ screen(flow).toString() }) { flow.isFinishing }
        shadowOf(pin).receiveResult(asked.intent, shadowOf(flow).resultCode, null)
        assertEquals(Activity.RESULT_OK, finishPinScreen(pin, enter, main))
        assertFalse(TermiusApplication.isAppLocked())
    }

    @Test
    fun systemBackOnTheVerificationByEmailReturnsToThePasswordScreen() {
        signedInAccount("lock@example.com", Base64Encoder.encode("master password".toCharArray()))
        presetPin("1234")
        val (_, pin) = openPinScreen(startMainScreen().get())
        val (_, flow) = openFlow(pin)
        reachVerificationByEmail(flow)

        (flow as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()

        assertFalse(flow.isFinishing)
        assertTrue(flow.findViewById<EditText?>(R.id.password_edit_text) != null)
    }

    /** The key set-up's bulk account is refused (490): the password is right, the sign-in can't finish. */
    private fun reachVerificationByEmail(flow: Activity) {
        AccountServer.current().requireAppVersion("99.0")
        flow.findViewById<EditText>(R.id.password_edit_text).setText("master password")
        idle()
        flow.findViewById<Button>(R.id.unlock_button).performClick()
        val title = flow.getString(R.string.unlock_verification_by_email_title)
        awaitTrue({ screen(flow).toString() }) { screen(flow).contains(title) }
    }
}
