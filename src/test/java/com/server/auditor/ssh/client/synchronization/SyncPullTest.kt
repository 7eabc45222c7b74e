/*
 * Checks that the account's sync brings in what another device sent to the AccountServer, and that
 * it merges conflicting changes. Each test signs in and turns sync on. It then either feeds items
 * through syncFromAnotherDevice, or changes local rows through the API adapters and starts a full
 * sync. runStartedServices runs the started sync services and returns (code, action) pairs, which
 * are asserted before the local database adapters, the server vault and the main screen's list are
 * read.
 */
package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What another device of the account put on the server reaches this device: the main screen
 * starts the account's sync as it opens, and the host and group the other device made are stored
 * and listed. Then the merge rules: a change started from an older version than the server's
 * loses to the server's, an item deleted on another device stays deleted, and a sync refused for
 * want of a valid API key changes nothing here.
 */
@RunWith(RobolectricTestRunner::class)
class SyncPullTest {

    /**
     * The locator's database outlives each test's application, so without this an earlier test's
     * hosts would break the single() lookups below.
     */
    @Before
    fun emptyTheVault() = clearLocalVault()

    /**
     * Gives the main list a fixed 1080 by 4000 pixel frame so the RecyclerView binds children
     * without a real window. It collects each child's header_text, and mapNotNull skips children
     * without that view or text.
     */
    private fun rows(activity: SshNavigationDrawerActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Both specs are EXACTLY, so the size does not depend on content, and layout must follow
        // measure before getChildAt returns bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.header_text)?.text?.toString() }
    }

    @Test
    fun aHostAnotherDeviceMadeIsStoredAndListedWhenTheMainScreenOpens() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        // Both items have id -1 and a local_id, so they are new to the server. The host names its
        // group as "group/1" by the request's local_id, and the later check that its group is
        // titled "backend" depends on that link.
        syncFromAnotherDevice(account, """{"last_synced": null,
            "group_set": [{"local_id": 1, "id": -1, "label": "${encryptedAsTheApp("backend")}"}],
            "host_set": [{"local_id": 7, "id": -1, "label": "${encryptedAsTheApp("db")}",
                "address": "${encryptedAsTheApp("db.example.com")}", "group": "group/1", "backspace": "default"}]}""")

        // setup() creates, starts and resumes the activity. Opening it starts the full sync, which
        // must give exactly one successful action_full_sync result.
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())
        // Runs the main-thread work that the sync's listeners posted before the database and list
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        val locator = ServiceLocator.getInstance()
        // single() fails on zero or on duplicate hosts, so a pull that stored the host twice is
        // caught as well.
        val host = locator.hostsDbAdapter.itemListWhichNotDeleted.single()
        assertEquals("db", host.title)
        assertEquals("db.example.com", host.address)
        assertEquals("backend", locator.groupDbAdapter.getItemByLocalId(host.groupId!!).title)
        // The server gave the host its id when the other device's -1 item arrived, and the local
        // row must carry that same id.
        val serverHost = SyncRoutes.of(AccountServer.current()).vault(account).set("host_set").values.single()
        assertEquals(serverHost.get("id").asLong, host.idOnServer)
        // The list can fill after the looper idles, so the check is retried, and the failure
        // message shows the rows read at that moment.
        awaitTrue({ "listed: " + rows(activity) }) { rows(activity).contains("backend") }
    }

    @Test
    fun theNewerChangeWinsADeletedItemStaysDeletedAndA401ChangesNothing() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        val locator = ServiceLocator.getInstance()
        // Both hosts are pushed by a first full sync, which gives each an idOnServer and an
        // updatedAtTime that the laptop's request then uses to address them.
        val webId = locator.hostsApiAdapter.postItem(HostDBModel("web", "web.example.com"))
        val cacheId = locator.hostsApiAdapter.postItem(HostDBModel("cache", "cache.example.com"))
        locator.syncServiceHelper.startFullSync()
        runStartedServices()
        val web = locator.hostsDbAdapter.getItemByLocalId(webId)
        val cache = locator.hostsDbAdapter.getItemByLocalId(cacheId)

        // The laptop renames web and deletes cache after this device's last sync.
        syncFromAnotherDevice(account, """{"host_set": [{"id": ${web.idOnServer}, "updated_at": "${web.updatedAtTime}",
            "label": "${encryptedAsTheApp("web (laptop)")}", "backspace": "default", "address": "${encryptedAsTheApp("web.example.com")}"}],
            "delete_sets": {"host_set": [${cache.idOnServer}]}}""")
        // This device changes both, from the versions it had.
        web.title = "web (phone)"
        // These rows were read before the laptop's change, so both edits start from versions older
        // than the server's.
        locator.hostsApiAdapter.putItem(web)
        cache.title = "cache (phone)"
        locator.hostsApiAdapter.putItem(cache)
        locator.syncServiceHelper.startFullSync()
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())

        // A null filter reads every row, so the single "web (laptop)" row shows that the phone's
        // title lost and that the cache host was not kept.
        val hosts = locator.hostsDbAdapter.getItemList(null)
        assertEquals(listOf("web (laptop)"), hosts.map { it.title })
        // Status 1 marks a change still waiting to be sent (see the 401 case below), so 0 means
        // nothing is pending.
        assertEquals(0, hosts.single().status)
        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        assertEquals("web (laptop)", decryptedAsTheApp(vault.set("host_set").values.single().get("label").asString))
        // Looking up the cache host's server id gives null, so the phone's edit did not bring the
        // deleted host back.
        assertNull(vault.set("host_set")[cache.idOnServer])

        // Without a valid API key the server refuses the sync; the local change waits.
        account.devices.removeIf { it.name != "laptop" }
        // Re-read after the sync, so this edit starts from the laptop's version the sync stored.
        val renamed = locator.hostsDbAdapter.getItemByLocalId(webId)
        renamed.title = "web (offline)"
        locator.hostsApiAdapter.putItem(renamed)
        locator.syncServiceHelper.startFullSync()
        // Only the laptop's device remains on the account, so this device's API key is refused and
        // the sync reports 401.
        assertEquals(listOf(401 to "action_full_sync"), runStartedServices())
        // The row keeps status 1, and the server label below is still the laptop's, so the refused
        // sync changed nothing on either side.
        assertEquals(1, locator.hostsDbAdapter.getItemByLocalId(webId).status)
        assertEquals("web (laptop)", decryptedAsTheApp(vault.set("host_set").values.single().get("label").asString))
    }

    @Test
    fun anotherDevicesMultikeyAndItsHostReachTheKeychainAndTheHostEditor() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        // clearLocalVault does not include multikeys, so they are cleared here and single() below
        // sees only the pulled one.
        ServiceLocator.getInstance().multiKeyDbAdapter.deleteAllItems()
        syncFromAnotherDevice(account, """{"multi_key_set": [{"local_id": 1, "id": -1,
                "name": "${encryptedAsTheApp("Team")}", "username": "${encryptedAsTheApp("ann")}"}],
            "host_set": [{"local_id": 2, "id": -1, "label": "${encryptedAsTheApp("web")}", "backspace": "default",
                "address": "${encryptedAsTheApp("web.example.com")}", "credentials_mode": "multikey"}]}""")

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())
        val multiKey = ServiceLocator.getInstance().multiKeyDbAdapter.itemListWhichNotDeleted.single()
        assertEquals("ann", multiKey.username)

        // A long tap on the row titled "web" opens its editor, where the multikey line must become
        // shown.
        com.server.auditor.ssh.client.sftp.fragments.tapRow(activity.findViewById(R.id.list), long = true) {
            com.server.auditor.ssh.client.sftp.fragments.title(it) == "web"
        }
        assertTrue(com.server.auditor.ssh.client.ssh.terminal.awaitView(activity, R.id.multikey_item).isShown)
        // the multikey's line names the account the sign-in stored
        assertEquals("sync@example.com multikey", activity.findViewById<android.widget.TextView>(R.id.first_multikey_header_text).text.toString())

        // Switches the drawer to the keychain section through its menu action, as a tap on the
        // item would.
        activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
            .performIdentifierAction(R.id.section_keychain, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val keychain = activity.findViewById<RecyclerView>(R.id.recycler_view)
        awaitTrue({ "keychain: " + com.server.auditor.ssh.client.ssh.terminal.texts(keychain) }) {
            // measure(0, 0) leaves both dimensions unspecified, and the fixed layout frame binds
            // the rows. Both run again on each try, since the adapter can fill after the first
            // pass.
            keychain.measure(0, 0)
            keychain.layout(0, 0, 1080, 2000)
            "ann" in com.server.auditor.ssh.client.ssh.terminal.texts(keychain)
        }
    }
}
