/*
 * Checks the snippet run sheet three ways under Robolectric with a local SSH server. The first
 * opens an SSH terminal, opens a stored snippet's sheet from the drawer's Snippets section, picks
 * that terminal on the sheet's second page and runs the snippet, waiting for the command and its
 * output on the terminal screen. The second trusts and saves a host, picks it on the hosts page
 * with close-after-run on, and waits for the run screen to report completion and for the server to
 * have logged exactly one command. The third checks that stopping and restarting the drawer
 * returns the sheet to its hosts page with its bottom panel.
 */
package app.snippets

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.pathview.SyncHelper
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.sftp.fragments.saveHost
import com.server.auditor.ssh.client.sftp.fragments.touchRow
import com.server.auditor.ssh.client.sftp.fragments.title
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.ServiceLocator
import app.pathview.SnippetTabsFragment
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.fragments.snippets.SnippetProcessingActivity
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The run sheet's open-terminals page: a snippet run there on an open terminal is answered in it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnippetTargetsTest {
    /**
     * The server accepts this username and password; its port and host key are used by the hosts
     * below.
     */
    private val server = LocalSshServer("user", "secret")
    /**
     * Holds every activity controller built here so stopServer can end them all.
     */
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 2000 before reading children, since a
     * RecyclerView has no child views until laid out; only rows fitting that area are returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun snippetRunOnAnOpenTerminalIsAnsweredInIt() {
        val drawerScreen = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }
        val drawer = drawerScreen.get()
        idle()
        // The snippet is stored first, so the Snippets section lists it when it is opened later.
        ServiceLocator.getInstance().snippetDbAdapter.add(SnippetDBModel("greet", "echo targets ran"))
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "box", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))
        )
        val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java))
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val terminal = start(awaitStarted(flow, TerminalActivity::class.java))
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        // Visible terminal rows as strings with trailing blanks cut, so whole-line matches such as
        // "$ echo targets ran" work.
        val screen = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        // contains tests whole list items, so this waits for a line that is exactly the prompt.
        awaitTrue { screen().contains("$") }

        // Back on the main screen: the snippet's run sheet, its open-terminals page lists the terminal.
        drawerScreen.pause().resume()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        val snippets = awaitView(drawer, R.id.recycler_view) as RecyclerView
        // Lookups are null-safe, so rows without a header text view are skipped instead of
        // failing.
        awaitTrue { rows(snippets).any { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "greet" } }
        rows(snippets).first { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "greet" }
            .findViewById<View>(R.id.clickable_layout).performClick()
        idle()
        awaitTrue { drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetTabsFragment }
        val sheet = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        // Page 1 of the sheet's pager is the open-terminals page; page 0 is the hosts page, as the
        // third test checks.
        sheet.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        idle()
        // single fails the test if the targets fragment is missing or present twice.
        val targets = sheet.childFragmentManager.fragments.filterIsInstance<SnippetTargetsFragment>().single()
        val list = targets.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        awaitTrue { rows(list).size == 1 }
        val row = rows(list).single()
        assertEquals("box", row.findViewById<TextView>(R.id.header_text).text.toString())
        // On this page the close button is hidden, unlike in the Terminals section.
        assertEquals(View.GONE, row.findViewById<View>(R.id.close_connection_button).visibility)

        // Picked and run, the script goes to that terminal and its shell answers there.
        touchRow(list) { it === row }
        AppLauncher.screenshot(drawer, "snippet_run_terminals")
        tap(awaitView(drawer, R.id.run_snippet))
        // The processing screen that Run asks for is built here, and only then is the terminal
        // waited on.
        start(awaitStarted(drawer, SnippetProcessingActivity::class.java))
        // Both the echoed command line and its output must appear; the first lambda renders the
        // screen as text for awaitTrue.
        awaitTrue({ screen().toString() }) { screen().containsAll(listOf("$ echo targets ran", "targets ran")) }
    }

    @Test
    fun snippetRunOnAPickedHostEndsOnceItsShellHasRunIt() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // Trusts the server's host key under the bracketed host:port form used for a non-standard
        // port, so connecting does not stop on an unknown key.
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        // The host saved for this port is the one picked below by its title srv.
        saveHost(server.port)
        ServiceLocator.getInstance().snippetDbAdapter.add(SnippetDBModel("Greet", "echo hosts ran"))
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        val snippets = awaitView(drawer, R.id.recycler_view) as RecyclerView
        // Touching the snippet's row opens its run sheet.
        touchRow(snippets) { title(it) == "Greet" }

        // The run sheet's hosts page, by touch: the saved host picked shows Run on it, closed after the run, and Run.
        awaitTrue { drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetTabsFragment }
        val hosts = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            .childFragmentManager.fragments.filterIsInstance<SyncHelper>().single()
        touchRow(hosts.requireView().findViewById(R.id.list)) { title(it) == "srv" }
        // Picking a host shows the execution switch, whose label is checked below.
        val closeAfterRun = awaitView(drawer, R.id.execution_switcher) as CompoundButton
        assertEquals("Close the session after the run", closeAfterRun.text.toString())
        tap(closeAfterRun)
        AppLauncher.screenshot(drawer, "snippet_run_hosts_picked")
        val runButton = awaitView(drawer, R.id.run_snippet) as TextView
        // The button counts picked targets: one host gives "Run on 1 target".
        assertEquals("Run on 1 target", runButton.text.toString())
        tap(runButton)
        val run = start(awaitStarted(drawer, SnippetProcessingActivity::class.java)) as AppCompatActivity

        // The run is done once the shell has run the script and ended, not before.
        awaitTrue({ run.supportActionBar!!.title.toString() }) { run.supportActionBar!!.title == "'Greet' completed" }
        assertEquals("1 of 1 completed", run.findViewById<TextView>(R.id.snippet_summary_status).text.toString())
        // With close-after-run on, the server gets the script with " ; exit" appended as a single
        // shell command and nothing else.
        assertEquals(listOf("echo hosts ran ; exit"), server.shellCommands)
        AppLauncher.screenshot(run, "snippet_run_hosts_completed")
    }

    @Test
    fun theRunSheetStoppedOnItsTerminalsPageComesBackOnItsHostsPageWithItsPanel() {
        val drawerScreen = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }
        val drawer = drawerScreen.get()
        idle()
        ServiceLocator.getInstance().snippetDbAdapter.add(SnippetDBModel("Greet", "echo hosts ran"))
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_snippets, 0)
        idle()
        touchRow(awaitView(drawer, R.id.recycler_view) as RecyclerView) { title(it) == "Greet" }
        awaitTrue { drawer.supportFragmentManager.findFragmentById(R.id.content_frame) is SnippetTabsFragment }
        val sheet = drawer.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val pager = sheet.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Leaves the sheet on its terminals page before the restart.
        pager.currentItem = 1
        idle()

        // Stopped there and started again, the sheet is back on its hosts page with the hosts panel shown.
        drawerScreen.pause().stop().start().resume()
        idle()
        // Back on page 0, the hosts page.
        assertEquals(0, pager.currentItem)
        val panel = sheet.requireView().findViewById<View>(R.id.container_bottom_panel)
        assertEquals(View.VISIBLE, panel.visibility)
        assertNotNull(panel.findViewById<View>(R.id.execution_switcher))
    }

    /**
     * Builds the activity the awaited intent names with that intent, and records its controller
     * for cleanup.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }.get()
}
