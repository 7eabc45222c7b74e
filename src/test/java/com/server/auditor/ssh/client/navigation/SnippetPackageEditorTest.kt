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
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.decryptedAsTheApp
import com.server.auditor.ssh.client.synchronization.inATeam
import com.server.auditor.ssh.client.synchronization.runStartedServices
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment
import app.di.ServiceLocator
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
}
