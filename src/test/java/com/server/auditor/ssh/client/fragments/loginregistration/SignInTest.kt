/*
 * The top-level helpers, shared with the other login tests, open the login activity from the
 * drawer header, type into fields and walk the email sign-in steps. The test class uses them
 * against accounts added to AccountServer.current(), starting its screens through one
 * StartedScreens that is ended in tearDown. Each test drives the screens by clicks and awaitTrue,
 * then checks the texts shown and what the server and TermiusStorage recorded: devices, API key,
 * key set and stored plan. runStartedServices is called where stored account data comes from a
 * started service's refresh.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import accountserver.AccountServer
import accountserver.SignInRoutes
import accountserver.Totp
import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.auth.AppleSsoWebViewActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.runStartedServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/** The password bytes the sign-in and sign-up screens hand on: Base64 text of its UTF-8. */
fun passwordBytes(password: String): ByteArray = Base64.encode(password.toByteArray(), Base64.NO_WRAP)

/** Opens the login screens from the drawer's "Sign in or create an account" header. */
fun openLoginFromDrawer(screens: StartedScreens): Pair<Activity, Activity> {
    // The drawer activity is started first; clicking the navigation view's first header starts
    // LoginActivity, whose intent is then started through the same screens and returned beside the
    // drawer.
    val drawer = screens.startDrawer()
    drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
    return drawer to screens.start(awaitStarted(drawer, LoginActivity::class.java)).get()
}

/** Types into the edit text of the id and taps the button of the other id, once enabled. */
fun enter(activity: Activity, field: Int, text: String, button: Int) {
    // Waits for the field and the button to exist and for the button to be enabled before
    // clicking, since the button may stay disabled until the typed text is taken in.
    awaitView(activity, field).let { (it as EditText).setText(text) }
    val next = awaitView(activity, button)
    awaitTrue { next.isEnabled }
    next.performClick()
}

/** From the sign-up chooser: Sign in, Continue with email, the email, then the password. */
fun signInWithEmail(login: Activity, email: String, password: String) {
    // Each awaitView waits for the next screen's view, so the clicks happen only once that screen
    // is shown.
    awaitView(login, R.id.sign_in_button).performClick()
    awaitView(login, R.id.sign_up_chooser_button)
    login.findViewById<View>(R.id.continue_with_email_button).performClick()
    enter(login, R.id.email_edit_text, email, R.id.continue_button)
    enter(login, R.id.password_edit_text, password, R.id.unlock_button)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInTest {

    private val screens = StartedScreens()

    @After
    fun tearDown() = screens.endAll()

    @Test
    fun signInFromTheDrawerHeaderShowsTheAccountAndAWrongPasswordIsRefused() {
        val account = AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        // Pro is the plan that the account's refresh later stores in preferences.
        account.userType = "Pro"
        val (drawer, login) = openLoginFromDrawer(screens)
        AppLauncher.screenshot(login, "sign-up-chooser")
        awaitView(login, R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        enter(login, R.id.email_edit_text, "ops@example.com", R.id.continue_button)

        // A wrong password is refused, and the check below shows no device was registered on the
        // account before the right one is entered.
        enter(login, R.id.password_edit_text, "wrong horse", R.id.unlock_button)
        awaitTrue { texts(login.window.decorView).contains("The email or password is incorrect.") }
        AppLauncher.screenshot(login, "sign-in-wrong-password")
        assertEquals(0, account.devices.size)

        enter(login, R.id.password_edit_text, "correct horse", R.id.unlock_button)
        awaitTrue { login.isFinishing }
        // The login activity finishes with result code 1, and the stored API key is the one the
        // server gave the account's only device.
        assertEquals(1, shadowOf(login).resultCode)
        assertEquals(account.devices.single().apiKey, TermiusStorage.getInstance().apiKey.token)
        // the key set the app made at its first sign-in is on the server
        assertNotNull(account.personalKeySet)
        // the sign-in ends with the account's refresh: its plan is stored
        runStartedServices()
        assertEquals("Pro", TermiusStorage.getInstance().preferences.getString("key_account_user_type", null))

        // The drawer activity is paused and resumed, as on returning from the login screens; after
        // that its texts must include the account's email.
        screens.first().pause().resume()
        awaitTrue { texts(drawer.window.decorView).contains("ops@example.com") }
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        AppLauncher.screenshot(drawer, "drawer-signed-in")
        // The sign-in label is gone from the drawer once an account is signed in.
        assertTrue(drawer.findViewById<TextView>(R.id.sign_in_label) == null)
    }

    @Test
    fun anAccountWithTwoFactorSignInAsksForTheCodeAndRefusesAWrongOne() {
        val account = AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        // With a TOTP secret set, the server asks for a code after the password; Totp.code derives
        // the current code from it.
        account.totpSecret = "JBFHX9CSUMMI2IFV"
        val (_, login) = openLoginFromDrawer(screens)
        signInWithEmail(login, "ops@example.com", "correct horse")

        // Picks a code that is wrong right now: 000000, unless that happens to be the current
        // code, in which case 111111.
        enter(login, R.id.totp_2fa_code_input_field, "000000".takeIf { it != Totp.code(account.totpSecret, System.currentTimeMillis()) } ?: "111111", R.id.confirm_button)
        awaitTrue { texts(login.window.decorView).contains("The two-factor code is incorrect.") }
        AppLauncher.screenshot(login, "two-factor-wrong-code")
        // The refused code registers no device.
        assertEquals(0, account.devices.size)

        // Computed from the current time just before entering, so it matches the code the server
        // expects.
        enter(login, R.id.totp_2fa_code_input_field, Totp.code(account.totpSecret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { login.isFinishing }
        assertEquals(account.devices.single().apiKey, TermiusStorage.getInstance().apiKey.token)
        // refreshed, the account's profile says two-factor sign-in is on
        runStartedServices()
        assertTrue(TermiusStorage.getInstance().userStore.user!!.isTwoFactorAuth)
    }

    @Test
    fun aSignInThatCantFinishOnThisDeviceAsksToConfirmItAndContinueSignsInAgain() {
        val account = AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        // the key set-up's bulk account is refused (490): the sign-in proved the password but can't finish
        AccountServer.current().requireAppVersion("99.0")
        val (_, login) = openLoginFromDrawer(screens)
        signInWithEmail(login, "ops@example.com", "correct horse")
        // The screen for confirming by email is recognised by its title string, and it shows the
        // account's email.
        val title = login.getString(R.string.unlock_verification_by_email_title)
        awaitTrue { texts(login.window.decorView).contains(title) }
        assertTrue(texts(login.window.decorView).contains("ops@example.com"))
        AppLauncher.screenshot(login, "sign-in-verification-by-email")

        // Continue while it still can't finish: the screen says why; Back returns to the password.
        awaitView(login, R.id.continue_button).performClick()
        // Continuing while the version requirement still holds fails again, and the screen names
        // the step that failed.
        awaitTrue { texts(login.window.decorView).contains("Error at the step Checking is in team.") }
        AppLauncher.screenshot(login, "sign-in-verification-failed-again")
        // Back leads to the password screen, where unlock signs in again and reaches the same
        // confirmation screen.
        login.findViewById<View>(R.id.action_bar_back_button).performClick()
        awaitView(login, R.id.unlock_button).performClick()

        awaitTrue { texts(login.window.decorView).contains(title) }
        // The requirement is lifted, so this Continue finishes the sign-in.
        AccountServer.current().requireAppVersion(null)
        awaitView(login, R.id.continue_button).performClick()
        awaitTrue { login.isFinishing }
        assertEquals(1, shadowOf(login).resultCode)
        // Each attempt after a proven password may register a device, so the stored key is
        // compared with the newest one.
        assertEquals(account.devices.last().apiKey, TermiusStorage.getInstance().apiKey.token)
    }

    @Test
    fun aTwoFactorSignInThatCantFinishAsksForTheCodeAgainOnContinue() {
        val account = AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        account.totpSecret = "JBFHX9CSUMMI2IFV"
        AccountServer.current().requireAppVersion("99.0")
        val (_, login) = openLoginFromDrawer(screens)
        signInWithEmail(login, "ops@example.com", "correct horse")
        enter(login, R.id.totp_2fa_code_input_field, Totp.code(account.totpSecret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { texts(login.window.decorView).contains(login.getString(R.string.unlock_verification_by_email_title)) }

        // With the requirement lifted, Continue for a two-factor account asks for a code again,
        // which a fresh Totp.code answers.
        AccountServer.current().requireAppVersion(null)
        awaitView(login, R.id.continue_button).performClick()
        enter(login, R.id.totp_2fa_code_input_field, Totp.code(account.totpSecret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { login.isFinishing }
        assertEquals(account.devices.last().apiKey, TermiusStorage.getInstance().apiKey.token)
    }

    /** The sign-in chooser, reached from the drawer header through the sign-up chooser. */
    private fun openSignInChooser(): Activity {
        val (_, login) = openLoginFromDrawer(screens)
        awaitView(login, R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
        return login
    }

    /** The next intent started for a result that matches, skipping the others started before it. */
    private fun awaitStartedForResult(shadow: ShadowActivity, matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        awaitTrue {
            // nextStartedActivityForResult removes each recorded start it returns, so non-matching
            // starts made earlier are skipped for good while awaitTrue polls.
            found = shadow.nextStartedActivityForResult?.intent?.takeIf(matches)
            found != null
        }
        return found!!
    }

    @Test
    fun theChoosersButtonsStillWorkAfterBack() {
        val login = openSignInChooser()
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        awaitView(login, R.id.email_edit_text)
        // Back from the email screen returns to the chooser, and its email button must still open
        // the email screen.
        login.onBackPressed()
        awaitTrue { login.findViewById<View>(R.id.email_edit_text) == null }
        awaitView(login, R.id.continue_with_email_button).performClick()
        awaitView(login, R.id.email_edit_text)

        // Back from the email screen shows the sign-in chooser again; a second Back leaves it for
        // the sign-up chooser, whose sign-in button must still open it.
        login.onBackPressed()
        awaitView(login, R.id.sign_up_chooser_button)
        login.onBackPressed()
        awaitTrue { login.findViewById<View>(R.id.sign_up_chooser_button) == null }
        awaitView(login, R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
    }

    @Test
    fun anInvalidEmailIsRefusedOnTheEmailScreen() {
        val login = openSignInChooser()
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        enter(login, R.id.email_edit_text, "ops@example", R.id.continue_button)

        awaitTrue { texts(login.window.decorView).contains("Enter a valid email address.") }
        AppLauncher.screenshot(login, "sign-in-invalid-email")
        // The unlock button never appears, so the sign-in did not go on to the password step.
        assertTrue(login.findViewById<View>(R.id.unlock_button) == null)
    }

    /** Taps the chooser's Google button; the stand-in page answers as a cancelled Google sign-in. */
    private fun cancelGoogleSignIn(login: Activity, screenshot: String? = null) {
        val shadow = shadowOf(login)
        login.findViewById<View>(R.id.continue_with_google_button).performClick()
        // Google sign-in is recognised by its intent action rather than by a component.
        val google = awaitStartedForResult(shadow) { it.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" }
        val page = screens.start(google).get()
        screenshot?.let { AppLauncher.screenshot(page, it) }
        page.finish()
        // The page finished without setting a result, so its result code is the Activity default,
        // RESULT_CANCELED, and that is what the chooser receives, with no data.
        shadow.receiveResult(google, shadowOf(page).resultCode, null)
        // Five idle passes let the chooser handle the result before checking that its dialog is
        // closed.
        repeat(5) { idle() }
        // the chooser's own handling of a cancelled sign-in closed its processing dialog
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun googleAndAppleSignInSignNoOneInOnADeviceWithoutThem() {
        // the sign-up chooser, then the sign-in chooser, take the result without data
        val (_, login) = openLoginFromDrawer(screens)
        // The first cancel is taken by the sign-up chooser; then the sign-in chooser is opened and
        // takes the second.
        awaitView(login, R.id.sign_in_button)
        cancelGoogleSignIn(login, "google-sign-in-stand-in")
        login.findViewById<View>(R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
        cancelGoogleSignIn(login)

        val shadow = shadowOf(login)
        login.findViewById<View>(R.id.continue_with_apple_button).performClick()
        val apple = awaitStartedForResult(shadow) { it.component?.className == AppleSsoWebViewActivity::class.java.name }
        val appleScreen = screens.start(apple).get()
        appleScreen.finish()
        // Apple is handled the same way: the web view activity is started for a result and
        // finished without one, and the chooser shows the cancellation.
        shadow.receiveResult(apple, shadowOf(appleScreen).resultCode, null)
        awaitTrue { texts(login.window.decorView).contains("Signing in with Apple was canceled.") }
        // No API key is stored: none of the three cancelled sign-ins signed anyone in.
        assertEquals(null, TermiusStorage.getInstance().apiKey)
    }

    @Test
    fun forgotPasswordSendsTheResetInstructionsAndReturnsToThePassword() {
        AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        val login = openSignInChooser()
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        enter(login, R.id.email_edit_text, "ops@example.com", R.id.continue_button)
        awaitView(login, R.id.forgot_password_button).performClick()

        // Forgot password replaces the password screen, so waiting for the unlock button to vanish
        // shows that the reset screen is up.
        awaitTrue { login.findViewById<View>(R.id.unlock_button) == null }
        awaitView(login, R.id.continue_button).performClick()
        awaitTrue { texts(login.window.decorView).contains(login.getString(R.string.toast_password_reset_instructions)) }
        AppLauncher.screenshot(login, "reset-password-sent")
        // The server's ResetEmails state, created empty if absent, lists each email the reset
        // route received: exactly this one.
        assertEquals(listOf("ops@example.com"), AccountServer.current().state(SignInRoutes.ResetEmails::class.java) { SignInRoutes.ResetEmails() })

        // After the instructions are sent, Continue leads back to the password screen.
        login.findViewById<View>(R.id.continue_button).performClick()
        awaitView(login, R.id.unlock_button)
    }
}
