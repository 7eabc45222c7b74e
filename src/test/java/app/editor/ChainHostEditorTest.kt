/*
 * Drives the host editor and the chain editor under Robolectric with native graphics, clicking
 * real views and idling the main looper after each step so posted work runs. Before each test,
 * storage is set to a signed-in profile with pro_mode on, the sync URL points to a local port, and
 * one used host is stored; after each test this is undone. The helpers build on each other:
 * openANewHost starts a host, openTheChainEditor builds the activity the chain row asked for,
 * openThePicker goes on to the picker, and pickBastion goes back to the chain list. Results reach
 * the drawer only when handed over with receiveResult, and the last checks read the database.
 */
package app.editor

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.EntityEditor
import com.server.auditor.ssh.client.navigation.HostSelection
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.chainhosts.ChainCalteRia
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.sftp.fragments.title
import com.server.auditor.ssh.client.sftp.fragments.touchRow
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.tapAddAction
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A paid account's chain row opens the chain editor; its "add host" opens the host picker, whose
 * search keeps the hosts whose address, alias or tags hold the text and whose sort orders them; the
 * picked host joins the chain, its remove button takes it out again, and the saved chain comes back
 * to the host editor and is stored.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChainHostEditorTest {

    /**
     * A getter, so each use wraps the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The sync URL property's value before the test, put back by signOut.
     */
    private var previousUrl: String? = null

    @Before
    fun payingAccountWithAStoredHost() {
        // Empties the three tables so rows from earlier tests neither show in the lists nor break
        // the single() lookups below.
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.chainHostsDbAdapter.deleteAllItems()
        locator.sshConfigDbAdapter.deleteAllItems()
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:1/")
        // An API key in storage signs the account in, and the stored profile's pro_mode flag marks
        // it as paid for these tests.
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        // used before, as a host saved in the app's editor is
        locator.hostsDbAdapter.add(HostDBModel("bastion", "bastion.example.internal").apply { interactionDate = "2026-01-01 10:00:00" })
    }

    @After
    fun signOut() {
        // Undoes each setup step, plus the sync flag that one test turns on, so later tests start
        // signed out.
        TermiusStorage.getInstance().setApiKey(null)
        TermiusStorage.getInstance().withSyncEnabled(false)
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("user_profile").commit()
        if (previousUrl == null) System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        else System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
    }

    /**
     * Rows exist as children only after a measure and layout pass, so this forces one at an exact
     * 1080 by 2000 pixels before any children are read.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
    }

    /**
     * EntityEditor shows its screens in a NavHostFragment, so the current screen is that host's
     * primary fragment, found in its child manager.
     */
    private fun shownIn(editor: EntityEditor) =
        (editor.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The hosts list's Add, a new host: its editor, with the address typed. */
    private fun openANewHost(drawer: SshNavigationDrawerActivity) {
        // The FAB opens a dialog fragment tagged add_actions, and its remote host entry opens the
        // host editor inside the drawer.
        drawer.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        (drawer.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.add_remote_host_action).performClick()
        looper.idle()
        // An address is typed because a new host's chain editor is titled with it, as the last
        // test shows.
        drawer.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout)
            .findViewById<EditText>(R.id.host_edit_text).setText("inner.example.internal")
    }

    /** The host editor's chain row: the chain editor. */
    private fun openTheChainEditor(drawer: SshNavigationDrawerActivity): Pair<Intent, EntityEditor> {
        drawer.findViewById<View>(R.id.ssh_chaining_hosts_button).performClick()
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the shadow and built by hand below.
        val request = shadowOf(drawer).nextStartedActivityForResult
        assertEquals(EntityEditor::class.java.name, request.intent.component!!.className)

        // setup() takes the activity through create, start and resume; the idle then lets its
        // navigation settle.
        val editor = Robolectric.buildActivity(EntityEditor::class.java, request.intent).setup().get()
        looper.idle()
        assertTrue(shownIn(editor) is ChainCalteRia)
        // The intent is returned so a result can later be delivered to the drawer against the same
        // request.
        return request.intent to editor
    }

    /** The host editor's chain row, then the chain editor's "add host": the picker. */
    private fun openThePicker(): Triple<SshNavigationDrawerActivity, Intent, EntityEditor> {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openANewHost(drawer)
        val (intent, editor) = openTheChainEditor(drawer)
        editor.findViewById<View>(R.id.add_host_to_chain_button).performClick()
        looper.idle()
        assertTrue(shownIn(editor) is HostSelection)
        return Triple(drawer, intent, editor)
    }

    /** The picker's "bastion" row tapped: back in the chain editor, its list (laid out) holds the host. */
    private fun pickBastion(editor: EntityEditor): RecyclerView {
        val hosts = editor.findViewById<RecyclerView>(R.id.hosts_recycler_view)
        layOut(hosts)
        // Only laid-out rows are children, and the safe calls pass over rows that have no
        // header_text; single fails if bastion is missing or shows twice.
        val bastionRow = (0 until hosts.childCount).map { hosts.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "bastion" }
        // The click goes to the row's clickable_layout, not to the row view.
        bastionRow.findViewById<View>(R.id.clickable_layout).performClick()
        looper.idle()
        assertTrue(shownIn(editor) is ChainCalteRia)
        // Looked up again after going back, and laid out again, since the chain list needs its own
        // pass before its rows exist.
        val chain = editor.findViewById<RecyclerView>(R.id.hosts_recycler_view)
        layOut(chain)
        // Chain rows show the name in host_title, not in header_text.
        assertEquals("bastion", chain.getChildAt(0).findViewById<TextView>(R.id.host_title).text.toString())
        return chain
    }

    /**
     * Lays the list out on every call, so the titles follow the adapter after a filter or sort; a
     * row with no header_text gives null.
     */
    private fun rowTitles(list: RecyclerView): List<String?> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.header_text)?.text?.toString() }
    }

    @Test
    fun thePickersSearchKeepsTheMatchingHosts() {
        // A second host, so the search has one to drop.
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("db", "db.example.internal"))
        val (_, _, editor) = openThePicker()
        val hosts = editor.findViewById<RecyclerView>(R.id.hosts_recycler_view)
        // The first row is the Hosts section header, with bastion and db after it.
        assertEquals(listOf("Hosts", "bastion", "db"), rowTitles(hosts))
        assertShowsArt(editor.findViewById(R.id.action_bar_search_button))
        editor.findViewById<View>(R.id.action_bar_search_button).performClick()
        looper.idle()
        // The text matches only db's address, so bastion drops out while the header stays.
        editor.findViewById<EditText>(R.id.search_field).setText("db.ex")
        looper.idle()
        assertEquals(listOf("Hosts", "db"), rowTitles(hosts))
    }

    @Test
    fun thePickersSortByDatePutsTheLastUsedHostFirst() {
        // db is given a later interaction date than bastion's from setup, so sorting by date must
        // move it above bastion.
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { interactionDate = "2026-01-02 10:00:00" })
        val (_, _, editor) = openThePicker()
        AppLauncher.screenshot(editor, "chain_host_picker")
        val hosts = editor.findViewById<RecyclerView>(R.id.hosts_recycler_view)
        assertEquals(listOf("Hosts", "bastion", "db"), rowTitles(hosts))
        assertShowsArt(editor.findViewById(R.id.action_bar_sort_button))
        editor.findViewById<View>(R.id.action_bar_sort_button).performClick()
        looper.idle()
        // the sort menu (appcompat popup): its row "by date"
        val list = shadowOf(editor.application).latestPopupWindow.contentView.let {
            // The popup's content is either the ListView itself or a wrapper whose first child is
            // the ListView.
            it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView
        }
        // The row is found by menu item id, not by a fixed position, and clicked with a null view.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.host_sort_date }, 0)
        looper.idle()
        assertEquals(listOf("Hosts", "db", "bastion"), rowTitles(hosts))
    }

    @Test
    fun thePickersVaultSelectorDrawsItsIconAndTriangle() {
        TermiusStorage.getInstance().withSyncEnabled(true) // the vaults show with sync on
        val (_, _, editor) = openThePicker()
        val vaults = editor.findViewById<View>(R.id.vault_selector)
        AppLauncher.screenshot(editor, "chain_host_picker_vaults")
        // isShown is true only if the selector and all its parents are visible.
        assertTrue(vaults.isShown)
        assertShowsArt(vaults.findViewById(R.id.icon))
        assertShowsArt(vaults.findViewById(R.id.vault_triangle))
    }

    @Test
    fun aChainedHostsRemoveButtonTakesItOutOfTheChain() {
        val (_, _, editor) = openThePicker()
        val chain = pickBastion(editor)
        val remove = chain.getChildAt(0).findViewById<View>(R.id.remove_host_button)
        assertShowsArt(remove)
        chain.requestLayout() // back in its place on the screen
        AppLauncher.screenshot(editor, "chain_host_editor")
        remove.performClick()
        looper.idle()
        // The adapter's count is read, so no layout pass is needed to see the empty chain.
        assertEquals(0, chain.adapter!!.itemCount)
    }

    @Test
    fun aRemovedHostStaysOutOfTheChainThroughARebuild() {
        // Follows the same path as openThePicker, but keeps the ActivityController so the editor
        // can be recreated.
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        openANewHost(drawer)
        drawer.findViewById<View>(R.id.ssh_chaining_hosts_button).performClick()
        val controller = Robolectric.buildActivity(EntityEditor::class.java, shadowOf(drawer).nextStartedActivityForResult.intent).setup()
        looper.idle()
        controller.get().findViewById<View>(R.id.add_host_to_chain_button).performClick()
        looper.idle()
        pickBastion(controller.get()).getChildAt(0).findViewById<View>(R.id.remove_host_button).performClick()
        looper.idle()

        // a rebuild (a rotation) of the chain editor
        controller.recreate()
        looper.idle()
        // Looked up on controller.get() again, since recreate replaces the activity and its views.
        assertEquals(0, controller.get().findViewById<RecyclerView>(R.id.hosts_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun aPickedHostJoinsTheChainAndIsSavedWithTheHost() {
        val (drawer, requestIntent, editor) = openThePicker()
        pickBastion(editor)

        // Saving finishes the chain editor with a result.
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        looper.idle()
        assertTrue(editor.isFinishing)
        val result = shadowOf(editor)
        assertEquals(2402, result.resultCode)
        // The editor's result code and intent are handed to the drawer against the request it
        // started.
        shadowOf(drawer).receiveResult(requestIntent, result.resultCode, result.resultIntent)
        looper.idle()
        assertEquals("bastion", drawer.findViewById<TextView>(R.id.ssh_chaining_hosts_text_view).text.toString())
        // The host editor's own save, through its toolbar menu item, is what stores the host with
        // its chain.
        drawer.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()

        val locator = ServiceLocator.getInstance()
        val bastionId = locator.hostsDbAdapter.itemListWhichNotDeleted.single { it.title == "bastion" }.idInDatabase
        // The stored chain holds host ids as text, each followed by a space, so one chained host
        // gives its id and then one space.
        assertEquals("$bastionId ", locator.chainHostsDbAdapter.itemListWhichNotDeleted.single().chainigHosts)
    }

    @Test
    fun aSavedChainIsKeptThroughRebuildsOverTheTagManagerAndTheHostEditorAndStoredOnBothScreens() {
        // Runs the whole flow on a small mdpi screen and a tall xxhdpi one, clearing chains on
        // each pass so single() finds only that pass's chain.
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            ServiceLocator.getInstance().chainHostsDbAdapter.deleteAllItems()
            // The controller is kept so the drawer can be recreated twice below.
            val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
            tapAddAction(controller.get(), R.id.add_remote_host_action)
            controller.get().findViewById<EditText>(R.id.host_edit_text).requestFocus()
            type(controller.get(), "inner.example.internal")
            tap(controller.get().findViewById(R.id.ssh_chaining_hosts_button))
            val request = shadowOf(controller.get()).nextStartedActivityForResult.intent
            val editor = Robolectric.buildActivity(EntityEditor::class.java, request).setup().get()
            tap(awaitView(editor, R.id.add_host_to_chain_button))
            touchRow(editor.findViewById(R.id.hosts_recycler_view)) { title(it) == "bastion" }
            tap(editor.findViewById(R.id.action_bar_save_button))
            // The result is delivered by hand, as in the test above.
            shadowOf(controller.get()).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
            idle()
            // A function, not a value, because each recreate makes a new activity with new views.
            fun row() = controller.get().findViewById<TextView>(R.id.ssh_chaining_hosts_text_view)
            assertEquals("bastion", row().text.toString())
            // Opens the tag manager, so the first rebuild happens over it.
            tap(controller.get().findViewById(R.id.tag_chooser_image_button))
            // a rebuild (a rotation) over the tag manager, which closes, then one over the host editor
            for (over in listOf("tag-manager", "host-editor")) {
                controller.recreate()
                // Waits until the row has been laid out with a height, and names the screen and
                // stage if it times out.
                awaitTrue({ "chain row '${row().text}' over the $over on the $screen screen" }) { row().height > 0 }
                // Scrolls the row into view so the screenshot shows it.
                row().requestRectangleOnScreen(Rect(0, 0, row().width, row().height), true)
                idle()
                AppLauncher.screenshot(controller.get(), "host-editor-chain-rebuilt-over-$over-$screen")
                assertEquals("over the $over on the $screen screen", "bastion", row().text.toString())
            }
            // Saves through the toolbar as before; the stored chain must match on each screen.
            controller.get().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
            idle()

            val bastionId = ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single { it.title == "bastion" }.idInDatabase
            assertEquals("$bastionId ", ServiceLocator.getInstance().chainHostsDbAdapter.itemListWhichNotDeleted.single().chainigHosts)
        }
    }

    @Test
    fun theChainEditorsTitleNamesTheEditedHost() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        // Each call opens a new chain editor from the drawer's current host editor, takes a
        // screenshot and returns its connection_title text.
        fun chainTitle(screen: String) = openTheChainEditor(drawer).second.also { AppLauncher.screenshot(it, screen) }
            .findViewById<TextView>(R.id.connection_title).text.toString()
        // The stored host by its alias, a new one by its address.
        tapRow(drawer.findViewById(R.id.list), long = true) { title(it) == "bastion" }
        // For a stored host, the title uses its alias.
        assertEquals("Hosts to jump through before bastion", chainTitle("chain-editor-of-a-stored-host"))
        // Back leaves the stored host's editor so that a new host can be opened.
        drawer.onBackPressedDispatcher.onBackPressed()
        looper.idle()
        openANewHost(drawer)
        // For a new host, the title uses the typed address.
        assertEquals("Hosts to jump through before inner.example.internal", chainTitle("chain-editor-of-a-new-host"))
    }
}
