/*
 * Robolectric tests of the navigation drawer's hosts screen cover sorting and search, nested group
 * levels, the group editor, the host selection menu, the add sheet, the floating add button across
 * sections, and the quick import email. Each test seeds hosts, groups, snippets or port-forwarding
 * rules through the ServiceLocator's adapters. It then opens the drawer with
 * Robolectric.buildActivity or through AppLauncher and reads the list with rows(), which forces a
 * measure and layout so that every seeded row has a child view. Section headers such as "Groups"
 * and "Hosts" take part in those lists because they also carry a header_text. Changes that finish
 * off the main thread are waited on with awaitTrue instead of a single looper idle. Two top-level
 * helpers, choose and touchSelectionMenu, switch drawer sections and pick an item from the
 * selection bar's overflow popup.
 */
package app.groups

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.type
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The drawer opens on the hosts list; a group opens its own level and back returns to the top. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupsFragmentTest {

    /** The service locator, and so its database, outlives each test's application. */
    @Before
    fun emptyTheLists() {
        // Only hosts and groups are cleared here; tests that read snippets, history or
        // port-forwarding rules clear those tables themselves.
        ServiceLocator.getInstance().hostsDbAdapter.deleteAllItems()
        ServiceLocator.getInstance().groupDbAdapter.deleteAllItems()
    }

    private fun rows(list: RecyclerView): List<String> {
        // An exact 1080 by 4000 pixel measure and layout makes the RecyclerView bind children for
        // the seeded rows, so childCount covers them and not just what a default size would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Header rows and item rows are read alike through header_text, in child order.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString()
        }
    }

    /** Waits for the list to show the rows (rows removed go in an animation on the clock). */
    private fun awaitRows(list: RecyclerView, expected: List<String>) =
        awaitTrue({ rows(list).toString() }) { rows(list) == expected && !list.isAnimating }

    /** The add button's sheet. */
    private fun openAddSheet(activity: SshNavigationDrawerActivity): DialogFragment {
        activity.findViewById<View>(R.id.material_fab).performClick()
        // Idling lets the sheet's fragment transaction commit, so that findFragmentByTag can
        // return it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment
    }

    @Test
    fun theSortOrderAndTheSearchChangeTheHostRows() {
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        // The two hosts have different interaction dates, and beta's is the later one.
        hosts.add(HostDBModel("alpha", "a.example.internal").apply { interactionDate = "2026-01-01 10:00:00" })
        hosts.add(HostDBModel("beta", "b.example.internal").apply { interactionDate = "2026-02-01 10:00:00" })
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // The default order is by title: alpha, then beta.
        assertEquals(listOf("Hosts", "alpha", "beta"), rows(list))

        // Under the date sort, beta, with the later interaction date, comes first.
        menu.performIdentifierAction(R.id.sort_type_by_date, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "beta", "alpha"), rows(list))

        (menu.findItem(R.id.search).actionView as SearchView).setQuery("ALP", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "alpha"), rows(list))
    }

    @Test
    fun storedHostsShowAndAGroupOpensItsLevel() {
        val locator = ServiceLocator.getInstance()
        // Prod holds db and the subgroup Replicas, which holds replica; only web stays at the top
        // level.
        val groupId = locator.groupDbAdapter.add(GroupDBModel("Prod"))
        locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        locator.hostsDbAdapter.add(HostDBModel("db", "db.example.internal").apply { setGroupId(groupId) })
        val subgroupId = locator.groupDbAdapter.add(GroupDBModel("Replicas").apply { parentGroupId = groupId })
        locator.hostsDbAdapter.add(HostDBModel("replica", "r.example.internal").apply { setGroupId(subgroupId) })

        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        assert(fragment is GroupsFragment)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Groups", "Prod", "Hosts", "web"), rows(list))
        // A group counts the hosts of its subgroups too.
        assertEquals("2 hosts", list.getChildAt(1).findViewById<TextView>(R.id.footer_text).text.toString())

        // Inside Prod, the list shows its subgroup and its own host only; replica stays one level
        // further down.
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Groups", "Replicas", "Hosts", "db"), rows(list))

        // Back climbs one level to the top list, not out of the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Groups", "Prod", "Hosts", "web"), rows(list))
    }

    @Test
    fun aGroupIsCreatedFromTheAddButtonAndEditedFromItsRow() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val dialog = openAddSheet(activity)
        dialog.requireDialog().findViewById<View>(R.id.add_group_action).performClick()
        looper.idle()

        val title = activity.findViewById<EditText>(R.id.group_title_editor)
        // Saving with an empty title keeps the editor open and sets this error on the field.
        activity.findViewById<View>(R.id.group_save_button).performClick()
        looper.idle()
        assertEquals("A group needs a title", title.error.toString())
        title.setText("Prod")
        activity.findViewById<View>(R.id.group_save_button).performClick()
        // The group's sync session saves it off the main thread, then the editor closes.
        awaitTrue({ "still editing" }) { activity.findViewById<View>(R.id.group_save_button) == null }
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Groups", "Prod"), rows(list))

        // A long click on a group row opens the same editor, filled with the group, to rename it.
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        looper.idle()
        activity.findViewById<EditText>(R.id.group_title_editor).setText("Production")
        activity.findViewById<View>(R.id.group_save_button).performClick()
        awaitTrue({ "still editing" }) { activity.findViewById<View>(R.id.group_save_button) == null }
        assertEquals(listOf("Groups", "Production"), rows(activity.findViewById(R.id.list)))
    }

    @Test
    fun selectedHostsAreDuplicatedAndDeletedFromTheSelectionMenu() {
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        val locator = ServiceLocator.getInstance()
        // web is added through the sync session with a username and password, while db comes in
        // bare through the adapter, so the two hosts differ in login.
        locator.getSyncSession(locator.syncServiceHelper).addHost(Host("web.example.internal", "web",
            SshProperties(port = 22, identity = Identity(username = "root", password = "secret"))), null, emptyList())
        hosts.add(HostDBModel("db", "db.example.internal"))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Lays the list out so that the row exists, then ticks its selection check.
        fun select(row: Int) {
            rows(list)
            list.getChildAt(row).findViewById<View>(R.id.swivel_check).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Walks the whole view tree depth first, the view itself first.
        fun views(view: View): List<View> = listOf(view) +
            ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        // The selection bar is found as the only ActionMenuView whose menu has the change-group
        // item.
        fun menu() = views(activity.window.decorView).filterIsInstance<androidx.appcompat.widget.ActionMenuView>()
            .map { it.menu }.single { it.findItem(R.id.change_group) != null }
        fun shown() = listOf(R.id.edit, R.id.delete, R.id.duplicate, R.id.change_group, R.id.close_host)
            .filter { menu().findItem(it).isVisible }
        // The rows are in title order, so row 2 is web.
        assertEquals(listOf("Hosts", "db", "web"), rows(list))

        // One host, no session open: edit, delete, duplicate, move to a group.
        select(2)
        assertEquals(listOf(R.id.edit, R.id.delete, R.id.duplicate, R.id.change_group), shown())
        touchSelectionMenu(activity, R.id.duplicate, "hosts-selection-overflow")
        // The copy shares web's title, so the list ends with two web rows.
        awaitRows(list, listOf("Hosts", "db", "web", "web"))

        // Two hosts: no edit, no duplicate.
        select(1)
        select(3)
        assertEquals(listOf(R.id.delete, R.id.change_group), shown())
        com.server.auditor.ssh.client.AppLauncher.screenshot(activity, "hosts-selection-menu")
        // Delete is called through the menu directly, with no popup.
        menu().performIdentifierAction(R.id.delete, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hosts", "web"), rows(list))
        // The other web keeps its login: the duplicate had its own.
        val web = locator.hostDBRepository.loadHost(hosts.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals("root" to "secret", web.sshProperties!!.identity!!.let { it.username to it.password })
    }

    @Test
    fun aSelectedHostIsMovedToTheGroupPickedFromTheSelectionMenu() {
        // The group exists before the activity is built, so the picker lists it.
        val groupId = ServiceLocator.getInstance().groupDbAdapter.add(GroupDBModel("Prod"))
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("db", "db.example.internal"))
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        fun row(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.header_text).text.toString() == title }
        tap(row(activity.findViewById(R.id.list), "db").findViewById(R.id.swivel_check))

        // The move item replaces the content frame with a GroupSelectorFragment, where a group row
        // is tapped and then confirmed with the add button.
        touchSelectionMenu(activity, R.id.change_group, "hosts-selection-move-to-group")
        val picker = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupSelectorFragment
        tap(row(picker.requireView().findViewById(R.id.list), "Prod").findViewById(R.id.clickable_layout))
        tap(activity.findViewById(R.id.add))
        assertEquals(groupId, ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().groupId)
    }

    @Test
    fun theAddSheetMakesALocalTerminalEntry() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val dialog = openAddSheet(activity)
        // The local-terminal row of the add sheet must be visible before it is clicked.
        val localRow = dialog.requireDialog().findViewById<View>(R.id.add_local_host_action)
        assertEquals(View.VISIBLE, localRow.visibility)
        localRow.performClick()
        looper.idle()

        // Only the alias is filled in before save.
        activity.findViewById<EditText>(R.id.alias_edit_text).setText("phone shell")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()
        assertEquals(listOf("Hosts", "phone shell"), rows(activity.findViewById(R.id.list)))
        val stored = ServiceLocator.getInstance().hostDBRepository.loadHost(
            ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        assertEquals(connection.ConnectionType.local, stored.type)
        // With no path typed, the stored local path is expected to equal the path hint string.
        assertEquals(activity.getString(R.string.path_local_sh_hint), stored.localProperties!!.localPath)
    }

    @Test
    fun theAddButtonStaysWhenHostsIsChosenAgainOrAfterHelp() {
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val fab = activity.findViewById<View>(R.id.material_fab)
        // A local shorthand for the top-level choose, bound to this activity.
        fun choose(section: Int) = choose(activity, section)
        choose(R.id.section_hosts)
        assertEquals(View.VISIBLE, fab.visibility)
        // With the hosts table emptied, the list shows its empty-state text.
        assertEquals("No hosts yet", activity.findViewById<TextView>(R.id.empty).text.toString())
        choose(R.id.section_help)
        // Help hides the floating button, and choosing Hosts again must bring it back.
        assertEquals(View.GONE, fab.visibility)
        choose(R.id.section_hosts)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assert(activity.supportFragmentManager.findFragmentByTag("add_actions") is DialogFragment)
    }

    @Test
    fun theSearchFieldStaysOpenAndFiltersByTitleOrAddressUntilClosed() {
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        hosts.add(HostDBModel("gateway", "10.1.0.1"))
        hosts.add(HostDBModel("db", "10.1.0.9"))
        hosts.add(HostDBModel("web", "10.2.0.7"))
        // The drawer here comes through AppLauncher rather than buildActivity, so the steps below
        // wait with awaitTrue where the result may come on a later frame.
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val list = drawer.findViewById<RecyclerView>(R.id.list)
        val toolbar = drawer.findViewById<Toolbar>(R.id.toolbar)
        /** The search field's text while it is open, null once closed. */
        fun field() = toolbar.menu.findItem(R.id.search)
            .let { if (it.isActionViewExpanded) (it.actionView as SearchView).query.toString() else null }
        awaitTrue { toolbar.menu.findItem(R.id.search) != null } // the toolbar's menu is built on a coming frame
        toolbar.menu.performIdentifierAction(R.id.search, 0)
        idle()
        assertEquals("", field())
        // A tap on the field.
        toolbar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        type(drawer, "gate")
        idle()
        assertEquals("gate", field())
        awaitRows(list, listOf("Hosts", "gateway"))

        (toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery("", false)
        type(drawer, "10.1.")
        idle()
        assertEquals("10.1.", field())
        // "10.1." matches the addresses of db and gateway but not web, so the search also matches
        // addresses.
        awaitRows(list, listOf("Hosts", "db", "gateway"))
        AppLauncher.screenshot(drawer, "hosts-search-address")
        type(drawer, "5")
        idle()
        assertEquals("10.1.5", field())
        awaitRows(list, emptyList<String>())
        // A query with no match empties the list and shows the empty view with the query quoted.
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.empty).visibility)
        assertEquals("Nothing found for '10.1.5'", drawer.findViewById<TextView>(R.id.empty).text.toString())
        AppLauncher.screenshot(drawer, "hosts-search-no-match")

        // Collapsing the search closes the field, so field() turns null, and all hosts return.
        toolbar.collapseActionView()
        idle()
        assertEquals(null, field())
        awaitRows(list, listOf("Hosts", "db", "gateway", "web"))
    }

    @Test
    fun aSectionChosenWhileHostsSearchHoldsAQueryOpens() {
        val hosts = ServiceLocator.getInstance().hostsDbAdapter
        hosts.add(HostDBModel("gateway", "10.1.0.1"))
        hosts.add(HostDBModel("db", "10.1.0.9"))
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val toolbar = drawer.findViewById<Toolbar>(R.id.toolbar)
        fun choose(section: Int) = choose(drawer, section)
        fun content() = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // Each pass starts on Hosts with "gate" typed and only then switches section, so the
        // switch always happens with a query held.
        for ((section, screen) in listOf(R.id.section_port_forwarding to app.portforwarding.PortForwardingFragment::class.java,
                R.id.section_snippets to app.pathview.SnippetsFragment::class.java,
                R.id.section_settings to app.settings.prefs.PreferencesHostFragment::class.java)) {
            choose(R.id.section_hosts)
            awaitTrue { toolbar.menu.findItem(R.id.search) != null }
            toolbar.menu.performIdentifierAction(R.id.search, 0)
            idle()
            toolbar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
            type(drawer, "gate")
            awaitRows(drawer.findViewById(R.id.list), listOf("Hosts", "gateway"))
            // The section opens; the hosts list, gone, is not asked to show the emptied query.
            choose(section)
            // The message lists the fragment found, should it be some other screen.
            assert(screen.isInstance(content())) { content().toString() }
        }
        // The query held before the switch is not kept: Hosts shows both hosts again.
        choose(R.id.section_hosts)
        awaitRows(drawer.findViewById(R.id.list), listOf("Hosts", "db", "gateway"))
        AppLauncher.screenshot(drawer, "hosts-again-after-a-search")
    }

    @Test
    fun aHostEditorOpenedFromHostsSearchComesBackToAllHosts() {
        // The three addresses share the "10.1.0." prefix, so the searches below go by title.
        for ((title, address) in listOf("gateway" to "10.1.0.1", "cache" to "10.1.0.2", "db" to "10.1.0.3")) {
            ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel(title, address))
        }
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val toolbar = drawer.findViewById<Toolbar>(R.id.toolbar)
        fun list() = drawer.findViewById<RecyclerView>(R.id.list)
        fun search(query: String, found: String) {
            awaitTrue { toolbar.menu.findItem(R.id.search) != null }
            toolbar.menu.performIdentifierAction(R.id.search, 0)
            idle()
            toolbar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
            type(drawer, query)
            awaitRows(list(), listOf("Hosts", found))
        }
        fun editFound() {
            // Child 1 is the only match, just under the Hosts header.
            list().getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
            awaitTrue { toolbar.menu.findItem(R.id.save) != null } // the editor's menu closes the field
        }
        fun save(alias: String) {
            drawer.findViewById<EditText>(R.id.alias_edit_text).setText(alias)
            toolbar.menu.performIdentifierAction(R.id.save, 0)
            idle()
        }
        fun awaitAllHosts(hosts: List<String>) {
            awaitRows(list(), listOf("Hosts") + hosts)
            awaitTrue { toolbar.menu.findItem(R.id.search)?.isActionViewExpanded == false } // the field closed
        }
        search("gate", "gateway")
        editFound()
        // Leaving an editor opened from a search must come back to the full list with the search
        // field closed, which awaitAllHosts checks.
        drawer.onBackPressedDispatcher.onBackPressed()
        idle()
        awaitAllHosts(listOf("cache", "db", "gateway"))
        AppLauncher.screenshot(drawer, "hosts-back-from-an-editor-opened-in-search")
        search("gate", "gateway")
        editFound()
        // gateway is renamed, so the full list after saving shows edge-box in title order.
        save("edge-box")
        awaitAllHosts(listOf("cache", "db", "edge-box"))
        search("cach", "cache")
        // A new host is added while a search is open, and its save must also come back to all
        // hosts.
        drawer.findViewById<View>(R.id.material_fab).performClick()
        awaitTrue { drawer.supportFragmentManager.findFragmentByTag("add_actions") != null }
        (drawer.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).requireDialog()
            .findViewById<View>(R.id.add_remote_host_action).performClick()
        awaitTrue { toolbar.menu.findItem(R.id.save) != null }
        drawer.findViewById<View>(R.id.hostname_editor_layout).findViewById<EditText>(R.id.host_edit_text).setText("10.1.0.4")
        save("web")
        awaitAllHosts(listOf("cache", "db", "edge-box", "web"))
    }

    @Test
    fun hostsAfterSnippetsShowTheBottomBarAsOnFirstOpeningAndSnippetsAgainSearchAndSort() {
        // The @Before clears only hosts and groups, so the snippet table is cleared here before
        // its two rows are added.
        ServiceLocator.getInstance().snippetDbAdapter.deleteAllItems()
        ServiceLocator.getInstance().snippetDbAdapter.add(com.server.auditor.ssh.client.database.models.SnippetDBModel("df", "df -h"))
        ServiceLocator.getInstance().snippetDbAdapter.add(com.server.auditor.ssh.client.database.models.SnippetDBModel("uptime", "uptime"))
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
        fun items() = (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }
        fun choose(section: Int) = choose(drawer, section)
        // The bottom bar's item titles on first opening serve as the reference for Hosts and for
        // the host editor.
        val onFirstOpening = items()
        choose(R.id.section_snippets)
        assertEquals(listOf("Search", "Sort"), items())
        choose(R.id.section_hosts)
        assertEquals(onFirstOpening, items())
        AppLauncher.screenshot(drawer, "snippets-then-hosts")
        drawer.findViewById<View>(R.id.material_fab).performClick()
        awaitTrue { drawer.supportFragmentManager.findFragmentByTag("add_actions") != null }
        (drawer.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).requireDialog()
            .findViewById<View>(R.id.add_remote_host_action).performClick()
        idle()
        assert(drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is app.editor.HostEditorFragment)
        // The host editor opened after visiting Snippets shows the same bar as Hosts on first
        // opening.
        assertEquals(onFirstOpening, items())
        AppLauncher.screenshot(drawer, "snippets-then-host-editor")

        // Snippets chosen again: its own search narrows its list, its sort orders it.
        drawer.onBackPressedDispatcher.onBackPressed()
        idle()
        choose(R.id.section_snippets)
        val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
        // Snippet rows are read through the same header_text, filtered to the two titles stored
        // here.
        fun titles() = rows(list).filter { it in listOf("df", "uptime") }
        awaitTrue({ titles().toString() }) { titles() == listOf("df", "uptime") }
        bar.menu.performIdentifierAction(R.id.sort_type_by_date, 0)
        // Under the date sort, uptime, stored after df, is expected first.
        awaitTrue({ titles().toString() }) { titles() == listOf("uptime", "df") }
        bar.menu.performIdentifierAction(R.id.search, 0)
        idle()
        bar.findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        // "up" matches uptime only.
        type(drawer, "up")
        awaitTrue({ titles().toString() }) { titles() == listOf("uptime") }
        AppLauncher.screenshot(drawer, "snippets-again-search")
    }

    @Test
    fun eachSectionChosenAfterHostsShowsItsOwnAddButton() {
        ServiceLocator.getInstance().hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val fab = drawer.findViewById<View>(R.id.material_fab)
        fun choose(section: Int) = choose(drawer, section)
        choose(R.id.section_snippets)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        // On Snippets the floating button opens that section's own action sheet, found by its tag.
        awaitTrue { drawer.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet") != null }
        AppLauncher.screenshot(drawer, "hosts-then-snippets")
        (drawer.supportFragmentManager.findFragmentByTag("SnippetsModalActionBottomSheet") as DialogFragment).dismiss()

        // Snippets, then Hosts: the hosts list's Add.
        choose(R.id.section_hosts)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        awaitTrue { drawer.supportFragmentManager.findFragmentByTag("add_actions") != null }
        (drawer.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).dismiss()

        choose(R.id.section_port_forwarding)
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        // On port forwarding the button starts an activity, whose intent action names the wizard.
        val wizard = AppLauncher.awaitNextStarted(drawer)!!
        assertEquals("portForwardingWizardFeature", wizard.action)
        AppLauncher.screenshot(drawer, "hosts-then-port-forwarding")

        // The keychain has an add button of its own; the drawer's goes.
        choose(R.id.section_hosts)
        // Keychain is reached from Hosts, so its hidden floating button cannot be a leftover from
        // another section.
        choose(R.id.section_keychain)
        assertEquals(View.GONE, fab.visibility)
        AppLauncher.screenshot(drawer, "hosts-then-keychain")
        drawer.findViewById<View>(R.id.add_button).performClick()
        idle()
        val keychain = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // The keychain's own add button shows its sheet in the fragment's child manager, not the
        // activity's.
        assert(keychain.childFragmentManager.findFragmentByTag("keychain_actions") != null)
    }

    @Test
    fun hostsAfterEachSectionShowsItsBarAndADrawnAddThatOpensTheAddSheet() {
        val locator = ServiceLocator.getInstance()
        // History and port-forwarding rules are cleared because @Before leaves them; the one rule
        // saved below gives the port-forwarding list a row to long-click.
        locator.historyApiAdapter.deleteAllItems()
        locator.pfRulesDbAdapter.deleteAllItems()
        val hostId = locator.hostsDbAdapter.add(HostDBModel("web", "web.example.internal"))
        app.hosts.PortForwardingInteractor(locator.hostsDbAdapter, locator.sshConfigDbAdapter, locator.pfRulesDbAdapter, locator.pfApiAdapter)
            .saveRule(com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData(
                portForwardingType = 2, ruleLabel = "socks", localPortNumber = 1080, intermediateHostId = hostId))
        val drawer = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as SshNavigationDrawerActivity
        val bar = drawer.findViewById<Toolbar>(R.id.bottom_app_bar)
        val fab = drawer.findViewById<View>(R.id.material_fab)
        fun choose(section: Int) = choose(drawer, section)
        // The bar and its menu, and the add button drawn: shown, at its full size and opacity.
        fun drawn() = listOf(bar.isShown, bar.menu.size(), fab.isShown, fab.scaleX, fab.scaleY, fab.alpha)
        val onFirstOpening = drawn()
        // On first opening, Hosts shows the bottom bar with an empty menu and the add button at
        // full scale and opacity.
        assertEquals(listOf(true, 0, true, 1f, 1f, 1f), onFirstOpening)
        // Each path is a series of sections taken before going back to Hosts; one path passes
        // through terminals on its way to keychain.
        for (path in listOf(listOf(R.id.section_history), listOf(R.id.section_terminals), listOf(R.id.section_settings),
                listOf(R.id.section_sftp), listOf(R.id.section_terminals, R.id.section_keychain), listOf(R.id.section_port_forwarding))) {
            for (section in path) {
                choose(section)
                if (section == R.id.section_port_forwarding) {
                    // Its search shows once a selection of its rule has ended; open, it hides the add button.
                    awaitTrue { drawer.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) != null }
                    drawer.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.clickable_layout).performLongClick()
                    idle()
                    // Ending the selection through the close button is what makes the bar's search
                    // item visible.
                    drawer.findViewById<View>(androidx.appcompat.R.id.action_mode_close_button).performClick()
                    awaitTrue { bar.menu.findItem(R.id.search)?.isVisible == true }
                    bar.menu.performIdentifierAction(R.id.search, 0)
                }
                // The section has settled: the add button it had or found is hidden.
                awaitTrue { !fab.isShown }
            }
            choose(R.id.section_hosts)
            // The message names the path's sections by resource entry name along with what was
            // drawn.
            awaitTrue({ "after ${path.map { drawer.resources.getResourceEntryName(it) }}: ${drawn()}" }) { drawn() == onFirstOpening }
            if (path == listOf(R.id.section_history)) AppLauncher.screenshot(drawer, "history-then-hosts")
            fab.performClick()
            awaitTrue { drawer.supportFragmentManager.findFragmentByTag("add_actions") != null }
            (drawer.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment).dismiss()
            idle()
        }
    }

    @Test
    fun importSendsTheDesktopLinkOnceAMinute() {
        // An account is signed in before the activity is built, so quick import has an account
        // whose vault receives the email.
        val account = com.server.auditor.ssh.client.synchronization.signedInAccount()
        val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val dialog = openAddSheet(activity)
        dialog.requireDialog().findViewById<View>(R.id.quick_import_action).performClick()
        looper.idle()

        val send = activity.findViewById<View>(R.id.get_link_via_email_button)
        val message = activity.findViewById<TextView>(R.id.error_message)
        send.performClick()
        // Sending goes through the server asynchronously, so the test waits for the message to
        // appear.
        awaitTrue({ "no answer" }) { message.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.desktop_promo_link_sent), message.text.toString())
        val routes = accountserver.SyncRoutes.of(accountserver.AccountServer.current())
        // The server's routes record the request, and exactly one email has gone out.
        assertEquals(1, routes.vault(account).quickImportEmails.size)
        com.server.auditor.ssh.client.AppLauncher.screenshot(activity, "hosts_quick_import")
        // Within the minute the server refuses a second email, saying how long to wait.
        val again = kotlinx.coroutines.runBlocking { sync3.QuickImportPromoRepository().sendPromoEmail() }
        assert(again is sync3.QuickImportPromoRepository.PromoResult.ThrottlingError &&
            again.seconds in 1..60) { again.toString() }
        assertEquals(1, routes.vault(account).quickImportEmails.size)

        // The screen's own back button returns to the hosts list with the floating button shown.
        activity.findViewById<View>(R.id.action_bar_back_button).performClick()
        looper.idle()
        assert(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is GroupsFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.material_fab).visibility)
    }
}

/** Chooses the section from the drawer's menu that holds it. */
internal fun choose(activity: SshNavigationDrawerActivity, section: Int) {
    // The section can sit in the side drawer's menu or in the bottom one; the first menu holding
    // the id is used, and first() throws if neither holds it.
    listOf(R.id.nav_view, R.id.nav_view_bottom)
        .map { activity.findViewById<com.google.android.material.navigation.NavigationView>(it).menu }
        .first { it.findItem(section) != null }.performIdentifierAction(section, 0)
    idle()
}

/** Taps the hosts selection's ⋮ and, in the menu it opens, the row of this id (see [tap]), which closes it; the menu's PNG. */
internal fun touchSelectionMenu(activity: android.app.Activity, itemId: Int, png: String) {
    // Walks the whole view tree depth first, the view itself first.
    fun views(view: View): List<View> = listOf(view) +
        ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
    // the selection's bar, once the action mode has started
    fun bar() = views(activity.window.decorView).filterIsInstance<androidx.appcompat.widget.ActionMenuView>()
        .singleOrNull { it.menu.findItem(R.id.change_group) != null }
    // The bar appears only once the selection's action mode has started, so it is polled for.
    awaitTrue({ "no selection bar" }) { bar() != null }
    val bar = bar()!!
    // The bar is expected to hold exactly one ImageView, which is tapped to open the overflow
    // popup.
    tap(views(bar).filterIsInstance<android.widget.ImageView>().single())
    val popup = shadowOf(activity.application).latestPopupWindow
    // The popup's content is either the ListView itself or a group whose first child is the
    // ListView.
    val list = popup.contentView.let { it as? android.widget.ListView ?: (it as android.view.ViewGroup).getChildAt(0) as android.widget.ListView }
    AppLauncher.screenshot(list.rootView, png)
    // The adapter position of the item with this id is used as the child index, so the item's row
    // must be laid out at that index.
    tap(list.getChildAt((0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == itemId }))
    // Tapping the item closes the popup, and the helper returns only once it is gone.
    awaitTrue { !popup.isShowing }
}
