/*
 * Drives the drawer's SFTP section against a LocalSshServer whose SFTP root is a temporary folder,
 * checking each change both in the pane's listing and on disk. openPane starts the server, stores
 * it in the server field and connects the first pane. openLocalPane points the second pane at the
 * app folder under filesDir/private through the connection picker. stopServer closes that server
 * after each test, so every test must set the field, through openPane or directly. Dialogs are
 * read as ShadowDialog's latest dialog, and listings and transfers are waited for with awaitTrue.
 */
package com.server.auditor.ssh.client.sftp.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.KnownHostsHelper
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import files.FileItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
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

    /**
     * Read by stopServer, so a test that never assigned it would fail there with
     * UninitializedPropertyAccessException.
     */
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
        // each entry shows its row (the server gives no "ls -l" lines)
        layOut(files(pane))
        // Every attached row must be shown with a height above zero. layOut first gives the rows
        // their sizes.
        assertTrue((0 until files(pane).childCount).all { files(pane).getChildAt(it).isShown && files(pane).getChildAt(it).height > 0 })

        touchRow(files(pane)) { title(it) == "docs" }
        awaitTrue { names(pane).contains("notes.txt") }
        // currentPath is the path on the server counted from the SFTP root, so the folder docs is
        // /docs.
        assertEquals("/docs", pane.currentPath)
        // a file's tap offers it for download, the other pane holding no host
        touchRow(files(pane)) { title(it) == "notes.txt" }
        val actions = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Download and open", actions.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        tap(actions.getButton(AlertDialog.BUTTON_POSITIVE))
        // a viewer is asked to show the downloaded copy
        var viewer: Intent? = null
        awaitTrue({ "toast " + ShadowToast.getTextOfLatestToast() }) {
            viewer = shadowOf(pane.requireActivity()).nextStartedActivity
            // nextStartedActivity hands each recorded start out once. Polling keeps taking them
            // until an ACTION_VIEW appears.
            viewer?.action == Intent.ACTION_VIEW
        }
        // The viewer receives a uri that the app's content resolver can open, and it holds the
        // downloaded text.
        assertEquals("twelve bytes", pane.requireActivity().contentResolver.openInputStream(viewer!!.data!!)!!.reader().readText())

        touchRow(files(pane)) { title(it) == ".." }
        awaitTrue { names(pane).contains("docs") }
        // The way up from /docs leads back to the root, /.
        assertEquals("/", pane.currentPath)

        File(root, "added.txt").writeText("x")
        // refresh asks the server again, so a file written straight to disk after the last listing
        // shows up.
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
        // The second try with the same name must end in a toast starting with Error.
        awaitTrue({ "toast " + ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast()?.startsWith("Error") == true }

        // the selection's menu: rename, permissions, delete
        selectionAction(pane, "a.txt", R.id.rename)
        // The rename dialog's field takes the new name. Both the disk and the listing must follow.
        typeAndConfirm(R.id.editTextDialog, "b.txt")
        awaitTrue({ "names " + names(pane) + ", toast " + ShadowToast.getTextOfLatestToast() }) { File(root, "b.txt").exists() && names(pane).contains("b.txt") }
        // inside a folder too
        File(root, "docs/c.txt").writeText("c")
        // Entering docs repeats the rename on a file below the root.
        touchRow(files(pane)) { title(it) == "docs" }
        awaitTrue { names(pane).contains("c.txt") }
        selectionAction(pane, "c.txt", R.id.rename)
        typeAndConfirm(R.id.editTextDialog, "d.txt")
        awaitTrue({ "names " + names(pane) + ", toast " + ShadowToast.getTextOfLatestToast() }) { File(root, "docs/d.txt").exists() && names(pane).contains("d.txt") }
        touchRow(files(pane)) { title(it) == ".." }
        awaitTrue { names(pane).contains("b.txt") }

        selectionAction(pane, "b.txt", R.id.permission)
        val permissions = ShadowDialog.getLatestDialog() as AlertDialog
        // After this box is checked and the dialog confirmed, the file must read as executable
        // through java.io on the server's folder.
        permissions.findViewById<CheckBox>(R.id.CheckBoxExeO)!!.isChecked = true
        permissions.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitTrue { File(root, "b.txt").canExecute() }

        selectionAction(pane, "made", R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Removes the folder made earlier, and both the disk and the listing must lose it.
        awaitTrue { !File(root, "made").exists() && !names(pane).contains("made") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongPressShowsTheSelectionBarOverTheToolbar() {
        val root = folder.newFolder("remote")
        File(root, "a.txt").writeText("a")
        File(root, "b.txt").writeText("b")
        val pane = openPane(root)
        // A long press starts selection with a.txt. While selection lasts, a plain tap on another
        // row adds that row.
        touchRow(files(pane), long = true) { title(it) == "a.txt" }
        // a later tap adds to the selection
        touchRow(files(pane)) { title(it) == "b.txt" }
        assertEquals(2, (files(pane).adapter as app.sftp.ui.FileListAdapter).selectedCount)
        // each selected row shows its check
        val rows = (0 until files(pane).childCount).map { files(pane).getChildAt(it) }
        // Rows are matched by their SwivelCheckView state, so the check drawn on each row is
        // tested and not just the adapter's count.
        assertEquals(listOf("a.txt", "b.txt"), rows.filter { it.findViewById<SwivelCheckView?>(R.id.swivel_check)?.isChecked == true }.map { title(it) })
        val activity = pane.requireActivity()
        AppLauncher.screenshot(activity, "sftp-selection-bar")
        val bar = activity.findViewById<View>(androidx.appcompat.R.id.action_mode_bar)
        val toolbar = activity.findViewById<View>(R.id.toolbar)
        // getLocationInWindow fills x then y, so index 1 is the view's top in its window.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        // in the frame the pane's fixActionModeLayout sets it in, over the toolbar
        assertEquals(top(toolbar), top(bar))
    }

    @Test
    fun aRemoteFileIsDownloadedToLocalStorageAndALocalOneUploadedWithProgress() {
        val root = folder.newFolder("remote")
        // A seeded Random gives the same bytes on every run, so the copies can be compared byte
        // for byte.
        val remoteBytes = Random(1).nextBytes(100_000)
        File(root, "remote.bin").writeBytes(remoteBytes)
        // The app folder is created and given local.bin before the local pane lists it.
        val privateRoot = File(TermiusApplication.getInstance().filesDir, "private").apply { mkdirs() }
        val localBytes = Random(2).nextBytes(70_000)
        File(privateRoot, "local.bin").writeBytes(localBytes)
        val remote = openPane(root)

        val local = openLocalPane(remote)
        awaitTrue { names(local).contains("local.bin") }

        selectionAction(remote, "remote.bin", R.id.send)
        // The latest dialog after send is the transfer dialog, and the test waits for it to close.
        val download = ShadowDialog.getLatestDialog() as AlertDialog
        awaitTrue { !download.isShowing && names(local).contains("remote.bin") }
        assertArrayEquals(remoteBytes, File(privateRoot, "remote.bin").readBytes())
        // Read after the dialog has closed, the progress must stand at 100.
        assertEquals(100, download.findViewById<ProgressBar>(R.id.progressBarSubscript)!!.progress)

        selectionAction(local, "local.bin", R.id.send)
        val upload = ShadowDialog.getLatestDialog() as AlertDialog
        awaitTrue { !upload.isShowing }
        assertArrayEquals(localBytes, File(root, "local.bin").readBytes())
        // the remote pane, where the file went, is listed again
        awaitTrue { names(remote).contains("local.bin") }
        assertEquals(100, upload.findViewById<ProgressBar>(R.id.progressBarSubscript)!!.progress)
    }

    @Test
    fun backInALocalFolderGoesUpAndAtTheTopLeavesTheMainScreen() {
        // docs is empty, so inside it the listing holds only the way up.
        File(TermiusApplication.getInstance().filesDir, "private/docs").mkdirs()
        val remote = folder.newFolder("remote")
        File(remote, "a.txt").writeText("a")
        val local = openLocalPane(openPane(remote))
        val activity = local.requireActivity()
        (local.parentFragment as SftpFragment).viewPager.currentItem = 1
        // The pager now shows the second pane, which is the one the back presses below are
        // expected to move.
        touchRow(files(local)) { title(it) == "docs" }
        // the way up is listed first
        awaitTrue({ names(local).toString() }) { names(local) == listOf("..") }

        // The first back goes up from docs and keeps the activity. The second, at the top of the
        // app folder, finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitTrue { names(local).contains("docs") }
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTappedFileOfTheAppFolderIsHandedToAViewerAsAContentUri() {
        File(TermiusApplication.getInstance().filesDir, "private").mkdirs()
        File(TermiusApplication.getInstance().filesDir, "private/notes.txt").writeText("local notes")
        val remote = folder.newFolder("remote")
        File(remote, "a.txt").writeText("a")
        val local = openLocalPane(openPane(remote))
        val activity = local.requireActivity()
        (local.parentFragment as SftpFragment).viewPager.currentItem = 1
        // a viewer app is installed: a file:// uri handed to it ends the app on a device
        val viewerApp = ComponentName("org.example.viewer", "org.example.viewer.View")
        // Registers an activity that takes ACTION_VIEW for any type, so the tap has a viewer to
        // resolve to.
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewerApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewerApp,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataType("*/*"); addCategory(Intent.CATEGORY_DEFAULT) })
        // Drains activities started earlier, so the next one read belongs to the tap.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        touchRow(files(local)) { title(it) == "notes.txt" }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer?.action)
        // The scheme must be content, not file.
        assertEquals("content", viewer.data!!.scheme)
        assertEquals("local notes", activity.contentResolver.openInputStream(viewer.data!!)!!.reader().readText())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editInTerminalAndEditWithTheLastEditorStartATerminalSessionToThePanesHostRunningTheEditor() {
        val root = folder.newFolder("remote")
        File(root, "proj13").mkdir()
        File(root, "proj13/todo13.txt").writeText("todo")
        server = LocalSshServer("user", "secret", sftpRoot = root.toPath())
        // The narrow pass goes through the tap dialogs and picks the editor at index 1. The wide
        // pass then uses edit_with_1st_editor, which offers the editor picked in the narrow pass,
        // so the two passes must run in this order.
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            // One server serves both passes. Clearing its shell log makes each pass check only its
            // own command.
            server.shellCommands.clear()
            // The section is opened again on each pass, under the qualifiers just set.
            val pane = openSftpSection(server).firstPanel
            val drawer = pane.requireActivity()
            connectPane(pane)
            touchRow(files(pane)) { title(it) == "proj13" }
            awaitTrue { names(pane).contains("todo13.txt") }
            if (screen.startsWith("w320")) {
                // the file's tap asks what to do with it: "Edit in terminal", then vim, then Edit
                touchRow(files(pane)) { title(it) == "todo13.txt" }
                tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
                // Other editor with its field left empty: Edit is refused, and Edit and Cancel stay in the window
                val other = ShadowDialog.getLatestDialog() as AlertDialog
                tap(other.findViewById<RadioGroup>(R.id.editors_radio_group)!!.getChildAt(4))
                tap(other.getButton(AlertDialog.BUTTON_POSITIVE))
                assertTrue(texts(other.window!!.decorView).contains("Field can't be empty!"))
                AppLauncher.screenshot(other.window!!.decorView, "sftp-edit-other-editor-$screen")
                // Cancel closes the dialog, and the file is tapped again from the start.
                tap(other.getButton(AlertDialog.BUTTON_NEGATIVE))
                assertFalse(other.isShowing)
                touchRow(files(pane)) { title(it) == "todo13.txt" }
                tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
                val editors = ShadowDialog.getLatestDialog() as AlertDialog
                // Child 1 is the editor whose command the server must receive, vim.
                tap(editors.findViewById<RadioGroup>(R.id.editors_radio_group)!!.getChildAt(1))
                AppLauncher.screenshot(editors.window!!.decorView, "sftp-edit-pick-editor-$screen")
                tap(editors.getButton(AlertDialog.BUTTON_POSITIVE))
            } else {
                // the editor used last is offered in the selection's menu: "Edit with vim"
                selectionAction(pane, "todo13.txt", R.id.edit_with_1st_editor)
            }
            AppLauncher.screenshot(drawer, "sftp-edit-in-terminal-$screen")
            // the terminal screen is shown, as for a host tapped in Hosts, and the server's shell got the editor's command
            val terminal = Robolectric.buildActivity(TerminalActivity::class.java, awaitStarted(drawer, TerminalActivity::class.java)).setup()
            // The path is single-quoted and the command ends with exit, so the shell ends when the
            // editor quits.
            awaitTrue({ server.shellCommands.toString() }) { server.shellCommands.contains("vim '/proj13/todo13.txt'; exit") }
            AppLauncher.screenshot(terminal.get(), "sftp-edit-terminal-$screen")
            // The terminal activity is torn down before the next pass builds a new one.
            terminal.pause().stop().destroy()
        }
    }

    @Test
    fun afterTheScreenIsTurnedThePaneShownStillConnectsASavedHost() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        server = LocalSshServer("user", "secret", sftpRoot = root.toPath())
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        idle()
        // The server's key is stored as known under the [host]:port form before the host is saved.
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        saveHost(server.port)
        controller.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
        idle()

        // recreate rebuilds the drawer with its fragments restored, and the SftpFragment is read
        // from the new activity.
        val sftp = controller.recreate().get().supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment
        idle()
        // the pane the pager shows again picks and lists a host
        val shown = sftp.childFragmentManager.fragments.filterIsInstance<SftpBrowserFragment>().first()
        connectPane(shown)
        assertTrue(names(shown).contains("docs"))
    }

    @Test
    fun thePathBarsPermissionsAndEditWithNothingSelectedDoNothing() {
        val root = folder.newFolder("remote")
        File(root, "a.txt").writeText("a")
        val pane = openPane(root)

        // Called directly on the actions with no row selected. Neither call may open a dialog or
        // start an activity.
        pane.actionModePresenter.actionsField.onBackNavigated()
        pane.actionModePresenter.actionsField.onForwardNavigated()
        idle()
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(null, shadowOf(pane.requireActivity()).nextStartedActivity)
    }

    @Test
    fun aListingThatArrivesWhileTheScreenIsOnTheBackStackIsShownOnItsReturn() {
        val root = folder.newFolder("remote")
        File(root, "a.txt").writeText("a")
        val pane = openPane(root)
        val manager = pane.requireActivity().supportFragmentManager
        File(root, "added.txt").writeText("x")
        // the listing is asked for, then another screen covers the SFTP screen before it arrives
        pane.refresh()
        // Replacing the screen with a back stack entry destroys the SFTP screen's view but keeps
        // its fragment alive.
        manager.beginTransaction().replace(R.id.content_frame, Fragment()).addToBackStack(null).commit()
        manager.executePendingTransactions()
        // items is read by reflection because the view is gone. The listing has to land in the
        // fragment while it has no view.
        val items = SftpBrowserFragment::class.java.getDeclaredField("items").apply { isAccessible = true }
        awaitTrue { (items.get(pane) as List<*>).any { (it as FileItem).name == "added.txt" } }

        // Popping the back stack builds the view again, and it must show the listing stored
        // meanwhile.
        manager.popBackStackImmediate()
        idle()
        assertTrue(names(pane).contains("added.txt"))
    }

    @Test
    fun theFilesChosenForDeleteAreDeletedThoughTheListChangesUnderItsDialog() {
        val root = folder.newFolder("remote")
        File(root, "a.txt").writeText("a")
        File(root, "c.txt").writeText("c")
        val pane = openPane(root)
        selectionAction(pane, "c.txt", R.id.delete)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // the list is made again while the dialog is open, a file more before the chosen one
        File(root, "b.txt").writeText("b")
        pane.refresh()
        awaitTrue { names(pane).contains("b.txt") }

        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until either file is gone, then checks that c.txt went and b.txt stayed.
        awaitTrue { !File(root, "b.txt").exists() || !File(root, "c.txt").exists() }
        assertTrue(File(root, "b.txt").exists())
        assertFalse(File(root, "c.txt").exists())
    }

    /** The second pane's local storage entry opens the picker; its app folder comes back as the host. */
    private fun openLocalPane(remote: SftpBrowserFragment): SftpBrowserFragment {
        val activity = remote.requireActivity()
        val local = (remote.parentFragment as SftpFragment).secondPanel
        val hosts = local.requireView().findViewById<RecyclerView>(R.id.hosts_list)
        // In the second pane's host list, the HeaderItemViewHolder row is the local storage entry.
        tapRow(hosts) { hosts.getChildViewHolder(it) is HeaderItemViewHolder }
        val request = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, request.intent).setup().get()
        picker.findViewById<View>(R.id.open_private_directory).performClick()
        idle()
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Returns as soon as the result is handed back. Callers wait for the pane's listing
        // themselves.
        return local
    }

    /** The drawer's SFTP section with its first pane connected to a saved host of the server. */
    private fun openPane(root: File): SftpBrowserFragment {
        // Assigns the field that stopServer closes after the test.
        server = LocalSshServer("user", "secret", sftpRoot = root.toPath())
        val pane = openSftpSection(server).firstPanel
        // the pane starts on the host list; a tap on the saved host connects it
        connectPane(pane)
        return pane
    }

    /** The path bar menu's "New folder" (its popup is AndroidX's, which the test host does not record). */
    private fun newFolder(pane: SftpBrowserFragment, name: String) {
        // Passes the current header title to onPathOpened, as a pick in that menu would.
        pane.actionModePresenter.actionsField.onPathOpened(pane.actionModePresenter.headerTitle)
        typeAndConfirm(R.id.editTextDialog, name)
    }

    /**
     * idle first lets the dialog come up before it is read as the latest one. idle afterwards lets
     * the confirm's work start.
     */
    private fun typeAndConfirm(fieldId: Int, text: String) {
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(fieldId)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }
}
