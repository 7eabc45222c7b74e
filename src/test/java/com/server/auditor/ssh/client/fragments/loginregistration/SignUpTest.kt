/*
 * Robolectric tests that drive the sign-up flow from the drawer's login screen, through the
 * chooser and the email step to the password step, and then check both the in-process
 * AccountServer and the API key kept in TermiusStorage. The signUpWith helper walks the first two
 * steps and returns the login activity, which the tests keep using for the later steps. Every
 * screen opened goes into the shared screens tracker, which tearDown ends after each test. The
 * last test skips the UI and calls SignUpEnterPasswordPresenter directly, first with the password
 * and then with the solved check.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import accountserver.AccountServer
import android.app.Activity
import androidx.activity.ComponentActivity
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.presenters.account.SignUpEnterPasswordPresenter
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {

    /**
     * One tracker per test instance, so the screens one test opens are ended by its own tearDown.
     */
    private val screens = StartedScreens()

    @After
    fun tearDown() = screens.endAll()

    /** The sign-up chooser's "continue with email" and the email step; the screen after it. */
    private fun signUpWith(email: String): Activity {
        // Only the second value of the returned pair, the login activity, is needed here.
        val (_, login) = openLoginFromDrawer(screens)
        // The chooser must be on screen before its email button is looked up; otherwise
        // findViewById can return null.
        awaitView(login, R.id.skip_onboarding_button)
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        // Fills the email field and presses continue, so the caller starts at the step after the
        // email step.
        enter(login, R.id.email_edit_text, email, R.id.continue_button)
        return login
    }

    @Test
    fun signUpWithEmailPassesTheHumanCheckAndSignsTheNewAccountIn() {
        val login = signUpWith("new@example.com")
        // The strength bar confirms that the password step is on screen before the field is
        // filled.
        awaitView(login, R.id.password_strength_bar)
        (awaitView(login, R.id.password_edit_text) as TextView).text = "correct horse battery staple"
        AppLauncher.screenshot(login, "sign-up-password")
        // The account must not exist yet, so finding it later proves that this continue press
        // created it.
        assertNull(AccountServer.current().account("new@example.com"))
        // The button is enabled only once the password is accepted, so the click waits for that.
        awaitView(login, R.id.continue_button).let { button -> awaitTrue { button.isEnabled }; button.performClick() }

        // the Play Integrity token carries the server's nonce: the account is made and signed in
        awaitTrue { login.isFinishing }
        // The !! fails the test at once if no account was created for the email.
        val account = AccountServer.current().account("new@example.com")!!
        // single() also requires that exactly one device was registered for the new account.
        assertEquals(account.devices.single().apiKey, TermiusStorage.getInstance().apiKey.token)
    }

    @Test
    fun aWeakPasswordIsNotAcceptedAndATakenEmailIsSentToSignIn() {
        // The account exists before sign-up, so the second attempt below hits an email that is
        // already taken.
        AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        val login = signUpWith("new@example.com")
        awaitView(login, R.id.password_strength_bar)
        // A five-character password should bring up the short-password warning checked next.
        awaitView(login, R.id.password_edit_text).let { (it as TextView).text = "abc12" }
        awaitTrue { texts(login.window.decorView).contains("Short passwords are easy to guess.") }
        // Continue stays disabled while the warning is shown.
        assertFalse(login.findViewById<View>(R.id.continue_button).isEnabled)

        // This is a second, separate login screen from the drawer, and screens tracks it along
        // with the first.
        val taken = signUpWith("ops@example.com")
        // The taken-email screen is recognised by the address in its texts together with its
        // option to use a different email.
        awaitTrue { texts(taken.window.decorView).contains("ops@example.com") && taken.findViewById<View>(R.id.sign_up_with_different_email) != null }
        AppLauncher.screenshot(taken, "sign-up-email-taken")
    }

    @Test
    fun backFromTheEmailStepShowsTheChooserAgain() {
        val (_, login) = openLoginFromDrawer(screens)
        awaitView(login, R.id.skip_onboarding_button)
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        // The chooser's button is gone once the email step has replaced the chooser.
        awaitTrue { login.findViewById<View>(R.id.skip_onboarding_button) == null }
        (login as ComponentActivity).onBackPressedDispatcher.onBackPressed()

        // The chooser's earlier move to the email step is not made again when it comes back.
        awaitView(login, R.id.skip_onboarding_button)
        // Ten idle passes give any queued navigation time to move the chooser forward again before
        // the check.
        repeat(10) { idle() }
        assertNotNull(login.findViewById<View>(R.id.skip_onboarding_button))
    }

    @Test
    fun aSolvedHumanCheckCreatesTheAccountOnTheServerAndSignsItIn() {
        // The presenter as the password screen builds it; the screen hands it a solved reCAPTCHA.
        val presenter = SignUpEnterPasswordPresenter(0, EmailAuthentication("new@example.com"), true, false)
        presenter.onPasswordChanged(SpannableStringBuilder("correct horse battery staple"))
        // The idle passes let the presenter finish handling the password before the check's token
        // arrives.
        repeat(5) { idle() }
        presenter.onReCaptchaSolved("solved")

        // A non-null API key shows that sign-in has finished, since the tests read no other
        // signal.
        awaitTrue { TermiusStorage.getInstance().apiKey != null }
        val account = AccountServer.current().account("new@example.com")!!
        assertEquals(account.devices.single().apiKey, TermiusStorage.getInstance().apiKey.token)
    }
}
