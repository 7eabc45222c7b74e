package com.server.auditor.ssh.client.fragments.loginregistration

import accountserver.AccountServer
import android.app.Activity
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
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

/** The password bytes the sign-in and sign-up screens hand on: Base64 text of its UTF-8. */
fun passwordBytes(password: String): ByteArray = Base64.encode(password.toByteArray(), Base64.NO_WRAP)

/** Opens the login screens from the drawer's "Sign in or create an account" header. */
fun openLoginFromDrawer(screens: StartedScreens): Pair<Activity, Activity> {
    val drawer = screens.startDrawer()
    drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
    return drawer to screens.start(awaitStarted(drawer, LoginActivity::class.java)).get()
}

/** Types into the edit text of the id and taps the button of the other id, once enabled. */
fun enter(activity: Activity, field: Int, text: String, button: Int) {
    awaitView(activity, field).let { (it as EditText).setText(text) }
    val next = awaitView(activity, button)
    awaitTrue { next.isEnabled }
    next.performClick()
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
        val (drawer, login) = openLoginFromDrawer(screens)
        AppLauncher.screenshot(login, "p6-sign-up-chooser")
        awaitView(login, R.id.sign_in_button).performClick()
        awaitView(login, R.id.sign_up_chooser_button)
        login.findViewById<View>(R.id.continue_with_email_button).performClick()
        enter(login, R.id.email_edit_text, "ops@example.com", R.id.continue_button)

        enter(login, R.id.password_edit_text, "wrong horse", R.id.unlock_button)
        awaitTrue { texts(login.window.decorView).contains("The email or password is incorrect.") }
        AppLauncher.screenshot(login, "p6-sign-in-wrong-password")
        assertEquals(0, account.devices.size)

        enter(login, R.id.password_edit_text, "correct horse", R.id.unlock_button)
        awaitTrue { login.isFinishing }
        assertEquals(1, shadowOf(login).resultCode)
        assertEquals(account.devices.single().apiKey, TermiusStorage.getInstance().apiKey.token)

        screens.first().pause().resume()
        awaitTrue { texts(drawer.window.decorView).contains("ops@example.com") }
        assertTrue(drawer.findViewById<TextView>(R.id.sign_in_label) == null)
    }
}
