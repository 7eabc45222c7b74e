/*
 * Drives the password change end to end against the test account server. openChangePassword signs
 * an account in with sync on, opens the account screen from the drawer header, and starts the
 * change screen that it asks for, returning the account and that screen. The tests type into the
 * screen to check weak, breached, wrong-current-password and one-time-code refusals before a
 * successful change. signIn builds a SignInPresenter by hand and turns whichever callback fires
 * into a string, so the tests can check which password the server accepts. The last test gives
 * PasswordChangeHandler a 502 with an empty body directly, and StartedScreens ends all activities
 * after each test.
 */
package com.server.auditor.ssh.client.navigation

import accountserver.Account
import accountserver.AccountServer
import accountserver.SecurityRoutes
import accountserver.Totp
import account.GenericLoginPresenter
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.analytics.Analytics
import app.api.SyncRepository
import app.crypto.Base64Encoder
import app.device.MobileDeviceFactory
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.settings2.ApiKeyStorage
import app.settings2.AppStartupReporter
import app.settings2.CryptoSession
import app.settings2.EncryptionHelper
import app.signout.PasswordChangeHandler
import app.signup.SignInPresenter
import app.teammember.TeamSwitchCleaner
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * The account screen's "Change password" against the account server: a weak or breached new
 * password is refused, a wrong current password too; the change re-encrypts the key set with the
 * new password, and signing in then works with the new password and not the old.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePasswordTest {

    private val email = "change@example.com"
    private val oldPassword = "my old password 1"
    /**
     * Long and mixed, so it passes the strength check that refuses abc below.
     */
    private val newPassword = "Larch-Quartz-Velvet-93!"
    /**
     * Collects every activity these tests start; tearDown ends them, so none outlive a test.
     */
    private val screens = StartedScreens()

    @After
    fun tearDown() = screens.endAll()

    /**
     * Passwords are handed on as Base64 of their characters, the form that signedInAccount,
     * startSignIn and the handler take here.
     */
    private fun encoded(text: String) = Base64Encoder.encode(text.toCharArray())

    private fun type(screen: Activity, field: Int, text: String) {
        screen.findViewById<EditText>(field).setText(text)
        // Five looper passes give work posted by the text change time to run before the test reads
        // the screen.
        repeat(5) { idle() }
    }

    private fun error(screen: Activity, layout: Int) = screen.findViewById<TextInputLayout>(layout).error?.toString()

    /** Signs in to the account as the password screen does; the outcome the callback reports. */
    private fun signIn(password: String): String {
        // The last callback to fire wins. Each maps to a short label, and a sign-in error keeps
        // the server's message after "refused: ", which the main test compares word for word.
        var outcome: String? = null
        val callback = object : SignInPresenter.SignInCallback {
            override fun onLoggedOut() { outcome = "logged out" }
            override fun onSyncError(str: String) { outcome = str }
            override fun onSessionExpired() { outcome = "session expired" }
            override fun onWarning(str: String) { outcome = str }
            override fun onSignInError(str: String) { outcome = "refused: $str" }
            override fun onServerDetails(str: String) { outcome = str }
            override fun onErrorCode(num: Int?) { outcome = "error $num" }
            override fun onDetailsError(str: String) { outcome = str }
            override fun onNetworkFailure() { outcome = "network failure" }
            override fun onMinimalVersionError(minimalVersionErrorModel: MinimalVersionErrorModel) { outcome = "version" }
            override fun onTimeout() { outcome = "timeout" }
            override fun onUnauthorized() { outcome = "unauthorized" }
            override fun onErrorMessage(str: String) { outcome = "keys: $str" }
            override fun onSuccess() { outcome = "signed in" }
            override fun onCancelled() { outcome = "cancelled" }
            override fun onAuthyTokenError(authyTokenErrorModel: AuthyTokenErrorModel) { outcome = "2fa" }
        }
        val storage = TermiusStorage.getInstance()
        // The scope runs on Dispatchers.Main, so the launched sign-in runs only while the main
        // looper is advanced, which the wait below does.
        val scope = CoroutineScope(Dispatchers.Main)
        // Built from the app's own service-locator services, plus fresh helpers over the same
        // storage, so the sign-in uses the app's real client and storage.
        val presenter = SignInPresenter(
            GenericLoginPresenter(),
            SyncRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor, ServiceLocator2.gson),
            EncryptionHelper(), CryptoSession(), MobileDeviceFactory(MobileDeviceHelper(), storage.keyValueStorage),
            ApiKeyStorage(storage.keyValueStorage, storage), AppStartupReporter(Analytics.getInstance(), Dispatchers.Main),
            ServiceLocator.getInstance().syncServiceHelper, storage, TeamSwitchCleaner(storage), Analytics.getInstance(),
            scope, callback
        )
        scope.launch { presenter.startSignIn(EmailAuthentication(email), encoded(password)) }
        // Any callback ends the wait; a sign-in that never answers fails with the message.
        awaitTrue({ "no sign-in outcome" }) { outcome != null }
        return outcome!!
    }

    /** Signed in with sync on, the account screen's "Change password": the account and the change screen. */
    private fun openChangePassword(): Pair<Account, Activity> {
        // The local vault is emptied before this account signs in.
        clearLocalVault()
        val account = signedInAccount(email, encoded(oldPassword))
        TermiusStorage.getInstance().setSyncEnabled(true)
        val drawer = screens.startDrawer()
        runStartedServices()
        screens.first().pause().resume()
        awaitTrue { texts(drawer.window.decorView).contains(email) }
        // Header view 0 of the main menu is the account row; its click starts the account screen,
        // which awaitStarted finds and screens starts.
        drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
        val accountScreen = screens.start(awaitStarted(drawer, FragmentNavigationContainerActivity::class.java)).get()
        awaitView(accountScreen, R.id.change_password_item).performClick()
        // Robolectric records an activity started for a result but does not launch it, so its
        // intent is caught from the shadow and started by hand.
        var asked: ShadowActivity.IntentForResult? = null
        awaitTrue { asked = shadowOf(accountScreen).nextStartedActivityForResult; asked != null }
        val change = screens.start(asked!!.intent).get()
        awaitView(change, R.id.new_password_edit_text)
        return account to change
    }

    @Test
    fun thePasswordChangesWithTheKeySetAndWeakBreachedOrWrongPasswordsAreRefused() {
        // Records the breached password in the server's Breaches state, creating that state if
        // absent, with a seen count of 41, so the server refuses it.
        AccountServer.current().state(SecurityRoutes.Breaches::class.java) { SecurityRoutes.Breaches() }.seen["Breached-Harbor-Lantern-77"] = 41
        val (account, change) = openChangePassword()
        val button = change.findViewById<View>(R.id.continue_button)

        type(change, R.id.old_password_edit_text, oldPassword)
        type(change, R.id.new_password_edit_text, "abc")
        // abc fails the screen's own check: an error appears and Continue stays disabled.
        awaitTrue { error(change, R.id.new_password_input_layout) != null }
        assertFalse(button.isEnabled)
        AppLauncher.screenshot(change, "change-password-weak")

        type(change, R.id.new_password_edit_text, "Breached-Harbor-Lantern-77")
        // The breached password passes the local check and enables Continue; only the server's
        // answer brings the breach message.
        awaitTrue { button.isEnabled }
        button.performClick()
        awaitTrue { error(change, R.id.new_password_input_layout) == "This password appeared in a data breach. Choose another one." }

        type(change, R.id.old_password_edit_text, "not my password")
        type(change, R.id.new_password_edit_text, newPassword)
        awaitTrue { button.isEnabled }
        button.performClick()
        // Started services are run inside the wait so the change request is sent and its answer
        // handled; if the wait fails, its message shows the error actually found.
        awaitTrue({ error(change, R.id.old_password_input_layout).toString() }) {
            runStartedServices()
            error(change, R.id.old_password_input_layout) == "The current password is incorrect."
        }
        AppLauncher.screenshot(change, "change-password-wrong-current")

        type(change, R.id.old_password_edit_text, oldPassword)
        // Read before the change so that the re-encryption shows up as a different stored value
        // afterwards.
        val keySetBefore = account.personalKeySet!!.get("encrypted_private_key").asString
        button.performClick()
        // The change screen finishing with RESULT_OK marks the change as done.
        awaitTrue { runStartedServices(); change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertFalse(keySetBefore == account.personalKeySet!!.get("encrypted_private_key").asString)

        // The old password is now refused with the server's message, and the new one signs in.
        assertEquals("refused: The email or password is incorrect.", signIn(oldPassword))
        assertEquals("signed in", signIn(newPassword))
    }

    /** The code step's code, typed and confirmed; the change screen comes back. */
    private fun enterCode(change: Activity, code: String) {
        // The code field appears only after the server has asked for a code, hence running the
        // started services inside the wait; Confirm then returns to the form with Continue.
        awaitTrue { runStartedServices(); change.findViewById<View>(R.id.totp_2fa_code_input_field) != null }
        type(change, R.id.totp_2fa_code_input_field, code)
        change.findViewById<View>(R.id.confirm_button).performClick()
        awaitView(change, R.id.continue_button)
    }

    @Test
    fun anAccountWithTwoFactorSignInChangesItsPasswordWithItsCodeAndAWrongCodeIsRefused() {
        val (account, change) = openChangePassword()
        // Set on the server's account after the screen opened; from then on, the server asks the
        // change for a code.
        account.totpSecret = "JBFHX9CSUMMI2IFV"
        type(change, R.id.old_password_edit_text, oldPassword)
        type(change, R.id.new_password_edit_text, newPassword)
        awaitTrue { change.findViewById<View>(R.id.continue_button).isEnabled }
        change.findViewById<View>(R.id.continue_button).performClick()
        awaitTrue { runStartedServices(); change.findViewById<View>(R.id.totp_2fa_code_input_field) != null }
        AppLauncher.screenshot(change, "change-password-code")

        // A code computed for 300 000 ms (five minutes) earlier serves as the wrong code.
        enterCode(change, Totp.code(account.totpSecret, System.currentTimeMillis() - 300_000))
        awaitTrue { runStartedServices(); texts(change.window.decorView).contains("The two-factor code is incorrect.") }
        // Signing in with the old password now reaches the two-factor callback.
        assertEquals("2fa", signIn(oldPassword))

        // Continue sends the change again, this time followed by the current code.
        change.findViewById<View>(R.id.continue_button).performClick()
        enterCode(change, Totp.code(account.totpSecret, System.currentTimeMillis()))
        awaitTrue { runStartedServices(); change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals("2fa", signIn(newPassword))
    }

    /** The change answered with an error and no body (as a proxy's 502 comes) ends as unexpected. */
    @Test
    fun aChangeAnsweredWithAnErrorWithoutBodyEndsAsUnexpected() {
        // No screen is opened here: the handler is driven by hand.
        clearLocalVault()
        signedInAccount(email, encoded(oldPassword))
        val outcomes = mutableListOf<String>()
        val handler = PasswordChangeHandler(object : PasswordChangeHandler.ChangePasswordListener {
            override fun showOtpError(errorMessage: String) { outcomes += "otp" }
            override fun onCancelled() { outcomes += "cancelled" }
            override fun onConnectionError() { outcomes += "connection" }
            override fun onInvalidRequest(message: String) { outcomes += "invalid" }
            override fun onAuthBlocked() { outcomes += "blocked" }
            override fun onThrottled(throttlingSeconds: Int) { outcomes += "throttled" }
            override fun onSuccess() { outcomes += "success" }
            override fun onFailure(message: String) { outcomes += "failure" }
            override fun onUnknownError() { outcomes += "unknown" }
        })
        handler.start(encoded(newPassword), encoded(oldPassword), "")

        // A 502 with the change action and an empty error body must end in onUnknownError alone,
        // with no other listener call.
        handler.onServiceCallback(502, Bundle().apply {
            putString("bundle_action", "action_change_password")
            putString("bundle_error_body", "")
        })
        assertEquals(listOf("unknown"), outcomes)
    }
}
