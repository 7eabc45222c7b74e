/*
 * Exercises the main screen's History section using entries stored straight into the
 * last-connection table or recorded by a real session. The tests cover newest-first order,
 * clearing from the bottom bar, connecting from a selected entry with its recorded port and user,
 * and the entry detail's fields and title. They also cover back navigation and a rebuild on the
 * detail. Each test first deletes all history so entries do not carry over, and the After method
 * ends any session a test started.
 */
package app.connection

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.editor.HostEditorFragment
import app.di.ServiceLocator
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.models.ActiveConnection
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.app.TestTermiusApplication
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.rows
import com.server.auditor.ssh.client.ssh.terminal.type
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistorySectionTest {

    /**
     * The history store is shared by all tests, which is why each one clears it first.
     */
    private val history = ServiceLocator.getInstance().historyApiAdapter

    @After
    fun endSessions() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        // Idles the main looper so the disconnects are handled before the next test.
        ShadowLooper.idleMainLooper()
    }

    /**
     * An SSH entry records port 2222 as "deploy", and a telnet entry records port 2323 as "ops";
     * createdAt decides the list order.
     */
    private fun record(alias: String?, host: String, createdAt: String, ssh: Boolean) {
        val connection = ActiveConnection(host).apply {
            this.alias = alias
            if (ssh) sshProperties = SshProperties(port = 2222, identity = Identity(username = "deploy"))
            else telnetProperties = TelnetProperties(port = 2323, identity = Identity(username = "ops"))
            this.createdAt = createdAt
        }
        ServiceLocator.getInstance().lastConnectionDbAdapter.add(LastConnectionDbModel(connection))
    }

    /** The main screen's History section, picked in the drawer. */
    private fun openHistory(
        controller: ActivityController<SshNavigationDrawerActivity> = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
    ): SshNavigationDrawerActivity {
        val activity = controller.get()
        // Picks the History section through the drawer menu, as a user would.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_history, 0)
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Runs the main looper until the list shows the given number of rows (the loader works on its own thread). */
    private fun titles(activity: SshNavigationDrawerActivity, expected: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Each round idles the looper and, unless the row count matches, sleeps 20 ms; there are
        // 100 rounds.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (list.adapter!!.itemCount == expected) return@repeat
            Thread.sleep(20)
        }
        // Measuring and laying out the list makes it create child views, since childCount counts
        // only laid-out children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Reads each child's header text, including the date header row at index 0.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString() }
    }

    @Test
    fun historyListsTheConnectionsNewestFirstAndIsClearedFromItsMenu() {
        history.deleteAllItems()
        record("web", "web.example.test", "2026-01-02 10:00:00", ssh = true)
        record(null, "127.0.0.1", "2026-01-02 11:00:00", ssh = false)
        val activity = openHistory()

        // one date header, then the entries newest first; an entry without an alias shows its address
        assertEquals(listOf("ops@127.0.0.1:2323", "web"), titles(activity, 3).drop(1))

        // Clear all needs confirming in a dialog, which is awaited before its positive button is
        // clicked.
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.clear_all_connections, 0)
        awaitTrue { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(emptyList<String>(), titles(activity, 0))
        assertEquals(emptyList<LastConnectionDbModel>(), history.itemListWhichNotDeleted)
        // With no entries, the parent of the empty hint must be visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.grid_empty_hint).let { (it.parent as View).visibility })
    }

    @Test
    fun connectFromASelectedEntryOpensTheConnectionItRecorded() {
        history.deleteAllItems()
        record(null, "127.0.0.1", "2026-01-02 11:00:00", ssh = false)
        val activity = openHistory()
        titles(activity, 2)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Child 1 is the entry, since child 0 is the date header; a long click selects it for the
        // bottom bar's connect action.
        list.getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.connect, 0)

        // read at once: nothing listens on the port, so the session ends soon after it starts
        val session = SessionManager.getInstance().activeTerminalConnection.single()
        // The session must carry the telnet entry's recorded host, port and user.
        assertEquals(listOf("127.0.0.1", 2323, "ops"), listOf(session.host, session.safeTelnetProperties.port, session.safeTelnetProperties.user))
        leaveTheConnectionFlow(activity)
    }

    /** The connection's flow screen is shown and left, as the user would, so the connection queue moves on. */
    private fun leaveTheConnectionFlow(activity: SshNavigationDrawerActivity) {
        // The launched flow is built and torn down, so the connection queue is not left waiting on
        // it.
        val flow = AppLauncher.awaitNextStarted(activity)!!
        assertEquals(NewConnectionFlowActivity::class.java.name, flow.component?.className)
        Robolectric.buildActivity(NewConnectionFlowActivity::class.java, flow).setup().pause().stop().destroy()
    }

    @Test
    fun connectFromAnSshEntryWithoutAFontSizeStartsItsSession() {
        history.deleteAllItems()
        // The stored entry has no font size value; connecting must still start the session with
        // the recorded SSH port and user.
        record("web", "127.0.0.1", "2026-01-02 10:00:00", ssh = true)
        val activity = openHistory()
        titles(activity, 2)

        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).findViewById<View>(R.id.clickable_layout).performLongClick()
        ShadowLooper.idleMainLooper()
        // the entry's empty font size column was read as 0: the terminal's size was divided by a glyph 0 wide
        activity.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.connect, 0)

        val session = SessionManager.getInstance().activeTerminalConnection.single()
        assertEquals(listOf("127.0.0.1", 2222, "deploy"), listOf(session.host, session.safeSshProperties.port, session.safeSshProperties.user))
        leaveTheConnectionFlow(activity)
    }

    @Test
    fun underTheStartCommandASignedInAccountsConnectionIsListedOnce() {
        history.deleteAllItems()
        signedInAccount()
        // Set before the real session, with a signed-in account, so the history entry comes from
        // the app's own recording.
        TestTermiusApplication.runsStartedServices = true
        LocalSshServer("user", "secret").use { server ->
            val started = StartedScreens()
            // The host's alias "local" is the title the History list must show afterwards.
            val terminal = started.connect(started.startDrawer(), Host("127.0.0.1", "local",
                SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))).get()
            awaitTrue { rows(terminal).contains("$") }
            // Typing exit ends the shell, and the test waits until the terminal activity is
            // finishing.
            type(terminal, "exit\n")
            awaitTrue { terminal.isFinishing }
            started.endAll()
        }
        // each visit loads the history twice; the loads are done in a few of the main looper's steps
        repeat(3) {
            val activity = openHistory()
            // Twenty idle rounds give the double load time to finish before the rows are counted.
            repeat(20) { idle() }
            assertEquals(listOf("local"), titles(activity, 2).drop(1))
            AppLauncher.screenshot(activity, "history_signed_in")
        }
    }

    @Test
    fun aTappedEntryOpensItsDetailWithTheRecordedPortAndUser() {
        history.deleteAllItems()
        record("web", "web.example.test", "2026-01-02 10:00:00", ssh = true)
        val activity = openHistory()
        titles(activity, 2)

        // A plain click, unlike the long click, opens the entry's detail in place of the list.
        activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).findViewById<View>(R.id.clickable_layout).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is ConnectionFragment)
        // The port shows as text, so the recorded 2222 is compared as "2222".
        assertEquals(listOf("web.example.test", "2222", "deploy"),
            listOf(R.id.host_address_value, R.id.port_value, R.id.username_value).map { activity.findViewById<TextView>(it).text.toString() })
        // the rows the entry has nothing for are hidden with their values: no blank lines between the rows
        AppLauncher.screenshot(activity, "history_detail")
        // Collects the names of any listed rows still shown, so a failure names the field instead
        // of just counting.
        assertEquals(emptyList<String>(), listOf(R.id.environment_variables_value, R.id.error_message_value, R.id.local_properties_path_value,
            R.id.mosh_command_value, R.id.password_mutated_value, R.id.proxy_value).map { activity.findViewById<View>(it) }
            .filter { it.isShown }.map { activity.resources.getResourceEntryName(it.id) })
    }

    @Test
    fun aTappedEntrysDetailShowsItsOwnTitleAndBackShowsHistorysAgain() {
        history.deleteAllItems()
        record("web", "web.example.test", "2026-01-02 10:00:00", ssh = true)
        val activity = openHistory()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Two children means the date header and the one entry are laid out.
        awaitTrue { list.childCount == 2 }
        fun title() = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()

        tap(list.getChildAt(1).findViewById(R.id.clickable_layout))
        AppLauncher.screenshot(activity, "title-history-detail")
        assertEquals("Connection", title())
        // Back is sent as a down and up pair, with the looper idled after each, as a real key
        // press arrives.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
        assertEquals("History", title())
    }

    @Test
    fun addToHostsOnAnEntrysDetailOpensTheHostEditorAlsoAfterARebuild() {
        history.deleteAllItems()
        record("web", "web.example.test", "2026-01-02 10:00:00", ssh = true)
        // The controller is kept so the same activity can be recreated after the detail is open.
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val list = openHistory(controller).findViewById<RecyclerView>(R.id.recycler_view)
        awaitTrue { list.childCount == 2 }
        tap(list.getChildAt(1).findViewById(R.id.clickable_layout))

        // After the rebuild, the detail fragment must be restored, and its add-to-hosts item must
        // still open the host editor.
        val activity = controller.recreate().get()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is ConnectionFragment)
        shadowOf(activity).clickMenuItem(R.id.add_to_host)
        idle()
        AppLauncher.screenshot(activity, "history-detail-rebuilt-add-to-hosts")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is HostEditorFragment)
    }
}
