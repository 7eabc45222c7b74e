/*
 * Drives quick connect, where a typed command line opens a session, from the terminal screen and
 * from the Terminals section. Typed lines are checked against local SSH and Telnet servers, and
 * each test follows the connection-flow prompts through to the terminal. One test checks a line
 * without a command, whose session type stays undecided until the flow asks for it. Two other
 * tests check that the Terminals bar's "Change view" still switches after quick connect closes and
 * after a session from it ends, on a default screen and on a larger one. awaitStartedOf reads the
 * started intents, and drawFrame moves drawer animations on by drawing frames.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import app.groups.choose
import app.snippets.ConnectionsFragment
import org.robolectric.Robolectric
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import connection.ConnectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuickConnectTest {
    /**
     * Every test that connects over SSH uses this server, with the user "user" and the password
     * "secret".
     */
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun typedSshLineFromTheTerminalsPlusOpensAnotherTab() {
        // A paid account (as the server reports it) shows the tab strip with its "+".
        AppStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        val drawer = started.startDrawer()
        val terminalScreen = started.connect(drawer, Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret"))))
        val terminal = terminalScreen.get()
        // The first session's id; the second terminal intent is told apart by a different id.
        val firstId = terminal.intent.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1)
        awaitTrue { rows(terminal).contains("$") }

        terminal.findViewById<View>(R.id.terminal_quick_connect).performClick()
        // A frame is drawn on every check, since the drawer only slides open as frames are drawn.
        awaitTrue { drawFrame(terminal); terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.END) }
        val input = awaitView(terminal, R.id.quick_connect_edit_text) as EditText
        val connect = terminal.findViewById<View>(R.id.buttonConnect)
        // The suggestions list the saved host's open session.
        awaitTrue { texts(terminal.findViewById(R.id.suggestion_recycler_view)).contains("saved") }
        input.setText("ssh user@")
        // "ssh user@" names no host, so Connect stays disabled until the full line is typed.
        assertFalse(connect.isEnabled)
        input.setText("ssh user@127.0.0.1 -p ${server.port}")
        assertTrue(connect.isEnabled)
        AppLauncher.screenshot(terminal, "quick-connect")
        connect.performClick()
        awaitTrue { drawFrame(terminal); !terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(GravityCompat.END) }

        // The typed line has no password: the connection flow asks for it.
        val quickFlow = started.start(awaitStartedOf(terminal, NewConnectionFlowActivity::class.java)).get()
        val field = awaitView(quickFlow, R.id.interactive_input_field) as TextView
        AppLauncher.screenshot(quickFlow, "quick-connect-password")
        field.text = "secret"
        quickFlow.findViewById<View>(R.id.continue_button).performClick()
        // Terminal intents carrying the first session's id are passed over, so the intent found
        // belongs to the new session.
        val next = awaitStartedOf(quickFlow, TerminalActivity::class.java) { it.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1) != firstId }
        // The new intent goes to the terminal screen that is already running, which should add a
        // tab instead of opening another screen.
        terminalScreen.newIntent(next)
        idle()

        val tabs = terminal.findViewById<TabLayout>(R.id.terminal_tab_layout)
        assertEquals(2, tabs.tabCount)
        // Index 1 is the second tab, so the new session is the one in front.
        assertEquals(1, terminal.findViewById<ViewPager>(R.id.terminal_view_pager).currentItem)
        awaitTrue { rows(terminal).contains("$") }
        type(terminal, "echo quick\n")
        awaitTrue { rows(terminal).contains("quick") }
        // The quick session was added after the saved one, so it is the last active connection.
        val quick = SessionManager.getInstance().activeTerminalConnection.last()
        assertEquals("127.0.0.1", quick.host)
        assertEquals(server.port, quick.sshProperties!!.port)
        assertEquals("user", quick.sshProperties!!.identity!!.username)
    }

    @Test
    fun telnetCommandLineFromTheTerminalsSectionConnectsOverTelnet() {
        val telnet = LocalTelnetServer("user", "secret")
        try {
            var drawer = started.startDrawer()
            // Selecting the Terminals menu item switches the drawer to that section.
            drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_terminals, 0)
            idle()
            awaitView(drawer, R.id.quick_connect_layout).performClick()
            idle()
            // Rebuilt over quick connect (as a rotation rebuilds it), the session it starts still closes it.
            drawer = started[0].recreate().get()
            idle()
            val input = awaitView(drawer, R.id.quick_connect_edit_text) as EditText
            // The telnet command's own form: "-l user", host, port.
            input.setText("telnet -l user 127.0.0.1 ${telnet.port}")
            drawer.findViewById<View>(R.id.buttonConnect).performClick()

            val terminal = started.start(awaitStartedOf(drawer, TerminalActivity::class.java)).get()
            // single() also checks that only the quick session exists.
            val connection = SessionManager.getInstance().activeTerminalConnection.single()
            assertEquals(ConnectionType.telnet, connection.type)
            assertEquals(telnet.port, connection.telnetProperties!!.port)
            assertEquals("user", connection.telnetProperties!!.identity!!.username)
            // The line names the user but no password: the server asks for it in the terminal.
            awaitTrue({ rows(terminal).toString() }) { rows(terminal).any { it.contains("Password:") } }
            type(terminal, "secret\n")
            awaitTrue({ rows(terminal).toString() }) { rows(terminal).any { it.startsWith("$") } }
            AppLauncher.screenshot(drawer, "quick-connect-rebuilt-closed")
            // After the Telnet session starts, the content frame still holds the quick connect
            // fragment.
            assertTrue("quick connect stays after its session started",
                (drawer as SshNavigationDrawerActivity).supportFragmentManager.findFragmentById(R.id.content_frame) is ConnectionsFragment)
        } finally {
            telnet.close()
        }
    }

    @Test
    fun lineWithoutACommandIsListedInTheTerminalsSectionWhileItsTypeIsAsked() {
        val drawerScreen = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }
        val drawer = drawerScreen.get()
        idle()
        val sections = drawer.findViewById<NavigationView>(R.id.nav_view).menu
        sections.performIdentifierAction(R.id.section_terminals, 0)
        idle()
        awaitView(drawer, R.id.quick_connect_layout).performClick()
        idle()
        // No command: the line names a host for SSH and Telnet both; the connection flow is to ask which.
        (awaitView(drawer, R.id.quick_connect_edit_text) as EditText).setText("user@127.0.0.1 -p ${server.port}")
        drawer.findViewById<View>(R.id.buttonConnect).performClick()
        val flow = awaitStartedOf(drawer, NewConnectionFlowActivity::class.java)
        // The session is already registered while the flow is open, with its type still undecided.
        assertEquals(ConnectionType.both_ssh_telnet, SessionManager.getInstance().activeTerminalConnection.single().type)

        // Meanwhile the Terminals section lists the session by its address.
        sections.performIdentifierAction(R.id.section_terminals, 0)
        idle()
        val list = awaitView(drawer, R.id.recycler_view) as RecyclerView
        awaitTrue { list.childCount == 1 }
        assertEquals("user@127.0.0.1:${server.port}", list.getChildAt(0).findViewById<TextView>(R.id.footer_text).text.toString())
        AppLauncher.screenshot(drawer, "quick-connect-no-command-listed")
        // The flow asks which (the line's port is kept for both); SSH on the server's port goes on
        // to the host key and the password.
        val flowScreen = started.start(flow).get()
        awaitView(flowScreen, R.id.ssh_item)
        // The line's port is shown for the SSH choice, since it is kept for both types.
        assertEquals("Port ${server.port}", flowScreen.findViewById<TextView>(R.id.ssh_params).text.toString())
        AppLauncher.screenshot(flowScreen, "connection-flow-type")
        flowScreen.findViewById<View>(R.id.ssh_item).performClick()
        (awaitView(flowScreen, R.id.port_input_field) as TextView).text = "${server.port}"
        flowScreen.findViewById<View>(R.id.continue_button).performClick()
        // The SSH server's host key is new here, so the flow asks to trust it before it asks for
        // the password.
        awaitView(flowScreen, R.id.save_and_continue_button).performClick()
        (awaitView(flowScreen, R.id.interactive_input_field) as TextView).text = "secret"
        flowScreen.findViewById<View>(R.id.continue_button).performClick()
        started.start(awaitStartedOf(flowScreen, TerminalActivity::class.java))
        val connection = SessionManager.getInstance().activeTerminalConnection.single()
        // Choosing SSH in the flow changes the same connection's type from both to ssh, and keeps
        // the port.
        assertEquals(ConnectionType.ssh, connection.type)
        assertEquals(server.port, connection.sshProperties!!.port)
    }

    /**
     * The name passed in only labels the assertion messages and screenshots for each screen.
     */
    @Test
    fun terminalsBarActsAgainAfterQuickConnectClosesByBackAndAfterItsSession() = terminalsBarActsAgainAfterQuickConnect("default")

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun terminalsBarActsAgainAfterQuickConnectOnTheStartCommandsScreen() = terminalsBarActsAgainAfterQuickConnect("start")

    /** Terminals' bar after quick connect closes by Back, then after a session started from it ends. */
    private fun terminalsBarActsAgainAfterQuickConnect(screen: String) {
        val drawer = started.startDrawer() as SshNavigationDrawerActivity
        val drawerScreen = started.last()
        choose(drawer, R.id.section_terminals)
        // The bar's "Change view" is there and switches list and grid (its drawing says which it offers).
        fun changeViewSwitches(png: String) {
            val item = drawer.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.findItem(R.id.change_view)
            assertEquals("Change view on the $screen screen ($png)", "Change view", item?.title?.toString())
            AppLauncher.screenshot(drawer, "$png-$screen")
            val before = item!!.icon!!.toBitmap(48, 48)
            tap(drawer.findViewById(R.id.change_view))
            AppLauncher.screenshot(drawer, "$png-switched-$screen")
            assertFalse("Change view did not switch ($png)", before.sameAs(item.icon!!.toBitmap(48, 48)))
        }
        tap(awaitView(drawer, R.id.quick_connect_layout))
        // Back is sent as a down event and then an up event, with the main thread run after each,
        // as a key press sends it.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { drawer.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)); idle() }
        changeViewSwitches("terminals-after-quick-connect-back")

        tap(awaitView(drawer, R.id.quick_connect_layout))
        tap(awaitView(drawer, R.id.quick_connect_edit_text))
        type(drawer, "ssh user@127.0.0.1 -p ${server.port}")
        // performClick is used because, as the note says, a tap at that spot misses the button.
        drawer.findViewById<View>(R.id.buttonConnect).performClick() // its padded row clips its last pixel row
        val flow = started.start(awaitStartedOf(drawer, NewConnectionFlowActivity::class.java)).get()
        tap(awaitView(flow, R.id.save_and_continue_button))
        (awaitView(flow, R.id.interactive_input_field) as TextView).text = "secret"
        tap(flow.findViewById(R.id.continue_button))
        val terminal = started.start(awaitStartedOf(flow, TerminalActivity::class.java)).get()
        // The drawer is paused and stopped while the terminal is in front, and brought back below
        // once the terminal has finished.
        drawerScreen.pause().stop()
        awaitTrue { rows(terminal).contains("$") }
        // "exit" ends the server's shell, which should close the session and finish the terminal
        // screen.
        type(terminal, "exit\n")
        awaitTrue { terminal.isFinishing }
        // The drawer comes back through restart and resume, as it would when the screen above it
        // finishes.
        drawerScreen.restart().resume()
        idle()
        changeViewSwitches("terminals-after-quick-connect-session")
    }

    /** The next activity of the given type started (others started meanwhile are passed over), once one is. */
    private fun awaitStartedOf(from: Activity, type: Class<out Activity>, accept: (Intent) -> Boolean = { true }): Intent {
        // Each check takes the next started intent, and an intent of another type, or one that
        // accept rejects, is dropped and not looked at again.
        var found: Intent? = null
        awaitTrue {
            found = shadowOf(from).nextStartedActivity?.takeIf { it.component!!.className == type.name && accept(it) }
            found != null
        }
        return found!!
    }

    /** Draws the screen once, as a frame on a device would: the drawer's slide moves on each frame. */
    private fun drawFrame(activity: Activity) {
        val view = activity.window.decorView
        // The bitmap size is kept at least 1 by 1, because a bitmap with a zero width or height
        // cannot be created before the screen is laid out.
        view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }
}
