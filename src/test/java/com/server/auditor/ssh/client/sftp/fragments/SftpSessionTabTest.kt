package com.server.auditor.ssh.client.sftp.fragments

import android.graphics.Rect
import android.view.KeyCharacterMap
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.touch
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
            val activity = openSftpSection(server).requireActivity()
            // the tab as the terminal screen shows it, in the content frame under the tab bar
            val tab = SftpSessionFragment()
            activity.supportFragmentManager.beginTransaction().replace(R.id.content_frame, tab).commitNow()
            idle()
            val pane = tab.firstPanel
            connectPane(pane)
            awaitTrue { names(pane).contains("docs") }
            touchRow(files(pane)) { title(it) == "docs" }
            awaitTrue { names(pane).contains("notes.txt") }
            AppLauncher.screenshot(activity, "sftp-session-tab")

            // long-press the file, "Edit in terminal", Other editor by touch, "micro" typed, Edit (in the window on 320x470)
            selectionAction(pane, "notes.txt", R.id.edit_in_terminal)
            val editors = ShadowDialog.getLatestDialog() as AlertDialog
            tap(editors.findViewById<RadioGroup>(R.id.editors_radio_group)!!.getChildAt(4))
            val name = editors.findViewById<View>(R.id.edit_text_custom_editor)!!
            name.requestRectangleOnScreen(Rect(0, 0, name.width, name.height), true) // the list scrolled to the field
            touch(name)
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("micro".toCharArray()).forEach { editors.dispatchKeyEvent(it) }
            AppLauncher.screenshot(editors.window!!.decorView, "sftp-session-tab-other-editor")
            tap(editors.getButton(AlertDialog.BUTTON_POSITIVE))

            // what lasts: the pane's host's shell got the editor's command (the session ends with it)
            awaitTrue({ server.shellCommands.toString() }) { server.shellCommands.contains("micro '/docs/notes.txt'; exit") }
        }
    }
}
