package com.server.auditor.ssh.client.sftp.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.ServiceLocator
import app.ui.KnownHostsHelper
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.sftp.adapters.SftpHostPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The SFTP host picker: its pages, a saved host picked on the Hosts page and browsed in the pane that asked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SftpHostPickerTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSavedHostPickedOnTheHostsPageIsBrowsedInThePane() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        File(root, "notes.txt").writeText("twelve bytes")
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server ->
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            idle()
            KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
            saveHost(server.port)
            drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
            idle()
            val pane = (drawer.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment).firstPanel

            // the pane asks the picker for a connection under the request code its result handler reads
            pane.startActivityForResult(Intent(drawer, SftpHostPickerActivity::class.java), 9583)
            val request = shadowOf(drawer).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SftpHostPickerActivity::class.java, request.intent).setup().get()
            idle()
            val tabs = picker.findViewById<TabLayout>(R.id.tabLayout)
            // signed out: no S3 page
            assertEquals(listOf("Local", "Hosts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            AppLauncher.screenshot(picker, "sftp-host-picker-local")
            tabs.getTabAt(1)!!.select()
            idle()
            AppLauncher.screenshot(picker, "sftp-host-picker")

            val pager = picker.findViewById<ViewPager>(R.id.view_pager)
            val list = (0 until pager.childCount).map { pager.getChildAt(it) }
                .mapNotNull { it.findViewById<RecyclerView?>(R.id.list) }
                .first { it.adapter!!.itemCount > 0 }
            tapRow(list) { it.findViewById<TextView?>(R.id.header_text)?.text?.toString() == "srv" }
            assertEquals(true, picker.isFinishing)
            assertEquals(9583, shadowOf(picker).resultCode)

            shadowOf(drawer).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            awaitTrue({ names(pane).toString() }) { names(pane).containsAll(listOf("docs", "notes.txt")) }
        }
    }

    @Test
    fun theAppFolderPickedOnTheLocalPageTakesADownloadOnAFreshInstall() {
        val root = folder.newFolder("remote")
        File(root, "remote.txt").writeText("from the server")
        val appFolder = File(RuntimeEnvironment.getApplication().filesDir, "private")
        assertEquals(false, appFolder.exists())
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server ->
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            idle()
            KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
            saveHost(server.port)
            drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
            idle()
            val screen = drawer.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment
            val remote = screen.firstPanel
            val hosts = remote.requireView().findViewById<RecyclerView>(R.id.hosts_list)
            tapRow(hosts) { hosts.getChildViewHolder(it) is app.hosts.viewholders.HostViewHolder2 }
            awaitTrue { names(remote).contains("remote.txt") }

            val local = screen.secondPanel
            local.startActivityForResult(Intent(drawer, SftpHostPickerActivity::class.java), 9583)
            val request = shadowOf(drawer).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SftpHostPickerActivity::class.java, request.intent).setup().get()
            idle()
            picker.findViewById<View>(R.id.open_private_directory).performClick()
            idle()
            assertEquals(true, picker.isFinishing)
            assertEquals(true, shadowOf(picker).resultIntent.hasExtra("local_storage"))
            shadowOf(drawer).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            awaitTrue { local.sftpSession != null }

            // the file's menu: send it to the other pane
            val list = remote.requireView().findViewById<RecyclerView>(R.id.sftp_recyclerView)
            layOut(list)
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView?>(R.id.header_text)?.text?.toString() == "remote.txt" }
            row.findViewById<View>(R.id.clickable_layout).performLongClick()
            idle()
            val field = SftpBrowserFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
            val mode = field.get(remote) as androidx.appcompat.view.ActionMode
            remote.onActionItemClicked(mode, mode.menu.findItem(R.id.send))
            awaitTrue({ "app folder: " + appFolder.list()?.toList() }) { File(appFolder, "remote.txt").isFile && names(local).contains("remote.txt") }
            assertEquals("from the server", File(appFolder, "remote.txt").readText())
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

    private fun tapRow(list: RecyclerView, match: (View) -> Boolean) {
        awaitTrue({ "rows: " + list.childCount }) {
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }.any(match)
        }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first(match)
        (row.findViewById<View?>(R.id.clickable_layout) ?: row).performClick()
        idle()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }
}
