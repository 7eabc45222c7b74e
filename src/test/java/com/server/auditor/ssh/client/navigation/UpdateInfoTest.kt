package com.server.auditor.ssh.client.navigation

import accountserver.AccountServer
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The account refresh of an app the server serves no more (490) opens the update screen, which
 * Back doesn't leave; it asks the store for a newer version, and with no store here offers to ask again;
 * its Log out signs out and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateInfoTest {

    @Test
    fun anOutdatedAppsAccountRefreshOpensTheUpdateScreenWhichAsksTheStoreAndOffersToAskAgain() {
        signedInAccount()
        AccountServer.current().requireAppVersion("99.0")
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        runStartedServices()

        val activity = Robolectric.buildActivity(UpdateInfoActivity::class.java, awaitStarted(main.get(), UpdateInfoActivity::class.java))
            .setup().get()
        val description = activity.findViewById<TextView>(R.id.update_description_text)
        awaitTrue({ description.text.toString() }) {
            description.text.toString() == activity.getString(R.string.update_the_app_none)
        }
        val button = activity.findViewById<TextView>(R.id.install_update_button)
        assertTrue(button.isEnabled && button.text.toString() == activity.getString(R.string.update_the_app_check_again))
        AppLauncher.screenshot(activity, "update-the-app")
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // Its Log out: signed out, the app is served again; the screen closes, the main screen shows signed out.
        activity.findViewById<View>(R.id.logout_button).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        val logout = Robolectric.buildActivity(NavigationPopUpWhenLargeActivity::class.java, asked.intent).setup().get()
        awaitView(logout, R.id.logout_button).performClick()
        awaitTrue { runStartedServices(); logout.isFinishing }
        shadowOf(activity).receiveResult(asked.intent, shadowOf(logout).resultCode, null)
        assertTrue(activity.isFinishing)
        main.pause().resume()
        awaitTrue { main.get().findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.sign_in_label) != null }
        main.get().findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START, false)
        AppLauncher.screenshot(main.get(), "update-the-app-logged-out")
    }
}
