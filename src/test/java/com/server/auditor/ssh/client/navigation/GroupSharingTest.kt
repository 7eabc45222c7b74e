/*
 * Drives the flow that shares a group with the team, running under Robolectric at a fixed phone
 * size with native graphics so screenshots can be taken. Each test seeds the local vault through
 * the ServiceLocator adapters and opens the group in the drawer's GroupsFragment. It then triggers
 * the toolbar's share item and works in the GroupSharingActivity that starts. Results are checked
 * in the local rows (shared flags, encryptedWith, tag links) and in the activity result. The first
 * test also checks the account server's vault after the started sync runs. Setup empties the vault
 * and stores a team name, and teardown ends every screen started through StartedScreens.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import accountserver.AccountServer
import accountserver.SyncRoutes
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.inATeam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Sharing a group with the team from the opened group's menu in the hosts list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GroupSharingTest {

    /**
     * Records the activities this test starts so that end() can tear them all down after each
     * test.
     */
    private val screens = StartedScreens()
    private val locator = ServiceLocator.getInstance()

    @Before
    fun storeATeam() {
        // Every test starts from an empty local vault with a team name set. Each test grants, or
        // withholds, the edit right in its own way.
        clearLocalVault()
        TermiusStorage.getInstance().setTeamName("Ops")
    }

    @After
    fun end() = screens.endAll()

    /**
     * Writes the edit-shared-entities flag directly into the insensitive settings with apply().
     * The chain test uses this instead of an account refresh through inATeam.
     */
    private fun editRight(allowed: Boolean) =
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("has_edit_shared_entities_permission", allowed).apply()

    /** The drawer with the group opened; its menu. */
    private fun openGroupMenu(groupId: Long): Pair<Activity, android.view.Menu> {
        // Assumes the fragment in content_frame is a GroupsFragment. The cast throws if the drawer
        // opens on another screen.
        val drawer = screens.startDrawer()
        (drawer.supportFragmentManager().findFragmentById(R.id.content_frame) as app.groups.GroupsFragment).openGroup(groupId)
        // Lets pending work run so that the opened group's toolbar menu is in place before it is
        // returned.
        idle()
        return drawer to drawer.findViewById<Toolbar>(R.id.toolbar).menu
    }

    private fun Activity.supportFragmentManager() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager

    @Test
    fun theOpenedGroupIsSharedWithItsHostsAndTagsFromItsMenu() {
        // The team's owner: the account refresh stores the team and its edit right.
        val account = inATeam("Admin")
        // The tree: Prod holds the db host and the nested group Replicas, which holds the replica
        // host. The web host has no group and must stay personal, and db alone carries the sql
        // tag.
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod"))
        val nestedId = locator.groupDbAdapter.add(GroupDBModel("Replicas").apply { parentGroupId = groupId })
        val dbId = locator.hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { setGroupId(groupId) })
        val replicaId = locator.hostsDbAdapter.add(HostDBModel("replica", "r.example.internal").apply { setGroupId(nestedId) })
        val webId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        val tagId = locator.tagDbAdapter.add(TagDBModel("sql"))
        locator.tagHostDbAdapter.add(TagHostDBModel(tagId, dbId))

        val (drawer, menu) = openGroupMenu(groupId)
        assertTrue(menu.findItem(R.id.share_group_with_team).isVisible)
        menu.performIdentifierAction(R.id.share_group_with_team, 0)
        // awaitStarted yields the intent the drawer launched. screens.start builds the activity
        // from it so that end() can close it later.
        val sharing = screens.start(awaitStarted(drawer, GroupSharingActivity::class.java)).get()
        val share = awaitView(sharing, R.id.share_group)
        assertEquals("Share Prod with your team", sharing.findViewById<TextView>(R.id.title_text).text.toString())
        AppLauncher.screenshot(sharing, "group_sharing_confirm")

        share.performClick()
        val done = awaitView(sharing, R.id.done_button)
        AppLauncher.screenshot(sharing, "group_sharing_done")
        // Sharing reaches into nested groups, so both Prod and Replicas must be shared and have
        // status 1.
        for (id in listOf(groupId, nestedId)) {
            val group = locator.groupDbAdapter.getItemByLocalId(id)!!
            assertTrue(group.isShared)
            assertEquals(1, group.status)
        }
        for (id in listOf(dbId, replicaId)) {
            val host = locator.hostsDbAdapter.getItemByLocalId(id)!!
            // Pairs the shared flag with encryptedWith in one assertion, so a failure shows both
            // values. The hosts of both groups, including the nested one, must match.
            assertEquals(true to -2048L, host.isShared to host.encryptedWith)
        }
        assertFalse("a host outside the group stays personal", locator.hostsDbAdapter.getItemByLocalId(webId)!!.isShared)
        // The host links to the team vault's tag of that title; the link and the tag are shared.
        val links = locator.tagHostDbAdapter.getTagHostsByHostId(dbId)
        // single() requires exactly one of db's tag links to point at a tag with encryptedWith
        // -2048. A duplicate shared tag, or none at all, fails here.
        val link = links.single { locator.tagDbAdapter.getItemByLocalId(it.tagId)!!.encryptedWith == -2048L }
        val tag = locator.tagDbAdapter.getItemByLocalId(link.tagId)!!
        assertEquals(listOf(true, true, "sql"), listOf(link.isShared, tag.isShared, tag.title))

        done.performClick()
        assertTrue(sharing.isFinishing)
        // Pressing done finishes the sharing screen with RESULT_OK set for the screen that started
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(sharing).resultCode)

        // The sync the share started takes the groups and hosts to the server in the team vault.
        runStartedServices()
        val vault = SyncRoutes.of(AccountServer.current()).vault(account)
        // Maps each server record's encrypted_with to a Long, turning a JSON null into Kotlin null
        // so that personal records can be compared as well.
        fun vaults(set: String) = vault.set(set).values.map { it.get("encrypted_with").let { v -> if (v.isJsonNull) null else v.asLong } }
        assertEquals(listOf(-2048L, -2048L), vaults("group_set"))
        // Null sorts as 0, so the list orders as [-2048, -2048, null] whatever order the server
        // returns the three hosts in. Only the web host stays personal.
        assertEquals(listOf(-2048L, -2048L, null), vaults("host_set").sortedBy { it ?: 0 })
        // The server's answer keeps them shared here.
        assertTrue(locator.groupDbAdapter.getItemByLocalId(groupId)!!.isShared && locator.hostsDbAdapter.getItemByLocalId(dbId)!!.isShared)
    }

    @Test
    fun aHostTheGroupChainsThroughIsMovedInBeforeTheShare() {
        // The edit right comes only from the settings flag here; no team account is set up with
        // inATeam.
        editRight(true)
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod"))
        val jumpId = locator.hostsDbAdapter.add(HostDBModel("jump", "jump.example.internal"))
        // db's SSH config chains through the jump host, which lies outside the group. The chain
        // row holds the host's id as a string.
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
        locator.chainHostsDbAdapter.add(ChainHostsDBModel(configId, jumpId.toString()))
        locator.hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { setGroupId(groupId); sshConfigId = configId })

        val (drawer, menu) = openGroupMenu(groupId)
        menu.performIdentifierAction(R.id.share_group_with_team, 0)
        val sharing = screens.start(awaitStarted(drawer, GroupSharingActivity::class.java)).get()
        val move = awaitView(sharing, R.id.move_and_share_button)
        val hosts = sharing.findViewById<RecyclerView>(R.id.hosts_list_view)
        // One row, for the single host outside the group that the chain reaches.
        assertEquals(1, hosts.adapter!!.itemCount)
        AppLauncher.screenshot(sharing, "group_sharing_move_hosts")

        move.performClick()
        awaitView(sharing, R.id.done_button)
        val jump = locator.hostsDbAdapter.getItemByLocalId(jumpId)!!
        // Moving places the jump host inside the shared group, and it is shared along with it.
        assertEquals(groupId, jump.groupId)
        assertTrue(jump.isShared)
    }

    @Test
    fun aMemberWithoutTheEditRightIsRefused() {
        inATeam("Member")
        // Confirms a team is stored, so the refusal below comes from the missing edit right and
        // not from the lack of a team.
        assertTrue(TermiusStorage.getInstance().hasTeam())
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod"))
        locator.hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { setGroupId(groupId) })

        val (drawer, menu) = openGroupMenu(groupId)
        menu.performIdentifierAction(R.id.share_group_with_team, 0)
        idle()
        // Nothing was started, the refusal shows only as a toast, and the group stays personal.
        assertNull(shadowOf(drawer).nextStartedActivity)
        assertEquals("Your team does not let you edit shared hosts, so you can't share this group.", ShadowToast.getTextOfLatestToast())
        assertFalse(locator.groupDbAdapter.getItemByLocalId(groupId)!!.isShared)
    }
}
