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
        val account = signedInAccount()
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
        AppLauncher.screenshot(screen, "p6b-account-pro")

        screen.findViewById<View>(R.id.action_bar_custom_right_button).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        awaitTrue { menu.isShowing }
        val items = texts(menu.contentView)
        assertTrue(items.toString(), items.containsAll(listOf("Sync now", "Change email", "Two-factor authentication", "On")))
        assertTrue(items.toString(), items.any { it.startsWith("Last sync: ") })
        AppLauncher.screenshot(menu.contentView, "p6b-account-menu")
    }

    @Test
    fun aStarterAccountIsOfferedTwoFactorAndCantTurnOnTheSyncOfKeys() {
        val (_, screen) = openAccount { }
        awaitTrue({ text(screen, R.id.profile_section_subtitle) }) { text(screen, R.id.profile_section_subtitle) == "Starter" }
        val twoFactor = screen.findViewById<TextView>(R.id.change_2fa_state_item)
        assertEquals(View.VISIBLE, twoFactor.visibility)
        assertEquals("Turn on two-factor authentication", twoFactor.text.toString())
        AppLauncher.screenshot(screen, "p6b-account-starter")

        val sync = screen.findViewById<MaterialSwitch>(R.id.sync_keys_and_identities_switch)
        screen.findViewById<View>(R.id.sync_keys_and_identities_item).performClick()
        assertFalse(sync.isChecked)
        awaitStarted(screen, EndOfTrialActivity::class.java)
    }

    /** Taps "Log out" on the account screen; the log-out flow it starts for its result. */
    private fun startLogout(screen: Activity): Pair<android.content.Intent, Activity> {
        screen.findViewById<View>(R.id.logout_item).performClick()
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        awaitTrue { started = shadowOf(screen).nextStartedActivityForResult; started != null }
        assertEquals(NavigationPopUpWhenLargeActivity::class.java.name, started!!.intent.component!!.className)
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
        AppLauncher.screenshot(logout, "p6b-confirm-logout")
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

    /** Taps "Log out" on the confirmation, once its log-out started (the button is then disabled). */
    private fun logOut(confirmation: Activity) {
        val button = awaitView(confirmation, R.id.logout_button)
        button.performClick()
        awaitTrue { !button.isEnabled }
    }

    private fun status(path: String, apiKey: String): Int {
        val connection = URL(AccountServer.current().baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "DeviceToken $apiKey")
        return connection.responseCode.also { connection.disconnect() }
    }
}
