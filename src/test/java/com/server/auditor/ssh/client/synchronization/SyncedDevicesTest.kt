/*
 * Runs the synced devices screen under Robolectric against the account server that
 * AccountServer.current() returns. The test registers a second device and syncs it, then opens the
 * screen through the router's action intent and reads the list row by row. It then signs the
 * laptop out, follows the header to the desktop promo and presses its email button twice. Each
 * wait goes through awaitTrue, whose message lambda reports what was listed when it gave up. The
 * local vault is emptied before each test.
 */
package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The synced devices screen, opened as the account screen opens it (the router's
 * backUpAndSyncDevicesScreen step): the devices the server holds for the account are listed, this
 * one first; signing the laptop out signs it out on the server; the header leads to the desktop
 * promo, whose email button has the server send the download link, and a second try within the
 * minute is refused.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncedDevicesTest {

    @Before
    fun emptyTheVault() = clearLocalVault()

    /**
     * Each child that has a title view becomes "title | description". Children without one, such
     * as the header row, are dropped, so the size counts device rows only.
     */
    private fun rows(list: RecyclerView): List<String> {
        return (0 until list.childCount).mapNotNull { index ->
            list.getChildAt(index).findViewById<TextView>(R.id.title)?.let { title ->
                title.text.toString() + " | " + list.getChildAt(index).findViewById<TextView>(R.id.description).text
            }
        }
    }

    @Test
    fun theAccountsDevicesAreListedOneIsSignedOutAndTheDesktopLinkIsSent() {
        val account = signedInAccount()
        val server = AccountServer.current()
        // The laptop is registered under its own token. It is then typed as desktop and sent an
        // empty bulk body through the sync routes, all before the screen opens, so the first load
        // already includes it.
        val laptop = server.addDevice(account, "Work laptop", "macOS 14", "laptop-token")
        val routes = SyncRoutes.of(server)
        routes.setDeviceType(laptop, "desktop")
        routes.bulk(laptop, com.google.gson.JsonObject())

        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity::class.java)
            .setAction(NavigationRouterActivity.BACK_UP_AND_SYNC_DEVICES_ACTION)
        // setup() drives the activity to resumed, but the list can appear later, so it is awaited
        // before it is looked up.
        val activity = Robolectric.buildActivity(NavigationRouterActivity::class.java, intent).setup().get()
        awaitTrue({ "no devices screen" }) {
            activity.findViewById<RecyclerView>(R.id.active_devices_list) != null
        }
        val list = activity.findViewById<RecyclerView>(R.id.active_devices_list)
        // Two rows are expected: this device first, described by the device_this_device string,
        // then the laptop, whose title joins name and OS with a space ("Work laptop macOS 14").
        awaitTrue({ "listed: " + rows(list) }) { rows(list).size == 2 }
        val listed = rows(list)
        assertEquals(activity.getString(R.string.device_this_device), listed[0].substringAfter(" | "))
        assertEquals("Work laptop macOS 14", listed[1].substringBefore(" | "))
        AppLauncher.screenshot(activity, "synced_devices")

        list.getChildAt(2).findViewById<View>(R.id.sign_out_button).performClick()
        awaitTrue({ "listed: " + rows(list) }) { rows(list).size == 1 }
        // single() throws unless exactly one device is left on the account, so this holds only
        // once the server has dropped a device.
        assertEquals(listOf(account.devices.single().apiKey), account.devices.map { it.apiKey })

        list.getChildAt(0).findViewById<View>(R.id.get_termius_on_all_devices_button).performClick()
        val send = { activity.findViewById<View>(R.id.send_link_via_email_button) }
        awaitTrue({ "no desktop promo" }) { send() != null }
        send().performClick()
        val message = { activity.findViewById<TextView>(R.id.error_message) }
        // The outcome shows in the error_message view even when the send succeeds; its text must
        // be the link-sent string.
        awaitTrue({ "no answer" }) { message().visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.desktop_promo_link_sent), message().text.toString())
        assertEquals(1, routes.vault(account).promoEmails.size)
        AppLauncher.screenshot(activity, "desktop_promo")
        // Within the minute the server refuses a second email, saying how long to wait.
        send().performClick()
        // The refused second click re-enables the button when the request ends, and the server
        // still holds one promo email.
        awaitTrue({ "still sending" }) { send().isEnabled }
        assertEquals(1, routes.vault(account).promoEmails.size)
        // The repository is called directly to read the refusal: a ThrottlingError whose wait is
        // between 1 and 60 seconds.
        val again = kotlinx.coroutines.runBlocking { sync3.PromoEmailRepository().sendPromoEmail() }
        assert(again is sync3.PromoEmailRepository.PromoEmailResult.ThrottlingError &&
            again.seconds in 1..60) { again.toString() }
    }
}
