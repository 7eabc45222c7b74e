/*
 * Exercises the enterprise sign-in path of the login screens under Robolectric, with an account
 * added to AccountServer.current() before the screens open. The login activity comes from
 * openLoginFromDrawer with the test's StartedScreens. The identity provider page is never
 * launched; it is only found among the activities started for a result and answered with
 * receiveResult. Each outcome is read from the texts on the login window.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import accountserver.AccountServer
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * Enterprise single sign-on from the sign-in screens: an email whose account has SSO leads to the
 * enterprise screen, which opens its identity provider's page (the server's stand-in, which signs no
 * one in); leaving the page, or a code the provider never gave, signs no one in. An email without
 * SSO is refused by the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnterpriseSsoTest {

    /**
     * Holds the activities this test starts, so tearDown can end them all after each test.
     */
    private val screens = StartedScreens()

    @After
    fun tearDown() = screens.endAll()

    /**
     * Leaves the login activity on the sign-in chooser, waiting for its sign-up chooser button to
     * exist before returning.
     */
    private fun openSignInChooser(): Activity {
        val (_, login) = openLoginFromDrawer(screens)
        awaitView(login, R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
        return login
    }

    /** The next identity provider page started for a result (the login screens, started before it, are passed). */
    private fun awaitIdentityProvider(login: Activity): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        awaitTrue {
            // Each call takes one recorded start off the shadow's queue; starts that are not the
            // identity provider page are dropped, and awaitTrue keeps polling until the page's
            // start turns up.
            started = shadowOf(login).nextStartedActivityForResult?.takeIf { isIdentityProvider(it) }
            started != null
        }
        return started!!
    }

    /**
     * Matches on the class name of the intent's explicit component, the enterprise web view
     * activity.
     */
    private fun isIdentityProvider(started: ShadowActivity.IntentForResult) =
        started.intent.component!!.className == EnterpriseSsoWebViewActivity::class.java.name

    /**
     * Waits until the text appears anywhere under the login window's decor view.
     */
    private fun shows(login: Activity, text: String) =
        awaitTrue({ texts(login.window.decorView).toString() }) { texts(login.window.decorView).contains(text) }

    @Test
    fun anEmailWithSsoOpensItsIdentityProviderWhichSignsNoOneIn() {
        // The hasSso flag on the server's account is what sends this email to the enterprise
        // screen; passwordBytes encodes the password as the screens do.
        AccountServer.current().addAccount("dev@corp.example", passwordBytes("correct horse")).hasSso = true
        val login = openSignInChooser()
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        enter(login, R.id.email_edit_text, "dev@corp.example", R.id.continue_button)

        awaitTrue { texts(login.window.decorView).contains("Sign in with your company") }
        // The enterprise screen keeps the email typed on the previous screen.
        assertEquals("dev@corp.example", login.findViewById<EditText>(R.id.email_edit_text).text.toString())
        login.findViewById<View>(R.id.continue_button).performClick()
        val page = awaitIdentityProvider(login)
        val address = page.intent.getStringExtra("auth_url")!!
        // The page is opened on an auth_url extra under the server's base URL and the
        // sso/identity-provider/ path; the address is the assertion's message if it fails.
        assertTrue(address, address.startsWith(AccountServer.current().baseUrl() + "sso/identity-provider/"))

        // The page is left without signing in.
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        shows(login, "The sign-in with your identity provider was cancelled.")
        // After the cancellation the continue button offers to try again, and the click below
        // starts the page anew.
        assertEquals("Try again", login.findViewById<TextView>(R.id.continue_button).text.toString())
        AppLauncher.screenshot(login, "enterprise-sso")

        // A code the provider never gave is refused.
        login.findViewById<View>(R.id.continue_button).performClick()
        val again = awaitIdentityProvider(login)
        // RESULT_OK with a one_token extra the server never issued: the server refuses it and the
        // login screen shows its message.
        shadowOf(login).receiveResult(again.intent, Activity.RESULT_OK, Intent().putExtra("one_token", "made-up"))
        shows(login, "The identity provider gave no such code.")
        // No password screen appears, so no one was signed in.
        assertTrue(login.findViewById<View>(R.id.unlock_button) == null)
    }

    @Test
    fun continueWithEnterpriseRefusesAnEmailWithoutSso() {
        AccountServer.current().addAccount("ops@example.com", passwordBytes("correct horse"))
        val login = openSignInChooser()
        login.findViewById<View>(R.id.continue_with_enterprise_button).performClick()
        // An address without a domain suffix is refused by the screen itself before the server is
        // asked.
        enter(login, R.id.email_edit_text, "ops@example", R.id.continue_button)
        shows(login, "Enter a valid email address.")

        enter(login, R.id.email_edit_text, "ops@example.com", R.id.continue_button)
        shows(login, "Single sign-on is not set up for this email.")
        // generateSequence pulls starts off the queue until it returns null, so every start so far
        // is checked, and none may be the identity provider page.
        val started = generateSequence { shadowOf(login).nextStartedActivityForResult }.toList()
        assertTrue(started.none { isIdentityProvider(it) })
    }
}
