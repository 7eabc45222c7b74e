package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import accountserver.AccountServer
import accountserver.SyncRoutes
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.widget.VaultPickerSheet
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.decryptedAsTheApp
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.server.auditor.ssh.client.synchronization.inATeam
import com.server.auditor.ssh.client.synchronization.runStartedServices
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import app.di.ServiceLocator
import app.signout.SignOutHelper
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetPackageEditorTest {

    private val packages = ServiceLocator.getInstance().snippetPackageDbAdapter

    /** The service locator, and so its database, outlives each test's application. */
    @Before
    fun emptyThePackages() = packages.deleteAllItems()

    private fun openEditor(): SnippetPackagesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SnippetPackagesActivity::class.java)
            .setAction("actionEditPackage")
        return Robolectric.buildActivity(SnippetPackagesActivity::class.java, intent).setup().get()
    }

    @Test
    fun newPackageIsStoredAndTheScreenReturnsItsId() {
        val activity = openEditor()
        val name = awaitView(activity, R.id.name_edit_text) as EditText
        name.setText("Deploy")
        AppLauncher.screenshot(activity, "snippet_package_editor")
        awaitView(activity, R.id.action_bar_save_button).performClick()

        awaitTrue { activity.isFinishing }
        val stored = packages.itemListWhichNotDeleted.single { it.label == "Deploy" }
        assertEquals(178, shadowOf(activity).resultCode)
        assertEquals(stored.idInDatabase, shadowOf(activity).resultIntent.getLongExtra("savedPackageIdKey", -1L))
        assertEquals(1, stored.status)
    }

    @Test
    fun saveStaysOffWhileTheNameIsBlank() {
        val activity = openEditor()
        val name = awaitView(activity, R.id.name_edit_text) as EditText
        val save = awaitView(activity, R.id.action_bar_save_button)
        awaitTrue { !save.isEnabled }

        name.setText("Ops")
        assertTrue(save.isEnabled)
        name.setText("   ")
        assertFalse(save.isEnabled)
        assertTrue(packages.itemListWhichNotDeleted.isEmpty())
    }

    /** Snippets, the package's row long-pressed and the selection's Edit: the package editor it starts. */
    private fun editPackage(main: SshNavigationDrawerActivity, label: String): SnippetPackagesActivity {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        tapRow(main.findViewById(R.id.recycler_view), long = true) { title(it) == label }
        main.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.edit, 0)
        return Robolectric.buildActivity(SnippetPackagesActivity::class.java, awaitStarted(main, SnippetPackagesActivity::class.java)).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aMemberWithoutTheEditRightIsRefusedATeamPackageButRenamesAPersonalOne() {
        val account = inATeam("Member").apply { proMode = true } // a paid team's: the editor shows the vault selector
        ServiceLocator.getInstance().snippetPackageApiAdapter.postItem(SnippetPackageDBModel("ops kit", true, -2048L))
        ServiceLocator.getInstance().snippetPackageApiAdapter.postItem(SnippetPackageDBModel("mine"))
        val main = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        runStartedServices()

        val team = editPackage(main, "ops kit")
        for (button in listOf(R.id.action_bar_save_button, R.id.action_bar_back_button)) assertShowsArt(awaitView(team, button))
        val name = awaitView(team, R.id.name_edit_text) as EditText
        awaitTrue({ "the team package's name is not locked" }) { !name.isEnabled }
        AppLauncher.screenshot(team, "snippet_package_editor_team_locked")
        name.setText("ops kit 2")
        awaitView(team, R.id.action_bar_save_button).performClick()
        awaitTrue({ "no owner-only alert" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(team.getString(R.string.alert_edit_only_owner), alert.findViewById<TextView>(android.R.id.message).text.toString())
        AppLauncher.screenshot(alert.window!!.decorView, "snippet_package_editor_team_refused")
        alert.dismiss()
        // Its vault selector (a move to Personal) is refused as Save is: the alert again, no vault sheet.
        awaitView(team, R.id.vault_selector).findViewById<View>(R.id.item).performClick()
        awaitTrue({ "the vault move was not refused" }) { ShadowDialog.getLatestDialog().let { it !== alert && it?.findViewById<TextView>(android.R.id.message)?.text?.toString() == team.getString(R.string.alert_edit_only_owner) } }
        assertEquals(null, team.supportFragmentManager.findFragmentByTag("EditorVaultSelectorBottomSheetDialogTag"))
        AppLauncher.screenshot(ShadowDialog.getLatestDialog().window!!.decorView, "snippet_package_editor_team_move_refused")
        assertFalse(team.isFinishing)
        assertEquals(emptyList<Pair<Int, String?>>(), runStartedServices())

        val mine = editPackage(main, "mine")
        val mineName = awaitView(mine, R.id.name_edit_text) as EditText
        awaitTrue { mineName.text.toString() == "mine" }
        assertTrue(mineName.isEnabled)
        awaitView(mine, R.id.vault_selector).findViewById<View>(R.id.item).performClick()
        awaitTrue({ "the personal package's vault sheet did not open" }) { mine.supportFragmentManager.findFragmentByTag("EditorVaultSelectorBottomSheetDialogTag") != null }
        mineName.setText("mine 2")
        awaitView(mine, R.id.action_bar_save_button).performClick()
        awaitTrue { mine.isFinishing }
        runStartedServices()
        assertEquals(listOf("mine 2" to null, "ops kit" to -2048L), packages.itemListWhichNotDeleted.map { it.label to it.encryptedWith }.sortedBy { it.first })
        val server = SyncRoutes.of(AccountServer.current()).vault(account).set("package_set").values
        assertEquals(listOf("mine 2" to false, "ops kit" to true), server.map { decryptedAsTheApp(it.get("label").asString) to it.get("is_shared").asBoolean }.sortedBy { it.first })
    }

    /** The package's editor (once loaded): its vault selector, the vault of the name picked and Done; the credentials sheet that follows. */
    private fun moveTo(editor: SnippetPackagesActivity, vault: String): VaultPickerSheet {
        awaitTrue { (awaitView(editor, R.id.name_edit_text) as EditText).text.isNotEmpty() }
        awaitView(editor, R.id.vault_selector).findViewById<View>(R.id.item).performClick()
        var list = RecyclerView(editor)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == vault }
        awaitTrue({ "no $vault row" }) {
            list = (editor.supportFragmentManager.findFragmentByTag("EditorVaultSelectorBottomSheetDialogTag") as? VaultSelectorItem)
                ?.view?.findViewById(R.id.vaults_recycler_view) ?: return@awaitTrue false
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            row() != null
        }
        row()!!.performClick()
        idle()
        list.rootView.findViewById<View>(R.id.done_text).performClick()
        var kind: VaultPickerSheet? = null
        awaitTrue({ "no credentials sheet" }) {
            kind = editor.supportFragmentManager.fragments.filterIsInstance<VaultPickerSheet>().firstOrNull { it.view?.isLaidOut == true }
            kind != null
        }
        return kind!!
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun anOwnerMovesAPackageWithItsSnippetsHostOutOfTheTeamVaultAndBackByTappingHowCredentialsGo() {
        val account = inATeam("Admin").apply { proMode = true }
        val locator = ServiceLocator.getInstance()
        val tables = listOf(locator.snippetHostDbAdapter, locator.snippetDbAdapter, locator.hostsDbAdapter, locator.identityDbAdapter, locator.sshConfigDbAdapter,
            locator.telnetConfigDbAdapter, locator.sharedSshConfigIdentityDbAdapter, locator.sharedTelnetConfigIdentityDbAdapter,
            locator.sshConfigIdentityDbAdapter, locator.telnetConfigIdentityDbAdapter)
        tables.forEach { it.deleteAllItems() }
        val packageId = locator.snippetPackageApiAdapter.postItem(SnippetPackageDBModel("ops kit", true, -2048L))
        // The host's user and password, its SSH and telnet configs' shared link to them.
        val identityId = locator.identityApiAdapter.postItem(IdentityDBModel("deploy", "s3cret", null, false).apply { encryptedWith = -2048L; isShared = true })
        val sshId = locator.sshConfigApiAdapter.postItem(SshRemoteConfigDBModel().apply { encryptedWith = -2048L; isShared = true })
        val telnetId = locator.telnetConfigApiAdapter.postItem(TelnetRemoteConfigDBModel().apply { encryptedWith = -2048L; isShared = true })
        locator.sharedSshConfigIdentityApiAdapter.postItem(SharedSshConfigIdentityDBModel(sshId, identityId).apply { encryptedWith = -2048L })
        locator.sharedTelnetConfigIdentityApiAdapter.postItem(SharedTelnetConfigIdentityDBModel(telnetId, identityId).apply { encryptedWith = -2048L })
        val hostId = locator.hostsApiAdapter.postItem(HostDBModel("web", "web.example.test").apply { encryptedWith = -2048L; isShared = true; sshConfigId = sshId; telnetConfigId = telnetId; credentialsMode = "credentials_sharing" })
        val snippetId = locator.snippetApiAdapter.postItem(SnippetDBModel("disk", "df -h").apply { setPackageId(packageId); encryptedWith = -2048L; isShared = true })
        locator.snippetHostApiAdapter.postItem(SnippetHostDBModel(snippetId, hostId).apply { encryptedWith = -2048L; isShared = true })
        val main = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        runStartedServices()
        fun here() = listOf(packages.getItemByLocalId(packageId)!!.encryptedWith, locator.hostsDbAdapter.getItemByLocalId(hostId)!!.encryptedWith)
        fun shared() = listOf("package_set", "host_set").map { SyncRoutes.of(AccountServer.current()).vault(account).set(it).values.single().get("is_shared").asBoolean }
        fun links() = listOf("", "shared_").flatMap { kind -> listOf("ssh", "telnet").map { SyncRoutes.of(AccountServer.current()).vault(account).set("${kind}${it}_config_identity_set").size } }

        // A finger on a choice's title picks it: the package, and the host its snippet runs on, go to Personal, then back.
        val editor = editPackage(main, "ops kit")
        val sheet = moveTo(editor, "Personal")
        AppLauncher.screenshot(sheet.requireDialog().window!!.decorView, "snippet_package_editor_credentials_kind")
        tap(sheet.requireView().findViewById(R.id.private_mode_title))
        awaitTrue({ "not moved to Personal: ${here()}" }) { -2048L !in here() }
        runStartedServices()
        assertEquals(listOf(false, false), shared())
        // Kept private: the host's SSH and telnet links to its credentials are private ones, here and on the server.
        assertEquals(listOf(true, true, null), listOf(locator.sshConfigIdentityDbAdapter.findItemBySshConfigId(sshId) != null,
            locator.telnetConfigIdentityDbAdapter.findItemByTelnetConfigId(telnetId) != null, locator.hostsDbAdapter.getItemByLocalId(hostId)!!.credentialsMode))
        assertEquals(listOf(1, 1, 0, 0), links())

        // In the same editor, after the sync: back to the team vault, and a new name saved.
        tap(moveTo(editor, "Team Vault").requireView().findViewById(R.id.shared_mode_title))
        awaitTrue({ "not moved to the team vault: ${here()}" }) { here() == listOf(-2048L, -2048L) }
        runStartedServices()
        assertEquals(listOf(true, true), shared())
        assertEquals(listOf(0, 0, 1, 1), links()) // the host's SSH and telnet links to its credentials, shared
        (awaitView(editor, R.id.name_edit_text) as EditText).setText("ops kit 2")
        awaitView(editor, R.id.action_bar_save_button).performClick()
        awaitTrue { editor.isFinishing }
        runStartedServices()
        assertEquals(listOf("ops kit 2", -2048L), packages.getItemByLocalId(packageId)!!.let { listOf(it.label, it.encryptedWith) })
        val server = SyncRoutes.of(AccountServer.current()).vault(account).set("package_set").values.single()
        assertEquals(listOf("ops kit 2", -2048L), listOf(decryptedAsTheApp(server.get("label").asString), server.get("encrypted_with").asLong))

        // Logged out and signed in again: the team host opens in its editor with its user and password.
        SignOutHelper.signOutIfSignedIn(main, false)
        signedInAccount(account = account)
        TermiusStorage.getInstance().setSyncEnabled(true)
        locator.syncServiceHelper.startProfileAndBulkSync()
        runStartedServices()
        val hosts = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        tapRow(hosts.findViewById(R.id.list), long = true) { title(it) == "web" }
        awaitTrue({ "no credentials in the editor" }) { listOf(R.id.ssh_username_edit_text, R.id.ssh_password_edit_text).map { hosts.findViewById<EditText>(it)?.text?.toString() } == listOf("deploy", "s3cret") }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the fields' hint animations end
        AppLauncher.screenshot(hosts, "snippet_package_editor_team_host_signed_in_again")
        // The database outlives the test: later ones find none of its hosts, snippets and credentials.
        tables.forEach { it.deleteAllItems() }
    }
}
