/*
 * Exercises SftpHostPickerActivity from the SFTP section while signed out, against a
 * LocalSshServer that serves a temporary folder over SFTP. In each test a pane starts the picker
 * for a result, the picker is built from the intent the drawer recorded, and a choice is made on
 * one page. The picker's code and intent are then returned to the drawer through receiveResult.
 * The first test picks a saved host on the Hosts page and waits for its files. The second gives
 * the second pane the app folder from the Local page and sends a remote file into it.
 */
package com.server.auditor.ssh.client.sftp.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.sftp.adapters.SftpHostPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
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
        // use closes the server when the block ends, even after a failed assertion.
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server ->
            val screen = openSftpSection(server)
            val drawer = screen.requireActivity()
            val pane = screen.firstPanel

            // the pane asks the picker for a connection under the request code its result handler reads
            pane.startActivityForResult(Intent(drawer, SftpHostPickerActivity::class.java), 9583)
            val request = shadowOf(drawer).nextStartedActivityForResult
            // Robolectric only records the start, so the picker is built here from the recorded
            // intent, keeping the request's extras.
            val picker = Robolectric.buildActivity(SftpHostPickerActivity::class.java, request.intent).setup().get()
            idle()
            val tabs = picker.findViewById<TabLayout>(R.id.tabLayout)
            // signed out: no S3 page
            assertEquals(listOf("Local", "Hosts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            AppLauncher.screenshot(picker, "sftp-host-picker-local")
            // Index 1 is the Hosts page, as the assertion above shows.
            tabs.getTabAt(1)!!.select()
            idle()
            AppLauncher.screenshot(picker, "sftp-host-picker")

            // ViewPager keeps the views of neighbouring pages alive, and each may hold a list with
            // this id. The first list that has rows is taken as the Hosts list holding srv.
            val pager = picker.findViewById<ViewPager>(R.id.view_pager)
            val list = (0 until pager.childCount).map { pager.getChildAt(it) }
                .mapNotNull { it.findViewById<RecyclerView?>(R.id.list) }
                .first { it.adapter!!.itemCount > 0 }
            tapRow(list) { title(it) == "srv" }
            assertEquals(true, picker.isFinishing)
            // The picker finishes with 9583, the request code the pane used.
            assertEquals(9583, shadowOf(picker).resultCode)

            shadowOf(drawer).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // containsAll rather than equality, because the listing can hold more entries, such as
            // the way up.
            awaitTrue({ names(pane).toString() }) { names(pane).containsAll(listOf("docs", "notes.txt")) }
        }
    }

    @Test
    fun theAppFolderPickedOnTheLocalPageTakesADownloadOnAFreshInstall() {
        val root = folder.newFolder("remote")
        File(root, "remote.txt").writeText("from the server")
        // The app folder is filesDir/private. The assertion makes the test start as a fresh
        // install would, without that folder.
        val appFolder = File(RuntimeEnvironment.getApplication().filesDir, "private")
        assertEquals(false, appFolder.exists())
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server ->
            val screen = openSftpSection(server)
            val drawer = screen.requireActivity()
            val remote = screen.firstPanel
            // The first pane holds the server, and the second pane is the one that will take the
            // app folder.
            connectPane(remote)

            val local = screen.secondPanel
            local.startActivityForResult(Intent(drawer, SftpHostPickerActivity::class.java), 9583)
            val request = shadowOf(drawer).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SftpHostPickerActivity::class.java, request.intent).setup().get()
            idle()
            picker.findViewById<View>(R.id.open_private_directory).performClick()
            idle()
            assertEquals(true, picker.isFinishing)
            // The picker reports the app folder through a local_storage extra on its result.
            assertEquals(true, shadowOf(picker).resultIntent.hasExtra("local_storage"))
            shadowOf(drawer).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // The local pane is ready once it has a session of its own.
            awaitTrue { local.sftpSession != null }

            // the file's menu: send it to the other pane
            selectionAction(remote, "remote.txt", R.id.send)
            // The app folder, absent at the start, must end up holding the downloaded file, and
            // the local pane must list it.
            awaitTrue({ "app folder: " + appFolder.list()?.toList() }) { File(appFolder, "remote.txt").isFile && names(local).contains("remote.txt") }
            assertEquals("from the server", File(appFolder, "remote.txt").readText())
        }
    }
}
