/*
 * Drives the local terminal editor and the tag manager from the hosts list under Robolectric. Each
 * test clears the tables it fills and checks what was stored through the service locator's
 * adapters, because the database persists between passes. Several tests run once per screen
 * qualifier set and rebuild the activity while a picker or the tag manager is open; after each
 * rebuild the views are found again. asPaidAccount wraps the snippet tests in a paying profile and
 * restores storage and the sync URL afterwards.
 */
package local.editor

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.sync.LocalConfigSync
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.sftp.fragments.touchRow
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.touch
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.widget.TagChipsCompletionView
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout
import com.tokenautocomplete.ViewSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** A local terminal entry of the hosts list opens its own editor; a custom shell path is saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalTerminalEditorTest {

    @Test
    fun aLocalEntryIsEditedInTheLocalTerminalEditor() {
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        // Stores a local config and returns its id. A host row pointing at it through
        // localConfigId is a local terminal entry.
        val configId = LocalConfigSync.createLocalConfig(LocalProperties(localShellPath = "/system/bin/sh"))
        // The address is empty; the localConfigId set here marks the row as a local entry.
        locator.hostsDbAdapter.add(HostDBModel("phone shell", "").apply { localConfigId = configId })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Exact specs give the list a real size so its rows are created and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)

        // The entry's row is the list's child at index 1; a long click on its clickable part opens
        // the editor.
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        assertEquals("phone shell", activity.findViewById<TextView>(R.id.alias_edit_text).text.toString())
        // The stored path is the shell's: the first entry, the field left empty.
        assertEquals(0, activity.findViewById<Spinner>(R.id.localTerminalSpinner).selectedItemPosition)

        // Typing a path moves the spinner to position 1, away from the first entry.
        activity.findViewById<EditText>(R.id.path_local_edit_text).setText("/system/bin/mksh")
        looper.idle()
        assertEquals(1, activity.findViewById<Spinner>(R.id.localTerminalSpinner).selectedItemPosition)
        AppLauncher.screenshot(activity, "local-terminal-editor")
        // Saves through the toolbar menu item, as a tap on it would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()

        // single() fails unless exactly one host remains, which is why the table was cleared at
        // the start.
        val stored = locator.hostDBRepository.loadHost(locator.hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals("phone shell", stored.alias)
        assertEquals("/system/bin/mksh", stored.localProperties!!.localPath)
    }

    /**
     * From the app's start, on both screens: the screens opened over Hosts name themselves, and Back shows the screen
     * below's title. A tag chosen in the local terminal editor's row keeps its chip through a rebuild and one over the
     * tag manager, and is the saved entry's. The tag manager rebuilt closes, the host editor shown with its text; opened
     * again, its add button shows its word, and a tag added there and touched is the saved host's.
     */
    @Test
    fun theLocalTerminalEditorAndTheTagManagerShowTheirOwnTitlesAndBackShowsTheOneBelow() = listOf("", "w411dp-h891dp-xxhdpi").forEach { screen ->
        if (screen.isNotEmpty()) RuntimeEnvironment.setQualifiers(screen)
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.tagDbAdapter.deleteAllItems()
        // The only tag, so the first row of the tag list is "loc13".
        locator.tagDbAdapter.add(TagDBModel("loc13"))
        val screens = StartedScreens()
        // The activity is a var because each rebuild replaces it; the local functions below read
        // the current instance.
        var activity = screens.startDrawer() as SshNavigationDrawerActivity
        fun title() = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
        // The old instance is destroyed by recreate, so the activity must be taken from the new
        // controller.
        fun rebuild() { activity = screens[0].recreate().get() as SshNavigationDrawerActivity; idle() }
        // The chips field's objects are TagDBModel items; only their titles are compared.
        fun chips() = activity.findViewById<TagChipsCompletionView>(R.id.tags_chips_multi_auto_complete).objects.map { (it as TagDBModel).title }
        // Maps the host's tag links to titles through the tag table.
        fun tagsOf(host: HostDBModel) = locator.tagHostDbAdapter.getTagHostsByHostId(host.idInDatabase).map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title }
        tapAddAction(activity, R.id.add_local_host_action)
        AppLauncher.screenshot(activity, "title-local-terminal$screen")
        assertEquals("Local terminal", title())
        back()
        assertEquals("Hosts", title())

        tapAddAction(activity, R.id.add_local_host_action)
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        // Picks the first tag row; the following Back returns to the editor with that chip.
        tap(activity.findViewById<RecyclerView>(R.id.tags_recycler_view).getChildAt(0))
        back()
        val chosen = chips()
        rebuild()
        val rebuilt = chips()
        // Opens the tag manager, so the next rebuild happens over it.
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        rebuild()
        AppLauncher.screenshot(activity, "local-terminal-tags-rebuilt$screen")
        // All four values are compared in one list, so a failure shows every one of them.
        assertEquals(listOf("Local terminal", "loc13", "loc13", "loc13"), listOf(title()) + chosen + rebuilt + chips())
        tap(activity.findViewById(R.id.save))
        // Save returns to Hosts, and the single stored host is linked to "loc13".
        assertEquals(listOf("Hosts", "loc13"), listOf(title()) + tagsOf(locator.hostsDbAdapter.itemListWhichNotDeleted.single()))

        tapAddAction(activity, R.id.add_remote_host_action)
        touch(activity.findViewById(R.id.host_edit_text))
        type(activity, "web.example.internal")
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        AppLauncher.screenshot(activity, "title-tag-manager$screen")
        assertEquals("Select tags", title())
        // Rebuilt while the tag manager is open, which must close it and show the host editor with
        // the typed hostname.
        activity = screens[0].recreate().get() as SshNavigationDrawerActivity
        idle()
        assertEquals(listOf("New host", "web.example.internal"), listOf(title(), activity.findViewById<EditText?>(R.id.host_edit_text)?.text?.toString()))
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        assertEquals("Select tags", title())
        // Checks that the add button's artwork is drawn.
        assertShowsArt(activity.findViewById(R.id.material_fab))
        tap(activity.findViewById(R.id.material_fab))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        touch(dialog.findViewById(R.id.editTextDialog)!!)
        // The virtual keyboard map turns "dbaa" into key events, which go to the dialog's focused
        // field.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("dbaa".toCharArray()).forEach { dialog.dispatchKeyEvent(it) }
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        val tags = activity.findViewById<RecyclerView>(R.id.tags_recycler_view)
        // single fails unless exactly one row shows "dbaa".
        tap((0 until tags.childCount).map { tags.getChildAt(it) }.single { texts(it).contains("dbaa") })
        AppLauncher.screenshot(activity, "rebuilt-tag-manager$screen")
        back()
        assertEquals("New host", title())
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        idle()
        // Two hosts are stored by now, so the remote one is found by its address.
        assertEquals(listOf("dbaa"), tagsOf(locator.hostsDbAdapter.itemListWhichNotDeleted.single { it.address == "web.example.internal" }))
        // Ends every started screen before the next pass.
        screens.endAll()
    }

    /** On both screens: a stored entry's tag removed by a tap on its chip stays removed over the tag manager and Back, and on Save. */
    @Test
    fun aTagChipTappedAwayStaysRemovedOverTheTagManagerAndOnSave() = listOf("", "w411dp-h891dp-xxhdpi").forEach { screen ->
        if (screen.isNotEmpty()) RuntimeEnvironment.setQualifiers(screen)
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.tagDbAdapter.deleteAllItems()
        // A local entry with default properties; its id links the two tags below.
        val hostId = locator.hostsDbAdapter.add(HostDBModel("shell14", "").apply { localConfigId = LocalConfigSync.createLocalConfig(LocalProperties()) })
        // Each tag is added to the tag table and linked to the host.
        listOf("ed14", "sh14").forEach { locator.tagHostDbAdapter.add(TagHostDBModel(locator.tagDbAdapter.add(TagDBModel(it)), hostId)) }
        val screens = StartedScreens()
        val activity = screens.startDrawer() as SshNavigationDrawerActivity
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Selects the entry through its row's check view, which enables the edit action.
        tap((0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("shell14") }.findViewById(R.id.swivel_check))
        tap(activity.findViewById(R.id.edit))
        fun chips() = activity.findViewById<TagChipsCompletionView>(R.id.tags_chips_multi_auto_complete).objects.map { (it as TagDBModel).title }
        val field = activity.findViewById<TagChipsCompletionView>(R.id.tags_chips_multi_auto_complete)
        val stored = chips()
        // a finger on the second chip, sh14, twice (the first tap focuses the field): the middle of its span, in the window
        val span = field.text.getSpans(0, field.text.length, ViewSpan::class.java).sortedBy { field.text.getSpanStart(it) }[1]
        val layout = field.layout
        val line = layout.getLineForOffset(field.text.getSpanStart(span))
        // The chip's right edge is the x of the offset after the span, or the line's right end
        // when the span ends the text.
        val right = field.text.getSpanEnd(span).let { if (it < field.text.length) layout.getPrimaryHorizontal(it) else layout.getLineRight(line) }
        val at = IntArray(2).also { field.getLocationInWindow(it) }
        // Window x = field position in the window + left padding − horizontal scroll + the
        // midpoint of the span's start and end x.
        val x = at[0] + field.totalPaddingLeft - field.scrollX + (layout.getPrimaryHorizontal(field.text.getSpanStart(span)) + right) / 2
        val y = at[1] + field.totalPaddingTop - field.scrollY + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        // Sent to the root view because x and y are window coordinates; looper idling after each
        // tap lets focus and removal take effect.
        repeat(2) { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { field.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }; idle() }
        val tapped = chips()
        tap(activity.findViewById(R.id.tag_chooser_image_button))
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
        AppLauncher.screenshot(activity, "local-terminal-tag-removed$screen")
        // The stored, tapped and after-Back chip lists are compared in one assertion.
        assertEquals(listOf(listOf("ed14", "sh14"), listOf("ed14"), listOf("ed14")), listOf(stored, tapped, chips()))
        tap(activity.findViewById(R.id.save))
        // Only "ed14" is still linked to the host after Save.
        assertEquals(listOf("ed14"), locator.tagHostDbAdapter.getTagHostsByHostId(hostId).map { locator.tagDbAdapter.getItemByLocalId(it.tagId).title })
        screens.endAll()
    }

    /**
     * On both screens, a paid account: the startup snippet row's picker rebuilt (as a rotation rebuilds it) closes, the local
     * terminal editor shown as it was; a snippet tapped in it opened again is the row's and the saved entry's.
     */
    @Test
    fun theSnippetPickerClosesOnARebuildAndASnippetPickedAfterItIsSavedOnBothScreens() = asPaidAccount { listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi").forEach { screen ->
        RuntimeEnvironment.setQualifiers(screen)
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.snippetDbAdapter.deleteAllItems()
        locator.snippetDbAdapter.add(SnippetDBModel("greet", "echo hi"))
        // The controller is kept so recreate can rebuild this activity; controller.get() returns
        // the current instance.
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        tapAddAction(controller.get(), R.id.add_local_host_action)
        touch(controller.get().findViewById(R.id.alias_edit_text))
        type(controller.get(), "shell90")
        // Found again on each call, since a rebuild replaces the views.
        fun row() = controller.get().findViewById<View>(R.id.snippet_editor_layout)
        tap(row().findViewById(R.id.ssh_snippet_layout))
        // Rebuilt while the snippet picker is open.
        controller.recreate()
        idle()
        AppLauncher.screenshot(controller.get(), "local-terminal-rebuilt-over-snippet-picker-$screen")
        assertEquals(listOf("Local terminal", "shell90"), listOf(controller.get().findViewById<Toolbar>(R.id.toolbar).title.toString(),
            controller.get().findViewById<EditText?>(R.id.alias_edit_text)?.text?.toString()))
        tap(row().findViewById(R.id.ssh_snippet_layout))
        val list = controller.get().findViewById<ListView>(R.id.list)
        // Matches the row whose texts are exactly "greet".
        tap((0 until list.childCount).map { list.getChildAt(it) }.single { texts(it) == listOf("greet") })
        AppLauncher.screenshot(controller.get(), "local-terminal-snippet-picked-$screen")
        assertEquals("greet", row().findViewById<TextView>(R.id.ssh_snippet_text_view).text.toString())
        tap(controller.get().findViewById(R.id.save))
        // The saved local properties carry the picked snippet.
        assertEquals("greet", locator.hostDBRepository.loadHost(locator.hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            .localProperties!!.startupSnippet!!.title)
    } }

    /**
     * From the app's start, on both screens: a charset, a group, a colour scheme and a startup snippet picked in a new
     * local terminal's rows are still shown after a rebuild over the tag manager and one over the editor, and are the
     * saved entry's.
     */
    @Test
    fun theLocalTerminalsPickedRowsAreKeptThroughRebuildsAndSavedOnBothScreens() = asPaidAccount {
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            val locator = ServiceLocator.getInstance()
            locator.hostsDbAdapter.deleteAllItems()
            locator.groupDbAdapter.deleteAllItems()
            locator.snippetDbAdapter.deleteAllItems()
            val groupId = locator.groupDbAdapter.add(GroupDBModel("grp90"))
            locator.snippetDbAdapter.add(SnippetDBModel("up90", "uptime"))
            val screens = StartedScreens()
            var activity = screens.startDrawer() as SshNavigationDrawerActivity
            // Waits until the view is shown, then returns it from the current activity.
            fun shown(id: Int): View { awaitTrue { activity.findViewById<View?>(id)?.isShown == true }; return activity.findViewById(id) }
            // Taps the single child of list whose texts contain text; it fails unless exactly one
            // child does.
            fun pick(list: View, text: String) = (list as ViewGroup).let { l -> tap((0 until l.childCount).map { l.getChildAt(it) }.single { texts(it).contains(text) }) }
            tapAddAction(activity, R.id.add_local_host_action)
            tap(shown(R.id.charset_settings_button))
            // The charset choices are the view of the fragment in content_frame.
            pick(activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView(), "GB2312")
            tap(shown(R.id.group_chooser_image_button))
            touchRow(activity.findViewById(R.id.list)) { title(it) == "grp90" }
            // The toolbar's add action confirms the chosen group.
            tap(activity.findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.add))
            tap(shown(R.id.font_settings_button))
            tap((shown(R.id.scheme_grid_view) as ViewGroup).getChildAt(1)) // Termius Light
            tap(shown(R.id.ssh_attach_snippet_button))
            pick(shown(R.id.list), "up90")
            // The four rows in order: charset, group, colour scheme, snippet; the expected lists
            // follow this order.
            fun rows() = listOf(R.id.charset_settings_button, R.id.group_text_view, R.id.font_settings_button, R.id.ssh_snippet_text_view)
                .map { (shown(it) as TextView).text.toString() }
            val picked = rows()
            tap(shown(R.id.tag_chooser_image_button))
            // The first rebuild happens over the tag manager and the second over the editor it
            // returns to; the labels only name the screenshots.
            val rebuilt = listOf("tag-manager", "editor").map { over ->
                activity = screens[0].recreate().get() as SshNavigationDrawerActivity
                idle()
                AppLauncher.screenshot(activity, "local-terminal-rows-rebuilt-over-$over-$screen")
                rows()
            }
            // it + it + it makes three copies, one each for the picked state and the two rebuilds.
            assertEquals(listOf(listOf("GB2312", "grp90", "Termius Light", "up90")).let { it + it + it }, listOf(picked) + rebuilt)
            tap(shown(R.id.save))
            val host = locator.hostsDbAdapter.itemListWhichNotDeleted.single()
            val stored = locator.hostDBRepository.loadHost(host.idInDatabase)!!.localProperties!!
            // The group is read from the host row, the other three from its local properties.
            assertEquals(listOf("GB2312", groupId, "Termius Light", "up90"), listOf(stored.charset, host.groupId, stored.colorScheme, stored.startupSnippet?.title))
            screens.endAll()
        }
    }

    @Test
    fun theSnippetRowShowsTheGroupsSnippetBeforeItHasAConfig() {
        // The row is built with no config set.
        val row = SnippetEditorLayout(RuntimeEnvironment.getApplication())

        row.setMergeStartupSnippet(SnippetItem(SnippetDBModel("greet", "echo hi")))

        assertEquals("greet", row.findViewById<TextView>(R.id.ssh_snippet_text_view).text.toString())
    }

    /** Runs [block] signed in to a paying account (the snippet picker is a paying account's), its sync sent to a closed local port. */
    private fun asPaidAccount(block: () -> Unit) {
        // setProperty returns the previous value, which the finally block puts back or clears.
        val url = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:1/")
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        // A stored profile with pro_mode true, read by the app as the paying account's profile.
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        try {
            block()
        } finally {
            // Groups are cleared here because the tests above add one; the key and profile are
            // removed as well.
            ServiceLocator.getInstance().groupDbAdapter.deleteAllItems()
            TermiusStorage.getInstance().setApiKey(null)
            TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("user_profile").commit()
            if (url == null) System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY) else System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, url)
        }
    }
}
