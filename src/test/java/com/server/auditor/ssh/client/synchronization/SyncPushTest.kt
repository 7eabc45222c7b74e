/*
 * Checks that local changes reach the server and that server ids come back. Rows are made through
 * the API adapters or through the app's own screens: the host editor, the group editor, the
 * snippet list's delete, the chain editor and the known-host store. runStartedServices then runs
 * the started sync services, and the vault sets from SyncRoutes are compared with local rows.
 * Those sets are keyed by server id, and their encrypted fields are read with decryptedAsTheApp
 * for the signed-in account. Several actions can each start a sync, so results are often compared
 * after distinct().
 */
package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.fragments.layOut
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Local changes of a signed-in account with sync on reach the server: a host saved in the host
 * editor starts the sync itself; a group, an identity, a key, a snippet and a port-forwarding rule
 * saved through their API adapters go with it. Their server ids and update times are stored back,
 * the marked fields are stored encrypted on the server, and a delete reaches it too.
 */
@RunWith(RobolectricTestRunner::class)
class SyncPushTest {

    /**
     * Rows from an earlier test would otherwise be pushed again and break the single() lookups on
     * the server sets.
     */
    @Before
    fun emptyTheVault() = clearLocalVault()

    @Test
    fun localChangesAndADeleteReachTheServerWithTheirServerIdsStoredBack() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        val locator = ServiceLocator.getInstance()
        // The key is posted before the identity because IdentityDBModel takes the key's local id,
        // which the sync must turn into the key's server id.
        val groupId = locator.groupApiAdapter.postItem(GroupDBModel("prod"))
        val keyId = locator.sshKeyApiAdapter.postItem(SshKeyDBModel("deploy key", "", "PRIVATE KEY", "ssh-ed25519 AAAA"))
        locator.identityApiAdapter.postItem(IdentityDBModel("deploy", "s3cret", "deploy user", keyId, null, true))
        locator.snippetApiAdapter.postItem(SnippetDBModel("uptime", "uptime"))

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // The add button opens the "add_actions" sheet, and its remote-host action opens the host
        // editor, with the looper idled after each step so fragments are attached.
        activity.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        (activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.add_remote_host_action).performClick()
        looper.idle()
        activity.findViewById<EditText>(R.id.alias_edit_text).setText("web")
        activity.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout)
            .findViewById<EditText>(R.id.host_edit_text).setText("web.example.com")
        // Saving from the toolbar stores the host and starts the sync by itself, with no call to
        // the sync helper here.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()
        val host = locator.hostsDbAdapter.itemListWhichNotDeleted.single()
        // The rule links the host by its local idInDatabase. It is posted before the services run,
        // so it goes with the same sync.
        locator.pfApiAdapter.postItem(RuleDBModel(host.idInDatabase, "L", "127.0.0.1", 8080, "localhost", 80, "web tunnel"))

        // Opening the activity and saving the host can each start a full sync, and distinct()
        // collapses identical results, so the check needs every sync to succeed.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices().distinct())

        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        val serverHost = vault.set("host_set").values.single()
        // Read again because the host read above was taken before the sync and has no server id
        // yet.
        val storedHost = locator.hostsDbAdapter.getItemByLocalId(host.idInDatabase)
        assertEquals(serverHost.get("id").asLong, storedHost.idOnServer)
        assertEquals(serverHost.get("updated_at").asString, storedHost.updatedAtTime)
        assertEquals(0, storedHost.status)
        // The host's label and address are stored encrypted, as the app encrypts them.
        assertNotEquals("web.example.com", serverHost.get("address").asString)
        assertEquals("web.example.com", decryptedAsTheApp(serverHost.get("address").asString))
        assertEquals("web", decryptedAsTheApp(serverHost.get("label").asString))

        val serverGroup = vault.set("group_set").values.single()
        assertEquals(serverGroup.get("id").asLong, locator.groupDbAdapter.getItemByLocalId(groupId).idOnServer)
        assertEquals("prod", decryptedAsTheApp(serverGroup.get("label").asString))
        val serverKey = vault.set("ssh_key_set").values.single()
        assertEquals(serverKey.get("id").asLong, locator.sshKeyDbAdapter.getItemByLocalId(keyId).idOnServer)
        val serverIdentity = vault.set("identity_set").values.single()
        // The identity's key link is the key's server id, resolved within the same request.
        assertEquals(serverKey.get("id"), serverIdentity.get("ssh_key"))
        assertEquals("s3cret", decryptedAsTheApp(serverIdentity.get("password").asString))
        assertEquals("uptime", decryptedAsTheApp(vault.set("snippet_set").values.single().get("script").asString))
        val serverRule = vault.set("pf_rule_set").values.single()
        // The rule was posted with the host's local id, and the server holds the host's server id.
        assertEquals(serverHost.get("id"), serverRule.get("host"))
        assertEquals(serverRule.get("id").asLong, locator.pfRulesDbAdapter.itemListWhichNotDeleted.single().idOnServer)
        // A status = 1 filter finds changes still waiting. All five adapters must have none, and
        // the host's status was checked above.
        assertTrue(listOf(locator.groupDbAdapter, locator.identityDbAdapter, locator.sshKeyDbAdapter, locator.snippetDbAdapter,
            locator.pfRulesDbAdapter).all { adapter -> adapter.getItemList("status = 1").isEmpty() })

        // A delete reaches the server, and the local row goes once the server has it.
        locator.snippetApiAdapter.deleteItem(locator.snippetDbAdapter.itemListWhichNotDeleted.single())
        // deleteItem only marks the snippet, and this sync sends the delete.
        locator.syncServiceHelper.startFullSync()
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())
        assertTrue(vault.set("snippet_set").isEmpty())
        // getItemCount(null) counts every row, so a row that is only marked deleted would fail
        // this.
        assertFalse(locator.snippetDbAdapter.getItemCount(null) > 0)
    }

    @Test
    fun aKnownHostStoredOnConnectingSyncsAndIsKeptUnshared() {
        signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        // As the connection flow stores an accepted host key: it starts the sync itself.
        app.ui.KnownHostsHelper.addKnownHost(
            com.server.auditor.ssh.client.database.models.KnownHostsDBModel("[127.0.0.1]:2222", "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIB"))

        // addKnownHost starts the sync itself with no screen open, and exactly one successful full
        // sync runs.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices())
        val stored = ServiceLocator.getInstance().knownHostsDbAdapter.itemListWhichNotDeleted.single()
        // An idOnServer above zero shows the server gave the known host an id.
        assertTrue(stored.idOnServer > 0)
        assertFalse(stored.isShared)
    }

    @Test
    fun aGroupSavedInItsEditorAndSnippetsDeletedFromTheListSync() {
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        val locator = ServiceLocator.getInstance()
        // Posted before the activity opens, so the sync that opening starts uploads it, as the
        // size check of one confirms.
        locator.snippetApiAdapter.postItem(SnippetDBModel("uptime", "uptime"))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        runStartedServices()
        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        assertEquals(1, vault.set("snippet_set").size)

        // A new group from the hosts' add sheet: saving it starts the sync.
        activity.findViewById<View>(R.id.material_fab).performClick()
        com.server.auditor.ssh.client.ssh.terminal.idle()
        (activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.add_group_action).performClick()
        com.server.auditor.ssh.client.ssh.terminal.idle()
        activity.findViewById<EditText>(R.id.group_title_editor).setText("prod")
        // The save is done when the editor closes, so the test waits for the save button to leave
        // the view hierarchy.
        activity.findViewById<View>(R.id.group_save_button).performClick()
        com.server.auditor.ssh.client.ssh.terminal.awaitTrue({ "group not saved" }) {
            activity.findViewById<View>(R.id.group_save_button) == null
        }
        // Saving the group starts the sync, and its label arrives encrypted.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices().distinct())
        assertEquals("prod", decryptedAsTheApp(vault.set("group_set").values.single().get("label").asString))

        // The snippet deleted from the list, confirmed: the list's delete starts the sync.
        activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
            .performIdentifierAction(R.id.section_snippets, 0)
        val list = com.server.auditor.ssh.client.ssh.terminal.awaitView(activity, R.id.recycler_view) as androidx.recyclerview.widget.RecyclerView
        // Lays out the list again on each try until the snippet row is bound.
        com.server.auditor.ssh.client.ssh.terminal.awaitTrue({ "no snippet row" }) {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            list.childCount > 0
        }
        // Takes the last child row. The long click goes to its clickable_layout when it has one,
        // or else to the row, to start selection for the bottom bar's delete.
        val row = list.getChildAt(list.childCount - 1)
        row.findViewById<View>(R.id.clickable_layout)?.performLongClick() ?: row.performLongClick()
        com.server.auditor.ssh.client.ssh.terminal.idle()
        activity.findViewById<com.google.android.material.bottomappbar.BottomAppBar>(R.id.bottom_app_bar).menu
            .performIdentifierAction(R.id.delete, 0)
        // The delete asks for confirmation, and the positive button confirms it.
        com.server.auditor.ssh.client.ssh.terminal.awaitTrue { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        com.server.auditor.ssh.client.ssh.terminal.idle()
        // Confirming the delete starts the sync from the list, and the server's snippet set ends
        // empty.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices().distinct())
        assertTrue(vault.set("snippet_set").isEmpty())
    }

    @Test
    fun aStoredHostsChainEditedInItsEditorReachesTheServerAndStays() {
        // a paid account's: the host editor opens the chain editor
        val account = signedInAccount(account = AccountServer.current().addAccount("sync@example.com",
            hexPassword("sync password")).apply { proMode = true })
        TermiusStorage.getInstance().setSyncEnabled(true)
        val locator = ServiceLocator.getInstance()
        // Destructures the three hosts' local ids, which the chain string below uses.
        val (bastion, jump2, relay3) = listOf("bastion", "jump2", "relay3")
            .map { locator.hostsApiAdapter.postItem(HostDBModel(it, "$it.example.internal")) }
        val configId = locator.sshConfigApiAdapter.postItem(SshRemoteConfigDBModel())
        locator.hostsApiAdapter.postItem(HostDBModel("web", "web.example.internal").apply { sshConfigId = configId })
        // The chain is stored as local host ids separated by spaces, with a trailing space, for
        // example "3 4 5 ".
        locator.chainHostApiAdapter.postItem(ChainHostsDBModel(configId, "$bastion $jump2 $relay3 "))
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // This first sync uploads the hosts, the config and the chain, so the server's chain set
        // has the one id kept as chainId.
        runStartedServices()
        val chains = SyncRoutes.of(AccountServer.current()).vault(account).set("host_chain_set")
        val chainId = chains.keys.single()

        // web's editor, its chain: jump2 removed, saved, then the host saved
        tapRow(drawer.findViewById(R.id.list), long = true) { title(it) == "web" }
        // The chain button starts EntityEditor for a result, so the test builds that activity from
        // the recorded intent.
        drawer.findViewById<View>(R.id.ssh_chaining_hosts_button).performClick()
        val request = shadowOf(drawer).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EntityEditor::class.java, request.intent).setup().get()
        val chain = awaitView(editor, R.id.hosts_recycler_view) as RecyclerView
        // Lays out the chain list so that each host row is bound and can be found by its title.
        layOut(chain)
        (0 until chain.childCount).map { chain.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.host_title).text.toString() == "jump2" }
            .findViewById<View>(R.id.remove_host_button).performClick()
        idle()
        // Saving the chain editor sets its result, which is handed back to the drawer by hand
        // before the host is saved from the toolbar.
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        shadowOf(drawer).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
        drawer.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        idle()
        // Saving the host starts the sync that sends the edited chain.
        assertEquals(listOf(200 to "action_full_sync"), runStartedServices().distinct())

        // The server's chain (the same) holds bastion and relay3, and so does the device's after the sync.
        val serverIds = listOf(bastion, relay3).map { locator.hostsDbAdapter.getItemByLocalId(it).idOnServer }
        // The server keeps the same chain id, and its hosts_chain lists the server ids of bastion
        // and relay3 in that order, so the chain was edited in place.
        assertEquals(serverIds, chains[chainId]!!.getAsJsonArray("hosts_chain").map { it.asLong })
        val stored = locator.chainHostsDbAdapter.itemListWhichNotDeleted.single()
        // After the sync the device's row keeps the local-id form with its trailing space, and
        // jump2 is gone.
        assertEquals("$bastion $relay3 ", stored.chainigHosts)
        assertEquals(chainId, stored.idOnServer)
    }
}
