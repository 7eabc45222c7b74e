/*
 * Drives the snippets section of the main drawer screen in Robolectric. It covers adding, listing
 * and deleting a snippet, running one on a host picked in its run sheet, and keeping a selection
 * across a sync and across a section change. It also covers Back through search and packages, and
 * the empty and no-match hints. Most tests open the section from the navigation drawer and wait on
 * the laid-out rows through titles. openTheSnippetsSection and selectInTheSnippetsSection share
 * that opening and the long press that starts a selection.
 */
package app.pathview

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetsListTest {

    /**
     * Shared snippet table, read by the tests to see what the screen saved or removed.
     */
    private val snippets = ServiceLocator.getInstance().snippetDbAdapter

    private fun titles(list: RecyclerView): List<String> {
        // Measured and laid out at a fixed 1080 by 2000, so the RecyclerView binds its rows before
        // they are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Rows without a header_text view are skipped. Headers and items that have one are both
        // kept, so a list can read ["Snippets", "uptime"].
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.header_text)?.text?.toString() }
    }

    @Test
    fun snippetAddedFromTheDrawerSectionIsListedAndDeletedFromTheList() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()

        // The add button opens the add sheet; its "new snippet" opens the editor.
        awaitView(activity, R.id.material_fab).performClick()
        idle()
        // The sheet's view exists only some time after the click, so the test waits for it before
        // tapping inside it.
        awaitTrue { activity.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet")!!
        AppLauncher.screenshot(activity, "snippets_add_sheet")
        sheet.requireView().findViewById<View>(R.id.new_snippet_item).performClick()
        idle()

        (awaitView(activity, R.id.snippet_name_edit_text) as EditText).setText("Uptime")
        (awaitView(activity, R.id.snippet_script_edit_text) as EditText).setText("uptime")
        // Saves from the editor's menu; the test then waits on the database row rather than on the
        // UI.
        shadowOf(activity).clickMenuItem(R.id.save)
        awaitTrue { snippets.itemListWhichNotDeleted.any { it.title == "Uptime" } }

        // Back on the list, the saved snippet is listed.
        val list = awaitView(activity, R.id.recycler_view) as RecyclerView
        awaitTrue { "Uptime" in titles(list) }
        AppLauncher.screenshot(activity, "snippets_list")

        // A long press selects it; the bar's delete, confirmed, removes it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "Uptime" }
        // Long-presses the row's clickable layout when it has one, otherwise the row itself.
        row.findViewById<View>(R.id.clickable_layout)?.performLongClick() ?: row.performLongClick()
        idle()
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.delete, 0)
        // The delete asks for confirmation; the test waits for that dialog and accepts it.
        awaitTrue { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Both the table and the list must drop the snippet, and each is awaited because the
        // removal finishes later.
        awaitTrue { snippets.itemListWhichNotDeleted.none { it.title == "Uptime" } }
        awaitTrue { "Uptime" !in titles(list) }
        assertTrue(snippets.itemListWhichNotDeleted.none { it.title == "Uptime" })
    }

    @Test
    fun tappedSnippetRunsOnTheHostPickedInItsRunSheet() {
        val locator = ServiceLocator.getInstance()
        // A host with a config, which the run sheet's hosts page is expected to list.
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = 22 })
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "10.0.0.5").apply { sshConfigId = configId })
        // Added through the API adapter before the screen opens.
        locator.snippetApiAdapter.postItem(SnippetDBModel("Free space", "df -h", false))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        val list = awaitView(activity, R.id.recycler_view) as RecyclerView
        awaitTrue { "Free space" in titles(list) }

        // A tap opens the run sheet: its hosts page lists the host; picking it and Run starts the run.
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "Free space" }
            .findViewById<View>(R.id.clickable_layout).performClick()
        idle()
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetTabsFragment }
        // The run sheet's hosts page is its one child fragment of type SyncHelper.
        val hosts = activity.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            .childFragmentManager.fragments.filterIsInstance<SyncHelper>().single()
        val hostList = hosts.requireView().findViewById<RecyclerView>(R.id.list)
        // Waits for hosts to load, then lays the list out so its rows exist as views.
        awaitTrue { (hostList.adapter?.itemCount ?: 0) > 0 }
        hostList.measure(0, 0)
        hostList.layout(0, 0, 1080, 2000)
        AppLauncher.screenshot(activity, "snippet_run_hosts")
        (0 until hostList.childCount).map { hostList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "web" }
            .findViewById<View>(R.id.clickable_layout).performClick()
        idle()
        awaitView(activity, R.id.run_snippet).performClick()

        val run = awaitStarted(activity, SnippetProcessingActivity::class.java)
        // The run gets the picked host's id, narrowed to an Int, in its host list extra.
        assertEquals(arrayListOf(hostId.toInt()), run.getIntegerArrayListExtra("snippet_processing_host_ids_list"))
        // It also gets the tapped snippet's script, through the parcelled SnippetItem.
        assertEquals("df -h", run.getParcelableExtra<com.server.auditor.ssh.client.models.SnippetItem>("snippet_processing_snippet_item")!!.script)
    }

    /** The drawer on the snippets section, its list showing the snippet with the title; the title's row is long-pressed. */
    private fun selectInTheSnippetsSection(title: String): Pair<SshNavigationDrawerActivity, RecyclerView> {
        // Opens the section, then long-presses the title's row to start a selection.
        val (activity, list) = openTheSnippetsSection(title)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == title }
            .findViewById<View>(R.id.clickable_layout).performLongClick()
        idle()
        return activity to list
    }

    @Test
    fun aSelectionOutlastsTheListsReloadAfterTheSync() {
        // A signed-in account with sync on, so the full sync below runs.
        signedInAccount()
        TermiusStorage.getInstance().setSyncEnabled(true)
        snippets.add(SnippetDBModel("Disk usage", "df -h"))
        val (activity, list) = selectInTheSnippetsSection("Disk usage")

        // The sync's end reloads the list: the snippet, now the server's, stays selected.
        ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        // Runs the services that the sync request started.
        runStartedServices()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as SnippetsFragment
        // Waits until the list holds the snippet with a remote id, showing that the sync's reload
        // has replaced it with the server's copy.
        awaitTrue { (0 until list.adapter!!.itemCount).any { fragment.getSnippetAt(it)?.run { title == "Disk usage" && remoteId > 0 } == true } }
        // Copy to vault acts on the selection, so its vault picker appearing shows that the
        // selection survived the reload.
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.copy_to_vault, 0)
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("EditorVaultSelectorBottomSheetDialogTag"))
    }

    @Test
    fun anotherSectionEndsTheSnippetSelection() {
        val hostsDb = ServiceLocator.getInstance().hostsDbAdapter
        // Hosts are cleared so the hosts list holds exactly its header and web.
        hostsDb.deleteAllItems()
        hostsDb.add(HostDBModel("web", "web.example.internal"))
        snippets.add(SnippetDBModel("Load", "uptime"))
        val (activity, _) = selectInTheSnippetsSection("Load")

        // Hosts replaces the section and its bar; a host's check opens the hosts' own bar.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_hosts, 0)
        idle()
        val hosts = activity.findViewById<RecyclerView>(R.id.list)
        // Row 0 is the Hosts header and row 1 is the host web.
        assertEquals(listOf("Hosts", "web"), titles(hosts))
        // Checking web's box must work under the hosts' own bar, not the snippets' selection.
        hosts.getChildAt(1).findViewById<View>(R.id.swivel_check).performClick()
        idle()
        AppLauncher.screenshot(activity, "hosts_selection_after_snippets")
        assertTrue(hosts.getChildAt(1).findViewById<com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView>(R.id.swivel_check).isChecked)
    }

    /** The drawer on the snippets section, its list showing the title, and its bottom bar. */
    private fun openTheSnippetsSection(title: String): Triple<SshNavigationDrawerActivity, RecyclerView, androidx.appcompat.widget.Toolbar> {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        val list = awaitView(activity, R.id.recycler_view) as RecyclerView
        // Waits until a row carries the title, so callers can find that row at once.
        awaitTrue { title in titles(list) }
        return Triple(activity, list, activity.findViewById(R.id.bottom_app_bar))
    }

    @Test
    fun backClosesTheSearchThenLeavesTheOpenPackageThenTheScreen() {
        snippets.deleteAllItems()
        // A package Deploy holding one snippet, so the root list shows the package and opening it
        // shows Restart.
        val packageId = ServiceLocator.getInstance().snippetPackageDbAdapter.add(SnippetPackageDBModel("Deploy"))
        snippets.add(SnippetDBModel("Restart", "systemctl restart app").apply { setPackageId(packageId) })
        val (activity, list, bar) = openTheSnippetsSection("Deploy")
        // Each Back is followed by idle, so the next check sees its result.
        fun back() = activity.onBackPressedDispatcher.onBackPressed().also { idle() }

        // In the package, with the search open: Back closes the field, then goes up to the list.
        list.getChildAt(titles(list).indexOf("Deploy")).findViewById<View>(R.id.clickable_layout).performClick()
        awaitTrue { titles(list) == listOf("Restart") }
        bar.menu.performIdentifierAction(R.id.search, 0)
        idle()
        assertTrue(bar.menu.findItem(R.id.search).isActionViewExpanded)
        back()
        assertFalse(bar.menu.findItem(R.id.search).isActionViewExpanded)
        assertEquals(listOf("Restart"), titles(list))
        back()
        // Leaving the package reloads the root list; the awaited check reports the current titles
        // if it fails.
        awaitTrue({ titles(list).toString() }) { "Deploy" in titles(list) }
        assertFalse(activity.isFinishing)
        // At the root, Back leaves the main screen as before.
        back()
        // The third Back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSearchMatchingNothingSaysSoWithItsQuery() {
        snippets.deleteAllItems()
        snippets.add(SnippetDBModel("uptime", "uptime"))
        val (activity, list, bar) = openTheSnippetsSection("uptime")
        val searchHint = activity.findViewById<TextView>(R.id.search_hint)
        bar.menu.performIdentifierAction(R.id.search, 0)
        idle()
        // Focuses the search field so the typed text goes into it.
        bar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        type(activity, "zzz")
        // A query with no match leaves no row at all, not even the header.
        awaitTrue { titles(list).isEmpty() }
        assertTrue(searchHint.isShown)
        assertEquals("Nothing found for 'zzz'", searchHint.text.toString())
        AppLauncher.screenshot(activity, "snippets_search_no_match")

        (bar.menu.findItem(R.id.search).actionView as androidx.appcompat.widget.SearchView).setQuery("up", false)
        // A matching query brings back the header and the row, and hides the hint.
        awaitTrue({ titles(list).toString() }) { titles(list) == listOf("Snippets", "uptime") }
        assertFalse(searchHint.isShown)

        // With no snippet and no query, the list's own empty text.
        bar.menu.findItem(R.id.search).collapseActionView()
        // With the search closed and the table empty, the section is opened again so the list
        // reloads.
        snippets.deleteAllItems()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        // The list's empty hint, not the search hint, explains the empty list.
        awaitTrue { activity.findViewById<TextView>(R.id.grid_empty_hint)?.isShown == true }
        assertEquals("Snippets you add are listed here", activity.findViewById<TextView>(R.id.grid_empty_hint).text.toString())
        assertFalse(activity.findViewById<TextView>(R.id.search_hint).isShown)
        AppLauncher.screenshot(activity, "snippets_empty")
    }
}
