package com.server.auditor.ssh.client.navigation.account

import accountserver.AccountServer
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.fragments.loginregistration.enter
import com.server.auditor.ssh.client.fragments.loginregistration.passwordBytes
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import accountserver.Totp
import android.widget.EditText
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The account screen as the drawer header of a signed-in account opens it: the plan, the two-factor
 * state and the sync as the account sync stored them; its log-out, confirmed or not, and refused by
 * the server for a device signed out elsewhere.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountScreenTest {

    private val screens = StartedScreens()

    @Before
    fun emptyTheVault() = clearLocalVault()

    @After
    fun tearDown() = screens.endAll()

    /**
     * Signs in with the sync on, starts the main screen (its account sync stores the profile and
     * plan), opens the account screen.
     */
    private fun openAccount(configure: (accountserver.Account) -> Unit): Pair<Activity, Activity> {
        val account = signedInAccount(password = passwordBytes("correct horse"))
        TermiusStorage.getInstance().setSyncEnabled(true)
        configure(account)
        val drawer = screens.startDrawer()
        runStartedServices()
        screens.first().pause().resume()
        awaitTrue { texts(drawer.window.decorView).contains("sync@example.com") }
        drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).performClick()
        val accountScreen = screens.start(awaitStarted(drawer, FragmentNavigationContainerActivity::class.java)).get()
        awaitView(accountScreen, R.id.profile_section_subtitle)
        return drawer to accountScreen
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aProAccountWithTwoFactorShowsItsPlanTwoFactorAndSync() {
        val (_, screen) = openAccount {
            it.userType = "Premium"
            it.totpSecret = "JBSWY3DPEHPK3PXP"
        }
        awaitTrue({ text(screen, R.id.profile_section_subtitle) }) { text(screen, R.id.profile_section_subtitle) == "Pro" }
        assertEquals("sync@example.com", text(screen, R.id.action_bar_title))
        assertTrue(text(screen, R.id.action_bar_subtitle).startsWith("Last sync: "))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.change_2fa_state_item).visibility)
        val sync = screen.findViewById<MaterialSwitch>(R.id.sync_keys_and_identities_switch)
        assertTrue(sync.isChecked)
        AppLauncher.screenshot(screen, "account-pro")

        screen.findViewById<View>(R.id.action_bar_custom_right_button).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        awaitTrue { menu.isShowing }
        val items = texts(menu.contentView)
        assertTrue(items.toString(), items.containsAll(listOf("Sync now", "Change email", "Two-factor authentication", "On")))
        assertTrue(items.toString(), items.any { it.startsWith("Last sync: ") })
        AppLauncher.screenshot(menu.contentView, "account-menu")
    }

    @Test
    fun aStarterAccountIsOfferedTwoFactorAndCantTurnOnTheSyncOfKeys() {
        val (_, screen) = openAccount { }
        awaitTrue({ text(screen, R.id.profile_section_subtitle) }) { text(screen, R.id.profile_section_subtitle) == "Starter" }
        val twoFactor = screen.findViewById<TextView>(R.id.change_2fa_state_item)
        assertEquals(View.VISIBLE, twoFactor.visibility)
        assertEquals("Turn on two-factor authentication", twoFactor.text.toString())
        AppLauncher.screenshot(screen, "account-starter")

        val sync = screen.findViewById<MaterialSwitch>(R.id.sync_keys_and_identities_switch)
        screen.findViewById<View>(R.id.sync_keys_and_identities_item).performClick()
        assertFalse(sync.isChecked)
        awaitStarted(screen, EndOfTrialActivity::class.java)

        // The menu's "Sync now" refreshes what the account screen shows from the server.
        val account = AccountServer.current().account("sync@example.com")
        account.userType = "Premium"
        account.totpSecret = "JBSWY3DPEHPK3PXP"
        screen.findViewById<View>(R.id.action_bar_custom_right_button).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        awaitTrue { menu.isShowing }
        menu.contentView.findViewById<View>(R.id.sync_now_item).performClick()
        var results = emptyList<Pair<Int, String?>>()
        awaitTrue { results = runStartedServices(); results.isNotEmpty() }
        assertEquals(listOf(200 to "action_full_sync"), results)
        awaitTrue({ text(screen, R.id.profile_section_subtitle) }) { text(screen, R.id.profile_section_subtitle) == "Pro" }
        awaitTrue { twoFactor.visibility == View.GONE }
        assertTrue(sync.isChecked)
    }

    /** Taps "Log out" on the account screen; the log-out flow it starts for its result. */
    private fun startLogout(screen: Activity): Pair<android.content.Intent, Activity> {
        screen.findViewById<View>(R.id.logout_item).performClick()
        return startedFlow(screen)
    }

    /** The pop-up flow the account screen started for its result, started. */
    private fun startedFlow(screen: Activity): Pair<android.content.Intent, Activity> {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        awaitTrue {
            started = shadowOf(screen).nextStartedActivityForResult
                ?.takeIf { it.intent.component!!.className == NavigationPopUpWhenLargeActivity::class.java.name }
            started != null
        }
        return started!!.intent to screens.start(started!!.intent).get()
    }

    @Test
    fun logOutIsConfirmedAndTheServerForgetsTheDevice() {
        val (drawer, screen) = openAccount { }
        val account = AccountServer.current().account("sync@example.com")
        val apiKey = TermiusStorage.getInstance().apiKey.token!!

        // Staying logged in keeps the account here and on the server.
        val (_, firstTry) = startLogout(screen)
        awaitView(firstTry, R.id.stay_logged_in_button).performClick()
        awaitTrue { firstTry.isFinishing }
        assertNotNull(TermiusStorage.getInstance().apiKey)
        assertEquals(1, account.devices.size)

        val (intent, logout) = startLogout(screen)
        AppLauncher.screenshot(logout, "confirm-logout")
        logOut(logout)
        assertEquals(listOf(204 to "action_logout"), runStartedServices())
        awaitTrue { logout.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(logout).resultCode)
        assertNull(TermiusStorage.getInstance().apiKey)
        assertTrue(account.devices.isEmpty())
        assertEquals(401, status("api/v1/account/bulk/", apiKey))

        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null)
        awaitTrue { screen.isFinishing }
        screens.first().pause().resume()
        awaitTrue { drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.sign_in_label) != null }
    }

    @Test
    fun aDeviceSignedOutElsewhereIsStillLoggedOutHere() {
        val (_, screen) = openAccount { }
        val account = AccountServer.current().account("sync@example.com")
        account.devices.clear()

        val (_, logout) = startLogout(screen)
        logOut(logout)
        assertEquals(listOf(401 to "action_logout"), runStartedServices())
        awaitTrue { logout.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(logout).resultCode)
        assertNull(TermiusStorage.getInstance().apiKey)
    }

    /** Opens the change of email from the account screen's menu, as the email is confirmed. */
    private fun startChangeEmail(screen: Activity): Pair<android.content.Intent, Activity> {
        screen.findViewById<View>(R.id.action_bar_custom_right_button).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        awaitTrue { menu.isShowing }
        menu.contentView.findViewById<View>(R.id.change_email_item).performClick()
        return startedFlow(screen)
    }

    private fun shows(activity: Activity, text: String) =
        awaitTrue({ texts(activity.window.decorView).toString() }) { texts(activity.window.decorView).contains(text) }

    @Test
    fun theEmailIsChangedWithThePasswordAndATakenOrWrongOneIsRefused() {
        val (_, screen) = openAccount { }
        val account = AccountServer.current().account("sync@example.com")
        AccountServer.current().addAccount("taken@example.com", passwordBytes("other"))
        val (intent, change) = startChangeEmail(screen)
        awaitView(change, R.id.email_edit_text).let { (it as EditText).setText("new@example.com") }
        enter(change, R.id.password_edit_text, "wrong horse", R.id.confirm_button)
        shows(change, "The password is incorrect.")
        AppLauncher.screenshot(change, "change-email-wrong-password")

        awaitView(change, R.id.email_edit_text).let { (it as EditText).setText("taken@example.com") }
        enter(change, R.id.password_edit_text, "correct horse", R.id.confirm_button)
        shows(change, "An account with this email already exists.")
        assertEquals("sync@example.com", account.email)

        awaitView(change, R.id.email_edit_text).let { (it as EditText).setText("new@example.com") }
        enter(change, R.id.password_edit_text, "correct horse", R.id.confirm_button)
        awaitTrue { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals("new@example.com", account.email)
        assertEquals("new@example.com", TermiusStorage.getInstance().apiKey.username)

        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null)
        awaitTrue { text(screen, R.id.action_bar_title) == "new@example.com" }
    }

    @Test
    fun anAccountWithTwoFactorChangesItsEmailWithTheRightCode() {
        val (_, screen) = openAccount { it.totpSecret = "JBSWY3DPEHPK3PXP" }
        val account = AccountServer.current().account("sync@example.com")
        val (_, change) = startChangeEmail(screen)
        awaitView(change, R.id.email_edit_text).let { (it as EditText).setText("new@example.com") }
        enter(change, R.id.password_edit_text, "correct horse", R.id.confirm_button)

        val right = Totp.code(account.totpSecret, System.currentTimeMillis())
        enter(change, R.id.totp_2fa_code_input_field, if (right == "000000") "111111" else "000000", R.id.confirm_button)
        shows(change, "The two-factor code is incorrect.")
        AppLauncher.screenshot(change, "change-email-code")
        assertEquals("sync@example.com", account.email)

        enter(change, R.id.totp_2fa_code_input_field, Totp.code(account.totpSecret, System.currentTimeMillis()), R.id.confirm_button)
        awaitTrue { change.isFinishing }
        assertEquals("new@example.com", account.email)
    }

    /** Taps "Log out" on the confirmation, once its log-out started (the button is then disabled). */
    private fun logOut(confirmation: Activity) {
        val button = awaitView(confirmation, R.id.logout_button)
        button.performClick()
        awaitTrue { !button.isEnabled }
    }

    @Test
    fun keysOfTheBiometricStoreMayBeKeptOnLogOut() {
        val (_, screen) = openAccount { }
        val keys = app.di.ServiceLocator.getInstance().sshKeyDbAdapter
        keys.add(SshKeyDBModel("phone", null, null, "ecdsa-sha2-nistp256 AAAA phone", "EC", "bio-alias", "2026-12-01 10:00:00"))
        keys.add(SshKeyDBModel("laptop", null, "-----BEGIN OPENSSH PRIVATE KEY-----", "ssh-ed25519 AAAA laptop", "ED25519", null, "2026-12-01 10:00:00"))

        val (_, logout) = startLogout(screen)
        awaitView(logout, R.id.logout_button).performClick()
        awaitView(logout, R.id.keep_biometric_keys_switch)
        shows(logout, "1 key is stored with biometric protection.")
        assertTrue(logout.findViewById<MaterialSwitch>(R.id.keep_biometric_keys_switch).isChecked)
        AppLauncher.screenshot(logout, "keep-biometric-keys")
        logOut(logout)
        assertEquals(listOf(204 to "action_logout"), runStartedServices())
        awaitTrue { logout.isFinishing }
        assertNull(TermiusStorage.getInstance().apiKey)
        assertEquals(listOf("phone"), keys.itemListWhichNotDeleted.map { it.label })
    }

    private fun status(path: String, apiKey: String): Int {
        val connection = URL(AccountServer.current().baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "DeviceToken $apiKey")
        return connection.responseCode.also { connection.disconnect() }
    }
}
