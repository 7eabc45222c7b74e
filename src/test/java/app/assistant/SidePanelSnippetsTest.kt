/*
 * Runs end to end against a local SSH server. A host and a snippet are saved, a terminal session
 * is opened through the connection flow, and the side panel's snippets tab is opened. Tapping the
 * snippet must send its script to the shell and close the panel. Every activity started is kept in
 * started, so closeScreens can end sessions first and then destroy screens newest first.
 */
package app.assistant

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.terminal.panel.TerminalSidePanelFragment
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.fragments.saveHost
import com.server.auditor.ssh.client.sftp.fragments.tapRow
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The terminal side panel's snippets tab: a stored snippet tapped there runs in the terminal's shell. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SidePanelSnippetsTest {

    /**
     * Controllers are kept in start order; the teardown walks them in reverse.
     */
    private val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // Sessions are ended before their screens, and the looper is idled so the disconnects are
        // handled before the activities go away.
        SessionManager.getInstance().disconnectAllTerminalSessions()
        idle()
        // Destroys the newest screen first, so the terminal goes before the flow and the drawer.
        started.reversed().forEach { it.pause().stop().destroy() }
        started.clear()
        idle()
    }

    @Test
    fun tappedSnippetRunsInTheTerminal() {
        // The finally block closes the screens before use closes the server, since open sessions
        // still hold connections to it.
        LocalSshServer("user", "secret").use { server -> try {
            // A paid account (as the server reports it) shows the tab strip with its "+".
            AppStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
            // The drawer activity is needed because the connection flow is awaited as started from
            // it.
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
            idle()
            saveHost(server.port)
            ServiceLocator.getInstance().snippetDbAdapter.add(SnippetDBModel("greet", "echo snippet ran"))
            // single fails the test unless exactly one saved host exists.
            val hostId = ServiceLocator.getInstance().hostsDbAdapter.getItemListWhichNotDeleted().single().idInDatabase
            TerminalConnectionManager.enqueueStartTerminalSession(ServiceLocator.getInstance().hostDBRepository.loadHost(hostId))
            val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java))
            // Continuing from the flow screen starts the terminal activity awaited next.
            awaitView(flow, R.id.save_and_continue_button).performClick()
            val terminal = start(awaitStarted(flow, TerminalActivity::class.java)) as TerminalActivity
            val view = terminal.findViewById<TerminalView>(R.id.terminalView)
            // Re-reads the visible screen on each call, with trailing blanks trimmed, so a bare
            // prompt row equals "$".
            val rows = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
            // Waits for the shell prompt before opening the panel, so the snippet's output lands
            // after it.
            awaitTrue { rows().contains("$") }

            // The "+" opens the side panel; its toolbar's menu switches to the snippets.
            terminal.findViewById<android.view.View>(R.id.terminal_quick_connect).performClick()
            idle()
            val toolbar = terminal.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            // The menu item is awaited because the panel's toolbar menu is filled in after the
            // click.
            awaitTrue { toolbar.menu.findItem(R.id.side_panel_snippets) != null }
            toolbar.menu.performIdentifierAction(R.id.side_panel_snippets, 0)
            idle()
            // These casts fail the test if the panel or its snippets page holds any other
            // fragment.
            val panel = terminal.supportFragmentManager.findFragmentById(R.id.terminal_side_panel_frame) as TerminalSidePanelFragment
            val commands = panel.childFragmentManager.findFragmentById(R.id.content_frame) as CommandsPagerFragment
            assertEquals(terminal.getString(R.string.snippets_title), terminal.supportActionBar!!.title)
            val snippets = commands.childFragmentManager.fragments.filterIsInstance<SnippetPackagesFragment>().single()
            val list = snippets.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            AppLauncher.screenshot(terminal, "terminal-side-panel-snippets")

            // Taps the row whose title is the snippet's name.
            tapRow(list) { it.findViewById<TextView>(android.R.id.text1).text.toString() == "greet" }
            // The script goes to the shell with Enter; the shell answers, and the panel closes.
            awaitTrue({ rows().toString() }) { rows().containsAll(listOf("$ echo snippet ran", "snippet ran")) }
            // The panel is the drawer at the END edge; it must close after the snippet runs.
            awaitTrue { !terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.END) }
        } finally {
            // the screens and sessions go before the server does
            closeScreens()
        } }
    }

    /**
     * Builds the activity named in the intent's component from that intent and records its
     * controller for teardown.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }.get()
}
