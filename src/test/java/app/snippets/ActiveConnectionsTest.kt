/*
 * Drives the main drawer screen under Robolectric against a local SSH server to check its
 * Terminals section. One SSH session and one local shell session are opened through the connection
 * manager's queue. The section's list must then show both with alias and address, open a session's
 * terminal on a click, and close each session through its button until the empty hint shows, after
 * which the quick-connect line must open quick connect. A second test checks that the view-mode
 * button's icon differs between modes. Every screen launched is recorded in started so the @After
 * step can end it.
 */
package app.snippets

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActiveConnectionsTest {
    /**
     * The server accepts this username and password; its port feeds both the SSH host and the
     * expected footer text.
     */
    private val server = LocalSshServer("user", "secret")
    /**
     * Holds every activity controller built here so stopServer can end them all.
     */
    private val started = StartedScreens()

    /**
     * Runs after each test whether it passed or failed, ending the screens before closing the
     * server.
     */
    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun terminalsSectionListsOpenConnectionsOpensAndClosesThem() {
        val drawerScreen = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }
        val drawer = drawerScreen.get()
        idle()
        // Queuing an SSH host makes the drawer start the new-connection flow, which awaitStarted
        // returns as an intent for start to build.
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "box", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))
        )
        val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java))
        // Confirming the flow is what leads to the terminal screen, whose intent carries the
        // session id.
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val terminal = start(awaitStarted(flow, TerminalActivity::class.java))
        // -1 is returned if the extra is missing, which matches no session, so the wait below
        // would time out.
        val sessionId = terminal.intent.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1)
        awaitTrue { SessionManager.getInstance().getTerminalSession(sessionId)?.isConnected == true }

        // A local terminal, its host the text the hosts' editor saves one with, opens beside it.
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host(drawer.getString(R.string.local_alias_hint), "sh here", LocalProperties(localShellPath = "/bin/sh"))
        )
        // Unlike the SSH host, no new-connection flow is awaited; the terminal's intent is awaited
        // from the drawer directly.
        val localId = start(awaitStarted(drawer, TerminalActivity::class.java)).intent.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1)
        awaitTrue { SessionManager.getInstance().getTerminalSession(localId)?.isConnected == true }

        // Back on the main screen, the drawer's Terminals section lists both, each with its alias and address.
        drawerScreen.pause().resume()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_terminals, 0)
        idle()
        val list = awaitView(drawer, R.id.recycler_view) as RecyclerView
        awaitTrue { list.childCount == 2 }
        // Rows are keyed by header text, so the checks below do not depend on list order.
        val rows = (0 until 2).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.header_text).text.toString() }
        assertEquals(setOf("box", "sh here"), rows.keys)
        // The SSH row's footer is username@host:port, with the server's port.
        assertEquals("user@127.0.0.1:${server.port}", rows["box"]!!.findViewById<TextView>(R.id.footer_text).text.toString())
        assertEquals("Local terminal", rows["sh here"]!!.findViewById<TextView>(R.id.footer_text).text.toString())
        AppLauncher.screenshot(drawer, "active-connections")

        // A row opens its session's terminal.
        rows["sh here"]!!.findViewById<View>(R.id.clickable_layout).performClick()
        val opened = awaitStarted(drawer, TerminalActivity::class.java)
        assertEquals(localId, opened.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1))

        // Its close button ends it, then the other's; the list is left empty with its hint.
        rows["sh here"]!!.findViewById<View>(R.id.close_connection_button).performClick()
        // Both the session manager and the list must drop to one entry, covering the session
        // ending and the list refreshing.
        awaitTrue { SessionManager.getInstance().activeTerminalConnection.size == 1 && list.childCount == 1 }
        // The only row left is the SSH session's.
        list.getChildAt(0).findViewById<View>(R.id.close_connection_button).performClick()
        awaitTrue { SessionManager.getInstance().activeTerminalConnection.isEmpty() }
        awaitTrue { list.childCount == 0 }
        val hint = drawer.findViewById<TextView>(R.id.grid_empty_hint)
        assertTrue(hint.isShown)
        assertEquals(drawer.getString(R.string.empty_terminals_hint_text), hint.text.toString())
        AppLauncher.screenshot(drawer, "active-connections-empty")

        // The quick-connect line above the list opens quick connect.
        drawer.findViewById<View>(R.id.quick_connect_layout).performClick()
        idle()
        assertTrue(awaitView(drawer, R.id.quick_connect_edit_text).isShown)
    }

    @Test
    fun viewModeButtonShowsADifferentDrawingInEachMode() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_terminals, 0)
        idle()
        val menu = drawer.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu
        // Icons are drawn into 48 by 48 bitmaps so the two modes can be compared pixel by pixel
        // with sameAs; the NATIVE graphics mode makes that drawing real.
        val listMode = menu.findItem(R.id.change_view).icon!!.toBitmap(48, 48)
        menu.performIdentifierAction(R.id.change_view, 0)
        idle()
        assertFalse("the view-mode button looks the same in both modes", listMode.sameAs(menu.findItem(R.id.change_view).icon!!.toBitmap(48, 48)))
        AppLauncher.screenshot(drawer, "active-connections-grid-mode")
    }

    /**
     * Builds the activity the awaited intent names, passing that intent so extras such as the
     * session id reach it, and records its controller for cleanup.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }.get()
}
