package com.server.auditor.ssh.client.navigation

import accountserver.AccountServer
import android.widget.TextView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The account refresh of an app the server serves no more (490) opens the update screen, which
 * Back doesn't leave; it asks the store for a newer version, and with no store here offers to ask again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateInfoTest {

    @Test
    fun anOutdatedAppsAccountRefreshOpensTheUpdateScreenWhichAsksTheStoreAndOffersToAskAgain() {
        signedInAccount()
        AccountServer.current().requireAppVersion("99.0")
        TermiusStorage.getInstance().setSyncEnabled(true)
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()

        val activity = Robolectric.buildActivity(UpdateInfoActivity::class.java, awaitStarted(main, UpdateInfoActivity::class.java))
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
    }
}
