/*
 * Robolectric tests of the snippet editor inside SshNavigationDrawerActivity. The editor is opened
 * either by a direct fragment transaction into the content frame or through the snippets list's
 * add button, bottom sheet or Edit action. Each test edits fields, saves through the save menu
 * item and then checks the stored rows through the ServiceLocator adapters, the sync server's
 * snippet-host set, or the state of the bottom bar, add button and search. Some tests also read
 * pixels from screenshots or from drawables, using painted(), to check what is actually drawn.
 */
package com.server.auditor.ssh.client.fragments.snippets

import accountserver.AccountServer
import accountserver.SyncRoutes
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.groups.choose
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.fragments.touchRow
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.ssh.terminal.touch
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetEditorTest {

    /**
     * Local snippet table that the tests read after saving to see what was stored.
     */
    private val snippets = ServiceLocator.getInstance().snippetDbAdapter

    /** Opens a new snippet's editor over the drawer's section, as the snippets list's add button does. */
    private fun openNewSnippetEditor(): SshNavigationDrawerActivity {
        // setup() takes the activity through create, start and resume, so the fragment transaction
        // below can be committed.
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // The editor replaces the section on the back stack, so closing it pops back; commit is
        // asynchronous, which is why idle() follows.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, SnippetEditorScreen.newInstance(null, null, null, false, false))
            .addToBackStack(null)
            .commit()
        idle()
        return activity
    }

    @Test
    fun snippetWithAVariableIsSaved() {
        val activity = openNewSnippetEditor()
        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("List a folder")
        val script = awaitView(activity, R.id.snippet_script_edit_text) as EditText
        script.requestFocus()
        script.setText("ls -la dir")
        // "dir" is selected and made a variable with the variables bar's button
        script.setSelection(7, 10)
        awaitView(activity, R.id.add_snippet_variable_button).performClick()
        // the variables bar lists it
        val variables = awaitView(activity, R.id.snippet_variables_recycler) as androidx.recyclerview.widget.RecyclerView
        // The variables bar must list exactly one variable, the selected word.
        awaitTrue { com.server.auditor.ssh.client.ssh.terminal.texts(variables) == listOf("dir") }
        AppLauncher.screenshot(activity, "snippet_editor")

        shadowOf(activity).clickMenuItem(R.id.save)

        // Saving is asynchronous, so the test waits until the row appears among the rows that are
        // not deleted.
        awaitTrue { snippets.itemListWhichNotDeleted.any { it.title == "List a folder" } }
        val stored = snippets.itemListWhichNotDeleted.single { it.title == "List a folder" }
        assertEquals("List a folder", stored.title)
        // The expression writes the variable as <dir>, and scriptStructure splits the script into
        // the literal "ls -la " followed by the variable "dir".
        assertEquals("ls -la <dir>", stored.expression)
        assertEquals(
            """[{"type":"TEXT","content":"ls -la "},{"type":"VARIABLE","content":"dir"}]""",
            stored.scriptStructure
        )
        // A successful save also closes the editor, so the content frame holds another fragment.
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.content_frame) !is SnippetEditorScreen }
    }

    @Test
    fun aVariableLosingACharacterIsDeletedWhole() {
        val activity = openNewSnippetEditor()
        val script = awaitView(activity, R.id.snippet_script_edit_text) as EditText
        script.requestFocus()
        script.setText("ls -la dir")
        script.setSelection(7, 10)
        awaitView(activity, R.id.add_snippet_variable_button).performClick()
        // After the conversion the text is 12 characters long, and the bubble "<dir>" spans
        // indices 7 to 11.
        awaitTrue { script.text.toString() == "ls -la <dir>" }

        // a backspace at the end of the variable's bubble
        script.text.delete(11, 12)

        // Removing only the closing '>' at index 11 drops the whole "<dir>", leaving "ls -la "
        // with its trailing space.
        assertEquals("ls -la ", script.text.toString())
    }

    /** Opens the stored snippet's editor over the drawer's section. */
    private fun openStoredSnippetEditor(id: Long): SshNavigationDrawerActivity {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, SnippetEditorScreen.newInstance(snippets.getItemByLocalId(id), null, null, false, false))
            .addToBackStack(null)
            .commit()
        idle()
        return activity
    }

    @Test
    fun storedSnippetIsEditedInPlace() {
        // postItem returns the local id, which is later used to open the snippet and read it back.
        val id = ServiceLocator.getInstance().snippetApiAdapter.postItem(SnippetDBModel("Uptime", "uptime", false))
        val activity = openStoredSnippetEditor(id)
        val script = awaitView(activity, R.id.snippet_script_edit_text) as EditText
        awaitTrue { script.text.toString() == "uptime" }

        script.setText("uptime -p")
        shadowOf(activity).clickMenuItem(R.id.save)

        // The test waits for the saved script first, because the save runs asynchronously.
        awaitTrue { snippets.getItemByLocalId(id).expression == "uptime -p" }
        assertEquals("Uptime", snippets.getItemByLocalId(id).title)
        // A count of one shows that saving updated the existing row and did not add a copy.
        assertEquals(1, snippets.itemListWhichNotDeleted.count { it.title == "Uptime" })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun clearDefaultsTakesTheSnippetsDefaultHostsAway() {
        val locator = ServiceLocator.getInstance()
        val id = locator.snippetApiAdapter.postItem(SnippetDBModel("Deploy", "make deploy", false))
        // hostsDbAdapter.add returns the host's id, which links host "web" to the snippet as a
        // default host.
        locator.snippetHostDbAdapter.add(SnippetHostDBModel(id, locator.hostsDbAdapter.add(HostDBModel("web", "web.example.test"))))
        val activity = openStoredSnippetEditor(id)
        val defaults = awaitView(activity, R.id.default_hosts_picker) as TextView
        // The picker field shows the default hosts by their titles.
        awaitTrue { defaults.text.toString() == "web" }
        val clear = activity.findViewById<android.view.View>(R.id.clear_defaults_image_button)
        // The clear button must draw its icon, not just take up space.
        assertShowsArt(clear)
        AppLauncher.screenshot(activity, "snippet_editor_default_hosts")

        clear.performClick()
        // Clearing empties the field at once, but the stored links stay until the save that
        // follows.
        assertEquals("", defaults.text.toString())
        shadowOf(activity).clickMenuItem(R.id.save)

        awaitTrue { locator.snippetHostDbAdapter.getSnippetHostsBySnippetId(id).isEmpty() }
    }

    @Test
    fun aStoredSnippetRenamedWithSyncOnKeepsItsDefaultHostsOnBothSides() {
        // The vault is emptied, an account is signed in and sync is turned on, so the items posted
        // through the API adapters are sent to the account server.
        clearLocalVault()
        val account = signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        val locator = ServiceLocator.getInstance()
        val id = locator.snippetApiAdapter.postItem(SnippetDBModel("Deploy", "make deploy", false))
        for (host in listOf("bastion", "relay3")) {
            val hostId = locator.hostsApiAdapter.postItem(HostDBModel(host, "$host.example.test"))
            locator.snippetHostApiAdapter.postItem(SnippetHostDBModel(id, hostId))
        }
        // startFullSync only queues the work; runStartedServices then runs it, so the two links
        // reach the server.
        locator.syncServiceHelper.startFullSync()
        runStartedServices()
        // serverLinks is the server's live snippet_host_set, keyed by server id; synced keeps a
        // copy of its keys from before the edit.
        val serverLinks = SyncRoutes.of(AccountServer.current()).vault(account).set("snippet_host_set")
        val synced = serverLinks.keys.toSet()
        // One server entry for each of the two links.
        assertEquals(2, synced.size)

        val activity = openStoredSnippetEditor(id)
        val defaults = awaitView(activity, R.id.default_hosts_picker) as TextView
        // With several default hosts, the field joins their titles with ", " in this order.
        awaitTrue { defaults.text.toString() == "bastion, relay3" }
        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("Deploy all")
        shadowOf(activity).clickMenuItem(R.id.save)
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.content_frame) !is SnippetEditorScreen }
        assertEquals("Deploy all", snippets.getItemByLocalId(id).title)
        // A second sync run sends the rename to the server.
        runStartedServices()

        // The same two links, on the server and here, none sent again or deleted.
        assertEquals(synced, serverLinks.keys)
        // Local links keep the same server ids, so none was replaced by a new upload.
        assertEquals(synced, locator.snippetHostDbAdapter.getSnippetHostsBySnippetId(id).map { it.idOnServer }.toSet())
    }

    @Test
    fun snippetIsPutInAPackagePickedFromItsPackages() {
        // The package must exist before the picker opens, so that it is listed there.
        val packageId = ServiceLocator.getInstance().snippetPackageApiAdapter.postItem(
            com.server.auditor.ssh.client.database.models.SnippetPackageDBModel("Ops")
        )
        val activity = openNewSnippetEditor()
        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("Disk")
        (awaitView(activity, R.id.snippet_script_edit_text) as EditText).setText("df -h")

        awaitView(activity, R.id.package_selector_image_button).performClick()
        // Robolectric records the started activity instead of running it, so the picker is built
        // by hand below from the recorded intent.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("actionSelectPackage", pick.intent.action)
        val picker = Robolectric.buildActivity(com.server.auditor.ssh.client.navigation.SnippetPackagesActivity::class.java, pick.intent).setup().get()
        val list = awaitView(picker, R.id.selection_recycler_view) as androidx.recyclerview.widget.RecyclerView
        // The test waits until the picker's list has at least one item, the "Ops" package.
        awaitTrue { list.adapter?.itemCount ?: 0 > 0 }
        AppLauncher.screenshot(picker, "snippet_package_picker")
        // A fixed 1080 by 1920 layout makes the RecyclerView create its rows, so they can be found
        // among its children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as android.widget.TextView).text.toString() == "Ops" }.performClick()
        // Picking a package finishes the picker; receiveResult then hands its result code and
        // intent back to the editor, as a real return would.
        assertTrue(picker.isFinishing)
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // The editor shows the chosen package's name before saving.
        assertEquals("Ops", (awaitView(activity, R.id.package_name_edit) as EditText).text.toString())

        shadowOf(activity).clickMenuItem(R.id.save)

        awaitTrue { snippets.itemListWhichNotDeleted.any { it.title == "Disk" } }
        // The saved snippet refers to the package by the id that postItem returned.
        assertEquals(packageId, snippets.itemListWhichNotDeleted.single { it.title == "Disk" }.packageId)
    }

    @Test
    fun emptyScriptIsRefused() {
        val activity = openNewSnippetEditor()
        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("Nothing")

        shadowOf(activity).clickMenuItem(R.id.save)

        val layout = awaitView(activity, R.id.snippet_script_edit_text_layout) as TextInputLayout
        // Saving without a script sets an error on the script field's layout and does not store
        // the snippet.
        awaitTrue { layout.error != null }
        assertEquals(activity.getString(R.string.required_field), layout.error.toString())
        assertTrue(snippets.itemListWhichNotDeleted.none { it.title == "Nothing" })
        // The refused save leaves the editor open.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetEditorScreen)
    }

    @Test
    fun theEditorOpenedFromTheSnippetsListShowsNoneOfTheListsControlsAndTheListGetsThemBack() {
        // The list needs a snippet that can be long-pressed and edited later in this test.
        snippets.add(SnippetDBModel("Free memory", "free -m"))
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        choose(drawer, R.id.section_snippets)
        val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
        val fab = drawer.findViewById<FloatingActionButton>(R.id.material_fab)
        // The bar as shown: whether it shows, its menu's titles, whether the add button shows.
        fun drawn(): List<Any?> {
            // Waits until the add button has settled in its final visible state and no layout is
            // pending, so the values read are not taken midway through an animation.
            awaitTrue { fab.isShown == fab.isOrWillBeShown && !drawer.window.decorView.isLayoutRequested }
            return listOf(bar.isShown, (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }, fab.isShown)
        }
        val listsOwn = drawn()
        // While the editor is open, the bar shows no menu items and the add button is hidden.
        val editorsOwn = listOf(true, emptyList<String>(), false)

        // Add, New snippet; backed out
        fab.performClick()
        idle()
        // The add button opens a bottom sheet under this tag, and its New snippet item opens the
        // editor.
        drawer.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")!!.requireView().findViewById<View>(R.id.new_snippet_item).performClick()
        idle()
        assertTrue(drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetEditorScreen)
        assertEquals(editorsOwn, drawn())
        AppLauncher.screenshot(drawer, "snippet_editor_from_add")
        drawer.onBackPressedDispatcher.onBackPressed()
        // The first lambda builds the failure message, which shows both states.
        awaitTrue({ "after back: ${drawn()}, before: $listsOwn" }) { drawn() == listsOwn }

        // a long press selects the snippet, the bar's Edit opens it; saved
        val list = awaitView(drawer, R.id.recycler_view) as RecyclerView
        list.measure(0, 0)
        // A fixed layout makes the list create its rows before one is looked up by its header
        // text.
        list.layout(0, 0, 1080, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "Free memory" }
            .findViewById<View>(R.id.clickable_layout).performLongClick()
        idle()
        // Edit acts on the snippet selected by the long press.
        bar.menu.performIdentifierAction(R.id.edit, 0)
        idle()
        assertTrue(drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetEditorScreen)
        assertEquals(editorsOwn, drawn())
        AppLauncher.screenshot(drawer, "snippet_editor_from_edit")
        shadowOf(drawer).clickMenuItem(R.id.save)
        // After the save, the list must show its own bar, menu and add button again.
        awaitTrue({ "after save: ${drawn()}, before: $listsOwn" }) { drawn() == listsOwn }
        AppLauncher.screenshot(drawer, "snippets_after_the_editor")
    }

    @Test
    fun afterTheEditorClosesByBackOrSaveTheSnippetsSearchFiltersAndBackClosesItAndSortShowsItsCheck() {
        // Emptying the table first leaves only these two snippets, so the expected search results
        // are exact.
        snippets.deleteAllItems()
        snippets.add(SnippetDBModel("Disk free", "df -h"))
        snippets.add(SnippetDBModel("Who am I", "whoami"))
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            // setQualifiers changes the configuration for the activity built next, so each pass
            // runs on another screen.
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            choose(drawer, R.id.section_snippets)
            val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
            val fab = drawer.findViewById<FloatingActionButton>(R.id.material_fab)
            // the list's view is built again when the editor closes
            fun shown() = drawer.findViewById<RecyclerView>(R.id.recycler_view).run { measure(0, 0); layout(0, 0, 1080, 2000); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.header_text)?.text?.toString() } }
            // Sends a back key press and release, idling after each, as a hardware back key would.
            fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { drawer.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
            for (close in listOf("back", "save")) {
                tap(fab)
                tap(drawer.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")!!.requireView().findViewById(R.id.new_snippet_item))
                // Back leaves the editor without saving, and the other pass fills the name and
                // script and saves.
                if (close == "back") back() else {
                    touch(awaitView(drawer, R.id.snippet_name_edit_text)); type(drawer, "Uptime")
                    touch(awaitView(drawer, R.id.snippet_script_edit_text)); type(drawer, "uptime")
                    tap(drawer.findViewById(R.id.save))
                }
                // The test waits until the editor has closed and the list has been rebuilt with
                // its rows.
                awaitTrue { drawer.supportFragmentManager.findFragmentById(R.id.content_frame) !is SnippetEditorScreen && "Who am I" in shown() }
                tap(bar.findViewById(R.id.search))
                touch(bar.findViewById(androidx.appcompat.R.id.search_src_text))
                type(drawer, "who")
                // Searching "who" leaves the "Snippets" header and the one matching snippet.
                awaitTrue({ "after $close on the $screen screen: ${shown()}" }) { shown() == listOf("Snippets", "Who am I") }
                // The add button must stay hidden while the search is open.
                assertFalse("the add button shows over the search after $close", fab.isOrWillBeShown)
                AppLauncher.screenshot(drawer, "snippets_search_after_the_editor_${close}_$screen")
                type(drawer, "zzz")
                // A query that matches no snippet leaves the list with no rows, not even the
                // header.
                awaitTrue { shown().isEmpty() }
                // Back must close the search and not finish the main screen, and sorting by name
                // stays checked.
                back()
                assertFalse(bar.menu.findItem(R.id.search).isActionViewExpanded)
                assertFalse("Back finished the main screen after $close on the $screen screen", drawer.isFinishing)
                assertTrue(bar.menu.findItem(R.id.sort_type_by_name).isChecked)
            }
        }
    }

    @Test
    fun aFingerReachesTheEditorsLastSwitchAndTheDefaultHostsPickerHidesTheEditorAndSetsTheHostsAlsoAfterARebuild() {
        val locator = ServiceLocator.getInstance()
        // A host titled "relay" is added through the sync session, so that the default hosts
        // picker has a row to choose.
        locator.getSyncSession(locator.syncServiceHelper).addHost(Host("relay.example.test", "relay",
            SshProperties(port = 22, identity = Identity(username = "root", password = "secret"))), null, emptyList())
        TermiusStorage.getInstance().setAuthorized(true)
        for (screen in listOf("default", "w411dp-h891dp-xxhdpi")) {
            if (screen != "default") RuntimeEnvironment.setQualifiers(screen)
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            var drawer = controller.get()
            choose(drawer, R.id.section_snippets)
            tap(drawer.findViewById(R.id.material_fab))
            tap(drawer.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")!!.requireView().findViewById(R.id.new_snippet_item))
            assertEquals("New snippet", drawer.supportActionBar!!.title.toString())
            // This is the editor's last switch, which the test must be able to reach with a tap.
            val closeAfterRun = drawer.findViewById<CompoundButton>(R.id.close_after_run_default)
            tap(closeAfterRun)
            assertTrue("the close-after-run switch took no tap on the $screen screen", closeAfterRun.isChecked)
            // Records where the switch is on screen before the picker opens over it.
            val under = Rect().also { closeAfterRun.getGlobalVisibleRect(it) }

            tap(drawer.findViewById(R.id.default_hosts_picker_layout))
            // The screenshot's file is decoded, so that the switch's area can be read pixel by
            // pixel.
            val picker = BitmapFactory.decodeFile(AppLauncher.screenshot(drawer, "snippet_default_hosts_picker_$screen").path)
            val drawn = (under.left until under.right).flatMap { x -> (under.top until under.bottom).map { y -> picker.getPixel(x, y) } }
            // Every pixel in the switch's area having one colour means the picker covers the
            // switch completely.
            assertEquals("the editor's switch shows through the picker on the $screen screen", 1, drawn.toSet().size)
            assertEquals("Choose hosts", drawer.supportActionBar!!.title.toString())
            // A rebuild (a rotation) closes the picker, which lost the editor's actions: the editor shows as it was, and opens it again.
            controller.recreate()
            idle()
            // recreate builds a new activity, so the reference is taken again.
            drawer = controller.get()
            AppLauncher.screenshot(drawer, "snippet_default_hosts_picker_rebuilt_$screen")
            // After the rebuild the editor keeps its title and the switch it had turned on.
            assertEquals(listOf("New snippet", true), listOf(drawer.supportActionBar!!.title.toString(), drawer.findViewById<CompoundButton>(R.id.close_after_run_default).isChecked))
            tap(drawer.findViewById(R.id.default_hosts_picker_layout))
            // touchRow taps the row whose texts contain "relay", and default_save_button applies
            // the choice.
            touchRow(drawer.findViewById(R.id.list)) { "relay" in texts(it) }
            tap(drawer.findViewById(R.id.default_save_button))
            assertEquals("relay", (awaitView(drawer, R.id.default_hosts_picker) as TextView).text.toString())
            // Applying the choice returns to the editor, whose title is shown again.
            assertEquals("New snippet", drawer.supportActionBar!!.title.toString())
        }
    }

    /** The share of the art's pixels, drawn at its size, that are painted: a word's strokes paint a small part, a filled dot or square most. */
    private fun painted(art: Drawable): Double {
        // Drawing a new, mutated copy leaves the view's own drawable and its bounds unchanged.
        val copy = art.constantState!!.newDrawable().mutate()
        // The bitmap has the art's intrinsic size, so the art is drawn without scaling.
        val bitmap = Bitmap.createBitmap(copy.intrinsicWidth, copy.intrinsicHeight, Bitmap.Config.ARGB_8888)
        copy.setBounds(0, 0, bitmap.width, bitmap.height)
        copy.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ushr 24 keeps only the alpha byte, so a pixel counts as painted when it is not fully
        // transparent; for example, 300 painted pixels out of 1000 give 0.3.
        return pixels.count { it ushr 24 != 0 }.toDouble() / pixels.size
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theEditorsSaveAndPackageButtonsCarryTheirWords() {
        val activity = openNewSnippetEditor()
        // The save icon is read from the editor's toolbar menu item.
        val save = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.save)
        val pack = awaitView(activity, R.id.package_selector_image_button)
        AppLauncher.screenshot(activity, "snippet_editor_buttons")
        // Below one half fits the thin strokes of a word, while a filled dot or square paints most
        // of its pixels.
        assertTrue("save: ${painted(save.icon!!)}", painted(save.icon!!) < 0.5)
        assertTrue("package: ${painted(pack.background)}", painted(pack.background) < 0.5)
        // drawn at its size, not squeezed
        assertEquals(pack.background.intrinsicWidth, pack.width)
    }
}
