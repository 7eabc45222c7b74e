package com.server.auditor.ssh.client.sftp.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.hosts.viewholders.HostViewHolder2
import app.ui.KnownHostsHelper
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import viewholders.HeaderItemViewHolder
import java.io.File
import kotlin.random.Random

/** The drawer's SFTP section on a local SSH server's files: browsing them, changing them and copying them to and from local storage. */
@RunWith(RobolectricTestRunner::class)
class SftpPaneTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: LocalSshServer

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun aSavedHostIsPickedAndItsFoldersEnteredLeftAndListedAgain() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        File(root, "docs/notes.txt").writeText("twelve bytes")
        val pane = openPane(root)

        tapRow(files(pane)) { title(it) == "docs" }
        awaitTrue { names(pane).contains("notes.txt") }
        assertEquals("/docs", pane.currentPath)

        tapRow(files(pane)) { title(it) == ".." }
        awaitTrue { names(pane).contains("docs") }
        assertEquals("/", pane.currentPath)

        File(root, "added.txt").writeText("x")
        pane.refresh()
        awaitTrue { names(pane).contains("added.txt") }
    }

    @Test
    fun foldersAreMadeFilesRenamedChangedAndRemovedAndAnExistingNameIsRefused() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        File(root, "a.txt").writeText("a")
        val pane = openPane(root)

        // a new folder through the path bar's menu; the same name again is refused
        newFolder(pane, "made")
        awaitTrue({ "names " + names(pane) + ", toast " + ShadowToast.getTextOfLatestToast() }) { File(root, "made").isDirectory && names(pane).contains("made") }
        newFolder(pane, "made")
        awaitTrue({ "toast " + ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true }

        // the selection's menu: rename, permissions, delete
        selectionAction(pane, "a.txt", R.id.rename)
        typeAndConfirm(R.id.editTextDialog, "b.txt")
        awaitTrue({ "names " + names(pane) + ", toast " + ShadowToast.getTextOfLatestToast() }) { File(root, "b.txt").exists() && names(pane).contains("b.txt") }
        // inside a folder too
        File(root, "docs/c.txt").writeText("c")
        tapRow(files(pane)) { title(it) == "docs" }
        awaitTrue { names(pane).contains("c.txt") }
        selectionAction(pane, "c.txt", R.id.rename)
        typeAndConfirm(R.id.editTextDialog, "d.txt")
        awaitTrue({ "names " + names(pane) + ", toast " + ShadowToast.getTextOfLatestToast() }) { File(root, "docs/d.txt").exists() && names(pane).contains("d.txt") }
        tapRow(files(pane)) { title(it) == ".." }
        awaitTrue { names(pane).contains("b.txt") }

        selectionAction(pane, "b.txt", R.id.permission)
        val permissions = ShadowDialog.getLatestDialog() as AlertDialog
        permissions.findViewById<CheckBox>(R.id.CheckBoxExeO)!!.isChecked = true
        permissions.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitTrue { File(root, "b.txt").canExecute() }

        selectionAction(pane, "made", R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitTrue { !File(root, "made").exists() && !names(pane).contains("made") }
    }

    @Test
    fun aRemoteFileIsDownloadedToLocalStorageAndALocalOneUploadedWithProgress() {
        val root = folder.newFolder("remote")
        val remoteBytes = Random(1).nextBytes(100_000)
        File(root, "remote.bin").writeBytes(remoteBytes)
        val privateRoot = File(TermiusApplication.getInstance().filesDir, "private").apply { mkdirs() }
        val localBytes = Random(2).nextBytes(70_000)
        File(privateRoot, "local.bin").writeBytes(localBytes)
        val remote = openPane(root)

        // the second pane's local storage entry opens the picker; its app folder comes back as the host
        val activity = remote.requireActivity()
        val local = (remote.parentFragment as SftpFragment).secondPanel
        val hosts = local.requireView().findViewById<RecyclerView>(R.id.hosts_list)
        tapRow(hosts) { hosts.getChildViewHolder(it) is HeaderItemViewHolder }
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, request.intent).setup().get()
        picker.findViewById<View>(R.id.open_private_directory).performClick()
        idle()
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        awaitTrue { names(local).contains("local.bin") }

        selectionAction(remote, "remote.bin", R.id.send)
        val download = ShadowDialog.getLatestDialog() as AlertDialog
        awaitTrue { !download.isShowing && names(local).contains("remote.bin") }
        assertArrayEquals(remoteBytes, File(privateRoot, "remote.bin").readBytes())
        assertEquals(100, download.findViewById<ProgressBar>(R.id.progressBarSubscript)!!.progress)

        selectionAction(local, "local.bin", R.id.send)
        val upload = ShadowDialog.getLatestDialog() as AlertDialog
        awaitTrue { !upload.isShowing }
        assertArrayEquals(localBytes, File(root, "local.bin").readBytes())
        // the remote pane, where the file went, is listed again
        awaitTrue { names(remote).contains("local.bin") }
        assertEquals(100, upload.findViewById<ProgressBar>(R.id.progressBarSubscript)!!.progress)
    }

    /** The drawer's SFTP section with its first pane connected to a saved host of the server. */
    private fun openPane(root: File): SftpBrowserFragment {
        server = LocalSshServer("user", "secret", sftpRoot = root.toPath())
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        saveHost(server.port)

        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
        idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment
        val pane = screen.firstPanel
        // the pane starts on the host list; a tap on the saved host connects it
        val hosts = pane.requireView().findViewById<RecyclerView>(R.id.hosts_list)
        tapRow(hosts) { hosts.getChildViewHolder(it) is HostViewHolder2 }
        awaitTrue { names(pane).isNotEmpty() }
        return pane
    }

    /** The path bar menu's "New folder" (its popup is AndroidX's, which the test host does not record). */
    private fun newFolder(pane: SftpBrowserFragment, name: String) {
        pane.actionModePresenter.actionsField.onPathOpened(pane.actionModePresenter.headerTitle)
        typeAndConfirm(R.id.editTextDialog, name)
    }

    /** Long-presses the row of the name and picks the item of the selection's menu. */
    private fun selectionAction(pane: SftpBrowserFragment, name: String, itemId: Int) {
        val list = files(pane)
        layOut(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title(it) == name }
        row.findViewById<View>(R.id.clickable_layout).performLongClick()
        idle()
        val field = SftpBrowserFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
        val mode = field.get(pane) as ActionMode
        pane.onActionItemClicked(mode, mode.menu.findItem(itemId))
        idle()
    }

    private fun typeAndConfirm(fieldId: Int, text: String) {
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(fieldId)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun saveHost(port: Int) {
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.groupDbAdapter.deleteAllItems()
        // the host belongs to no vault: vaults other tests checked would hide it
        val vaults = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).vaultDao()
        runBlocking { vaults.getCheckedVaults().forEach { vaults.deleteVaultById(it.id) } }
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { this.port = port })
        val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        locator.hostsDbAdapter.add(HostDBModel("srv", "127.0.0.1").apply { sshConfigId = configId })
    }

    private fun files(pane: SftpBrowserFragment): RecyclerView =
        pane.requireView().findViewById(R.id.sftp_recyclerView)

    private fun names(pane: SftpBrowserFragment): List<String> {
        val adapter = files(pane).adapter as app.sftp.ui.FileListAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).name }
    }

    /** Lays the list out and taps the clickable area of the first row that matches. */
    private fun tapRow(list: RecyclerView, match: (View) -> Boolean) {
        awaitTrue({ "rows: " + (0 until list.childCount).map { title(list.getChildAt(it)) } }) {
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

    private fun title(row: View): String? = row.findViewById<TextView?>(R.id.header_text)?.text?.toString()
}
