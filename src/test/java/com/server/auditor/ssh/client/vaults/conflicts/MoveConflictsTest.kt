/*
 * Drives the drawer's lists under Robolectric to move or copy hosts, port forwarding rules and
 * snippets between the personal and team vaults, then checks the vault ids stored in the database.
 * Each test stores entities through the ServiceLocator's adapters. It selects rows either by long
 * click in a drawer section or by the check box in the hosts list, and picks a vault in the bottom
 * sheet. Where entities left behind still use the moved ones, it follows the router's conflicts
 * activity and clicks one of its buttons. StartedScreens keeps the activities it starts so the
 * After step can end them. The setup and teardown reset the adapters, the offline-account flag and
 * the vaults table, and one test calls ChainHostsCopier directly.
 */
package com.server.auditor.ssh.client.vaults.conflicts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.groups.touchSelectionMenu
import app.hosts.PortForwardingInteractor
import app.copy.ChainHostsCopier
import app.vault.VaultRepository
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.room.VaultEntity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sharing.DatabaseRepository

/**
 * Moving entities to the team vault from the lists' move menu item when others that stay behind
 * use them: the conflicts step the router opens, and what each of its choices does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MoveConflictsTest {

    private val personal = VaultEntity.PERSONAL_VAULT_ID
    /**
     * The vault id every entity is compared with after landing in Team Vault; VaultPickerTest
     * reads the same id from the picker.
     */
    private val team = -2048L
    private val screens = StartedScreens()
    private val locator = ServiceLocator.getInstance()
    /**
     * Set in the Before step to the personal "web" host, which rule() uses as the intermediate
     * host.
     */
    private var hostId = 0L

    @Before
    fun storeAPersonalHost() {
        // These tables keep their rows between tests; identities, SSH configs and their links are
        // emptied only by the tests that add them.
        locator.pfRulesDbAdapter.deleteAllItems()
        locator.chainHostsDbAdapter.deleteAllItems()
        locator.hostsDbAdapter.deleteAllItems()
        // A team member who may edit the team vault, on a plan with vaults (an offline account).
        AppStorage.getInstance().insensitiveKeyValueRepository.edit()
            .putBoolean("offline_account", true)
            .putBoolean("authorized_feature_show_create_team_promo", false)
            .putBoolean("has_edit_shared_entities_permission", true).commit()
        // The default vaults give every sheet three rows, which pickTheTeamVault waits for.
        VaultRepository.ensureDefaultVaults("Owner")
        hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test").apply { encryptedWith = personal })
    }

    @After
    fun end() {
        // Activities are ended first, then the offline flag and all vaults are removed so the next
        // test starts from the defaults again.
        screens.endAll()
        AppStorage.getInstance().insensitiveKeyValueRepository.edit().remove("offline_account").commit()
        runBlocking { VaultRepository.createRepository().deleteAllVaults() }
    }

    /**
     * Measures exactly at 1080 by 2000 and lays out, so that childCount and getChildAt reflect the
     * bound rows when they are read.
     */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list
    }

    /**
     * Saves a type-2 rule through the interactor, with the web host as intermediate host, in the
     * personal vault.
     */
    private fun rule(label: String, port: Int): Long {
        PortForwardingInteractor(locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.pfRulesDbAdapter, locator.pfApiAdapter)
            .saveRule(PortForwardingWizardData(portForwardingType = 2, ruleLabel = label, localPortNumber = port,
                intermediateHostId = hostId, targetEncryptedWith = personal))
        // The rule is found again by label; single() fails if two rules share it, so each test
        // gives its rules distinct labels.
        return locator.pfRulesDbAdapter.itemListWhichNotDeleted.single { it.label == label }.idInDatabase
    }

    /**
     * Opens the drawer's section, selects the row with the title and moves it to the team vault
     * from the bottom bar; the conflicts step the router opens, and its action.
     */
    private fun moveToTheTeamVault(section: Int, title: String): Activity = conflictsStep(pickTheTeamVault(selectInSection(section, title, R.id.move_to_vault)))

    /**
     * Waits until the drawer has started the router, then builds that activity through screens,
     * which ties its end to the After step; returns the created router.
     */
    private fun conflictsStep(drawer: Activity): Activity = screens.start(awaitStarted(drawer, NavigationRouterActivity::class.java)).get()

    /** Opens the drawer's section, selects the row with the title and picks the bottom bar's item; the drawer. */
    private fun selectInSection(section: Int, title: String, item: Int): Activity {
        val drawer = screens.startDrawer()
        // Acting on the drawer's menu item switches the drawer to the section's list.
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(section, 0)
        idle()
        val list = awaitView(drawer, R.id.recycler_view) as RecyclerView
        // The list is laid out again on every call, because rows bind only after the section's
        // data arrives.
        fun row() = (0 until layOut(list).childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == title }
        // On timeout the message lists the texts of every child, showing which titles were there.
        awaitTrue({ (0 until list.childCount).map { com.server.auditor.ssh.client.ssh.terminal.texts(list.getChildAt(it)) }.toString() }) { row() != null }
        // A long click on the row starts the selection, which the bottom bar's items then act on.
        row()!!.findViewById<View>(R.id.clickable_layout).performLongClick()
        idle()
        drawer.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(item, 0)
        return drawer
    }

    /** Selects the hosts list's rows with the titles and opens their vault picker from the ⋮ menu's item (move or copy). */
    private fun hostsVaultPicker(title: String, item: Int, vararg more: String): Activity {
        val drawer = screens.startDrawer()
        val list = drawer.findViewById<RecyclerView>(R.id.list)
        // Titles are checked one at a time, and each row is looked up afresh, since the list may
        // rebind after a check.
        for (each in listOf(title, *more)) {
            fun row() = (0 until layOut(list).childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == each }
            awaitTrue { row() != null }
            row()!!.findViewById<View>(R.id.swivel_check).performClick()
            idle()
        }
        touchSelectionMenu(drawer, item, "hosts-selection-vault-menu")
        return drawer
    }

    /** Picks the vault (the team vault unless named) in the vault sheet shown (the sheet closes); the drawer. */
    private fun pickTheTeamVault(drawer: Activity, tag: String = "EditorVaultSelectorBottomSheetDialogTag", vault: String = "Team Vault"): Activity {
        idle()
        val sheet = (drawer as FragmentActivity).supportFragmentManager
            .findFragmentByTag(tag) as DialogFragment
        val vaults = sheet.requireView().findViewById<RecyclerView>(R.id.vaults_recycler_view)
        // Three rows: the vaults ensureDefaultVaults made in the Before step.
        awaitTrue { layOut(vaults).childCount == 3 }
        (0 until vaults.childCount).map { vaults.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)?.text?.toString() == vault }.performClick()
        idle()
        // Done applies the pick; the sheet must be gone afterwards, which
        // assertFalse(sheet.isAdded) checks.
        sheet.requireView().findViewById<TextView>(R.id.done_text).performClick()
        idle()
        assertFalse(sheet.isAdded)
        return drawer
    }

    @Test
    fun movingARuleWhoseHostAnotherRuleUsesAsksForThatRule() {
        // Both rules use the web host, so moving "tunnel" alone would leave "socks" using a host
        // in another vault.
        val tunnel = rule("tunnel", 1080)
        val socks = rule("socks", 1081)

        val conflicts = moveToTheTeamVault(R.id.section_port_forwarding, "tunnel")
        assertEquals(NavigationRouterActivity.PF_CONFLICTS_ACTION, conflicts.intent.action)
        val move = awaitView(conflicts, R.id.move_button)
        // The list shows a count line, then the rule left behind with its label and port;
        // filtering drops empty text views.
        assertEquals(listOf("1 port forwarding rule", "socks", "1081"), texts(conflicts.findViewById(R.id.list_of_conflicts)).filter { it.isNotEmpty() })
        AppLauncher.screenshot(conflicts, "move_conflicts_port_forwarding")

        move.performClick()
        awaitTrue { conflicts.isFinishing }
        assertEquals(1001, shadowOf(conflicts).resultCode)
        // Move takes the rule left behind along, so both rules and their host end up in the team
        // vault.
        assertEquals(listOf(team, team, team), listOf(
            locator.pfRulesDbAdapter.getItemByLocalId(tunnel)!!.encryptedWith,
            locator.pfRulesDbAdapter.getItemByLocalId(socks)!!.encryptedWith,
            locator.hostsDbAdapter.getItemByLocalId(hostId)!!.encryptedWith))
    }

    @Test
    fun movingAHostFromTheHostsListAsksForTheRuleThatUsesIt() {
        // A host as the host editor makes it: in no vault.
        locator.hostsDbAdapter.editByLocalId(hostId, locator.hostsDbAdapter.getItemByLocalId(hostId)!!.apply { encryptedWith = null })
        val tunnel = rule("tunnel", 1080)

        // Moving the host from the hosts list leaves "tunnel" using it, so the router opens the
        // port forwarding conflicts step.
        val conflicts = conflictsStep(pickTheTeamVault(hostsVaultPicker("web", R.id.move_to_vault), "HostsVaultSelector"))
        assertEquals(NavigationRouterActivity.PF_CONFLICTS_ACTION, conflicts.intent.action)
        awaitView(conflicts, R.id.move_button).performClick()
        awaitTrue { conflicts.isFinishing }
        assertEquals(listOf(team, team), listOf(
            locator.hostsDbAdapter.getItemByLocalId(hostId)!!.encryptedWith,
            locator.pfRulesDbAdapter.getItemByLocalId(tunnel)!!.encryptedWith))
    }

    /** Makes the host a team host whose user and password are shared with it (a shared link); its SSH config's id. */
    private fun teamHostWithSharedCredentials(): Long {
        // Identity and SSH config both sit in the team vault and are marked shared; a shared link
        // joins them, and the host points at the config in credentials_sharing mode.
        val identity = locator.identityDbAdapter.add(IdentityDBModel("deploy", "s3cret", null, false).apply { encryptedWith = team; isShared = true })
        val ssh = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { encryptedWith = team; isShared = true })
        locator.sharedSshConfigIdentityDbAdapter.add(SharedSshConfigIdentityDBModel(ssh, identity).apply { encryptedWith = team })
        locator.hostsDbAdapter.editByLocalId(hostId, locator.hostsDbAdapter.getItemByLocalId(hostId)!!.apply {
            encryptedWith = team; isShared = true; sshConfigId = ssh; credentialsMode = "credentials_sharing" })
        return ssh
    }

    @Test
    fun aTeamHostMovedToPersonalFromTheHostsListGetsItsCredentialsLinkPrivate() {
        val ssh = teamHostWithSharedCredentials()

        // Moved to Personal: the host's link to its user and password is a private one, and it has no credentials mode.
        val drawer = pickTheTeamVault(hostsVaultPicker("web", R.id.move_to_vault), "HostsVaultSelector", "Personal")
        // The move finishes asynchronously, so the test waits for a private link on the same SSH
        // config before checking the host's mode.
        awaitTrue({ "no private link to the credentials" }) { locator.sshConfigIdentityDbAdapter.findItemBySshConfigId(ssh) != null }
        assertNull(locator.hostsDbAdapter.getItemByLocalId(hostId)!!.credentialsMode)
        AppLauncher.screenshot(drawer, "hosts_moved_to_personal")
        // These four tables are not emptied in the Before step, so the test clears them itself.
        listOf(locator.identityDbAdapter, locator.sshConfigDbAdapter, locator.sharedSshConfigIdentityDbAdapter, locator.sshConfigIdentityDbAdapter).forEach { it.deleteAllItems() }
    }

    @Test
    fun aTeamHostCopiedToPersonalFromTheHostsListGetsAPrivateCopyWithItsUserAndPassword() {
        teamHostWithSharedCredentials()

        val drawer = pickTheTeamVault(hostsVaultPicker("web", R.id.copy_to_vault), "HostsVaultSelector", "Personal")
        // The copy keeps the title with " Copy" appended, and the original host stays.
        awaitTrue { locator.hostsDbAdapter.itemListWhichNotDeleted.any { it.title == "web Copy" } }
        AppLauncher.screenshot(drawer, "hosts_copied_to_personal")
        val copy = locator.hostsDbAdapter.itemListWhichNotDeleted.single { it.title == "web Copy" }
        // A personal copy: not shared, no credentials mode, its user and password through a private link.
        val identity = locator.sshConfigIdentityDbAdapter.findItemBySshConfigId(copy.sshConfigId!!)?.let { locator.identityDbAdapter.getItemByLocalId(it.identityId) }
        assertEquals(listOf(false, null, "deploy", "s3cret"), listOf(copy.isShared, copy.credentialsMode, identity?.username, identity?.password))
        listOf(locator.identityDbAdapter, locator.sshConfigDbAdapter, locator.sharedSshConfigIdentityDbAdapter, locator.sshConfigIdentityDbAdapter).forEach { it.deleteAllItems() }
    }

    @Test
    fun aSnippetIsCopiedIntoTheTeamVault() {
        // The snippet is stored with no vault set, which the last assertion relies on.
        val snippet = locator.snippetDbAdapter.add(com.server.auditor.ssh.client.database.models.SnippetDBModel("disk", "df -h"))

        val drawer = pickTheTeamVault(selectInSection(R.id.section_snippets, "disk", R.id.copy_to_vault))
        awaitTrue { locator.snippetDbAdapter.itemListWhichNotDeleted.size == 2 }
        // Copying a snippet into the team vault starts no activity after the pick.
        assertNull("no team-vault setup after the pick", shadowOf(drawer).nextStartedActivity)
        // Sorted by id, the original comes first with no vault and the copy second in the team
        // vault.
        assertEquals(listOf(null, team), locator.snippetDbAdapter.itemListWhichNotDeleted.sortedBy { it.idInDatabase }.map { it.encryptedWith })
        assertEquals(null, locator.snippetDbAdapter.getItemByLocalId(snippet)!!.encryptedWith)
    }

    @Test
    fun removeDeletesTheRuleThatStaysBehind() {
        val tunnel = rule("tunnel", 1080)
        rule("socks", 1081)

        val conflicts = moveToTheTeamVault(R.id.section_port_forwarding, "tunnel")
        // Remove deletes "socks", the rule that stays behind, and still moves "tunnel" with its
        // host.
        awaitView(conflicts, R.id.remove_button).performClick()
        awaitTrue { conflicts.isFinishing }
        assertEquals(listOf("tunnel"), locator.pfRulesDbAdapter.itemListWhichNotDeleted.map { it.label })
        assertEquals(team, locator.pfRulesDbAdapter.getItemByLocalId(tunnel)!!.encryptedWith)
    }

    @Test
    fun hostsMovedTogetherWithTheJumpHostOnlyTheirChainsUseAskNothing() {
        // The jump host and both hosts are in no vault, and each host gets its own config whose
        // chain lists the jump host's id.
        val jump = locator.hostsDbAdapter.add(HostDBModel("jump", "jump.example.test"))
        val hosts = listOf(hostId, locator.hostsDbAdapter.add(HostDBModel("db", "db.example.test")))
        for (id in hosts) {
            val config = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
            locator.chainHostsDbAdapter.add(ChainHostsDBModel(config, jump.toString()))
            locator.hostsDbAdapter.editByLocalId(id, locator.hostsDbAdapter.getItemByLocalId(id)!!.apply { encryptedWith = null; sshConfigId = config })
        }

        // Both chains move with their hosts: no conflicts step, and the jump host moves in too.
        val drawer = pickTheTeamVault(hostsVaultPicker("web", R.id.move_to_vault, "db"), "HostsVaultSelector")
        awaitTrue({ "not moved: ${shadowOf(drawer).peekNextStartedActivity()?.action}" }) {
            (hosts + jump).all { locator.hostsDbAdapter.getItemByLocalId(it)!!.encryptedWith == team }
        }
        // nextStartedActivity is null only if the drawer started nothing.
        assertNull(shadowOf(drawer).nextStartedActivity)
    }

    @Test
    fun copyGivesTheMovedHostsChainACopyOfTheJumpHostAnotherChainUses() {
        // The jump host, both configs, both chains and the db host are put in the personal vault;
        // the web host already is.
        val jump = locator.hostsDbAdapter.add(HostDBModel("jump", "jump.example.test").apply { encryptedWith = personal })
        for (title in listOf("web", "db")) {
            val config = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { encryptedWith = personal })
            locator.chainHostsDbAdapter.add(ChainHostsDBModel(config, jump.toString()).apply { encryptedWith = personal })
            val id = if (title == "web") hostId else locator.hostsDbAdapter.add(HostDBModel(title, "db.example.test").apply { encryptedWith = personal })
            locator.hostsDbAdapter.editByLocalId(id, locator.hostsDbAdapter.getItemByLocalId(id)!!.apply { sshConfigId = config })
        }
        // The rule uses the web host, so moving the rule brings web and its chain along, while
        // db's chain keeps using the jump host.
        rule("tunnel", 1080)

        val conflicts = moveToTheTeamVault(R.id.section_port_forwarding, "tunnel")
        assertEquals(NavigationRouterActivity.ORDINARY_CONFLICTS_ACTION, conflicts.intent.action)
        val copy = awaitView(conflicts, R.id.copy_button)
        // The jump host is listed as the one conflict, with its title and address.
        assertEquals(listOf("1 host", "jump", "jump.example.test"), texts(conflicts.findViewById(R.id.list_of_conflicts)).filter { it.isNotEmpty() })
        AppLauncher.screenshot(conflicts, "move_conflicts_ordinary")

        // Copy moves web together with a new copy of the jump host and leaves the original jump
        // host in place for db's chain.
        copy.performClick()
        awaitTrue { conflicts.isFinishing }
        assertEquals(1001, shadowOf(conflicts).resultCode)
        // The host moves with a copy of the jump host in its chain; the jump host stays for the other chain.
        val web = locator.hostsDbAdapter.getItemByLocalId(hostId)!!
        // The chain stores hop ids as text; with a single hop, trim and toLong give the id of the
        // copied jump host.
        val hop = locator.chainHostsDbAdapter.getChainHostByConfigId(web.sshConfigId!!)!!.chainigHosts.trim().toLong()
        val copied = locator.hostsDbAdapter.getItemByLocalId(hop)!!
        assertEquals(listOf(team, team, "jump.example.test"), listOf(web.encryptedWith, copied.encryptedWith, copied.address))
        assertEquals(personal, locator.hostsDbAdapter.getItemByLocalId(jump)!!.encryptedWith)
    }

    @Test
    fun aCopiedChainIsStoredInTheVaultOfTheChainItCopies() {
        val jump = locator.hostsDbAdapter.add(HostDBModel("jump", "jump.example.test").apply { encryptedWith = team })
        val config = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { encryptedWith = team })
        val chain = ChainHostsDBModel(config, jump.toString()).apply { encryptedWith = team }
        // The chain's own id is set before copying, from the id add returns.
        chain.idInDatabase = locator.chainHostsDbAdapter.add(chain)

        // The copier's second argument is the team vault, and the stored copy must be in that
        // vault too.
        val copied = ChainHostsCopier(DatabaseRepository(), "no_credentials_sharing").copyEntity(chain, team)!!

        assertEquals(listOf(team), listOf(locator.chainHostsDbAdapter.getItemByLocalId(copied.idInDatabase)!!.encryptedWith))
    }
}
