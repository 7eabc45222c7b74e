package com.server.auditor.ssh.client.sftp.fragments

import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.connection.ConnectionStatus
import app.di.ServiceLocator
import app.hosts.viewholders.HostViewHolder2
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.valmenex.termius.libtermius.wrappers.SessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The terminal's SFTP tab: a remote file opened in an editor runs the editor in a new terminal session to the pane's host. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SftpSessionTabTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun editInTerminalStartsASessionToThePanesHostRunningTheEditor() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        File(root, "docs/notes.txt").writeText("twelve bytes")
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server ->
            val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            idle()
            KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
            saveHost(server.port)
            // the tab as the terminal screen shows it, in the content frame under the tab bar
            val tab = SftpSessionFragment()
            activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, tab).commitNow()
            idle()
            val pane = tab.firstPanel
            val hosts = pane.requireView().findViewById<RecyclerView>(R.id.hosts_list)
            tapRow(hosts) { hosts.getChildViewHolder(it) is HostViewHolder2 }
            awaitTrue { names(pane).contains("docs") }
            val list = pane.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView)
            tapRow(list) { it.findViewById<TextView?>(R.id.header_text)?.text?.toString() == "docs" }
            awaitTrue { names(pane).contains("notes.txt") }
            AppLauncher.screenshot(activity, "sftp-session-tab")
            val before = SessionManager.getInstance().activeTerminalConnection.size

            // long-press the file, "Edit in terminal", pick vim
            tapRow(list, long = true) { it.findViewById<TextView?>(R.id.header_text)?.text?.toString() == "notes.txt" }
            val field = SftpBrowserFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
            val mode = field.get(pane) as ActionMode
            pane.onActionItemClicked(mode, mode.menu.findItem(R.id.edit_in_terminal))
            idle()
            val editors = ShadowDialog.getLatestDialog() as AlertDialog
            val group = editors.findViewById<RadioGroup>(R.id.editors_radio_group)!!
            group.check(group.getChildAt(1).id)
            editors.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()

            awaitTrue({ SessionManager.getInstance().activeTerminalConnection.map { it.connectionStatus }.toString() }) {
                SessionManager.getInstance().activeTerminalConnection.size == before + 1 &&
                    SessionManager.getInstance().activeTerminalConnection.last().connectionStatus == ConnectionStatus.success
            }
            val session = SessionManager.getInstance().activeTerminalConnection.last()
            assertEquals(server.port, session.sshProperties!!.port)
            assertEquals("vim '/docs/notes.txt'; exit", session.sshProperties!!.startupSnippet!!.script)
        }
    }

    private fun saveHost(port: Int) {
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.groupDbAdapter.deleteAllItems()
        val vaults = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).vaultDao()
        runBlocking { vaults.getCheckedVaults().forEach { vaults.deleteVaultById(it.id) } }
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { this.port = port })
        val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        locator.hostsDbAdapter.add(HostDBModel("srv", "127.0.0.1").apply { sshConfigId = configId })
    }

    private fun names(pane: SftpBrowserFragment): List<String> {
        val adapter = pane.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView).adapter as app.sftp.ui.FileListAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).name }
    }

    private fun tapRow(list: RecyclerView, long: Boolean = false, match: (View) -> Boolean) {
        awaitTrue {
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }.any(match)
        }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first(match)
        val target = row.findViewById<View?>(R.id.clickable_layout) ?: row
        if (long) target.performLongClick() else target.performClick()
        idle()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }
}
