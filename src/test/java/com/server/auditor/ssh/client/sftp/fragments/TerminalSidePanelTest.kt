package com.server.auditor.ssh.client.sftp.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.terminal.panel.TerminalSidePanelFragment
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import app.di.ServiceLocator
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.rows
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.type
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The terminal's side panel: opened from a connected terminal, its SFTP tab browses the session's host; once it closes the session takes the keys typed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalSidePanelTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        idle()
        started.reversed().forEach { it.pause().stop().destroy() }
        started.clear()
        idle()
    }

    // wider than the panel, so a tap can land on the terminal beside it
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun sidePanelsSftpTabListsTheSessionsHostAndOnceClosedTheSessionTakesTheKeys() {
        val root = folder.newFolder("remote")
        File(root, "docs").mkdir()
        File(root, "readme.txt").writeText("hello")
        LocalSshServer("user", "secret", sftpRoot = root.toPath()).use { server -> try {
            // A paid account (as the server reports it) shows the tab strip with its "+".
            AppStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
            idle()
            // The session is opened from the saved host "srv", as the hosts list opens it.
            saveHost(server.port)
            val hostId = ServiceLocator.getInstance().hostsDbAdapter.getItemListWhichNotDeleted().single().idInDatabase
            TerminalConnectionManager.enqueueStartTerminalSession(ServiceLocator.getInstance().hostDBRepository.loadHost(hostId))
            val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java))
            awaitView(flow, R.id.save_and_continue_button).performClick()
            val terminal = start(awaitStarted(flow, TerminalActivity::class.java)) as TerminalActivity
            awaitTrue { SessionManager.getInstance().activeTerminalConnection.isNotEmpty() }

            // The "+" opens the side panel on quick connect; its toolbar's menu switches to SFTP.
            val drawerLayout = terminal.findViewById<DrawerLayout>(R.id.drawer_layout)
            awaitTrue({ rows(terminal).toString() }) { rows(terminal).contains("$") }
            tap(terminal.findViewById(R.id.terminal_quick_connect))
            awaitView(terminal, R.id.quick_connect_edit_text)
            val toolbar = terminal.findViewById<Toolbar>(R.id.toolbar)
            awaitTrue { toolbar.menu.findItem(R.id.side_panel_sftp) != null }
            toolbar.menu.performIdentifierAction(R.id.side_panel_sftp, 0)
            idle()

            val panel = terminal.supportFragmentManager.findFragmentById(R.id.terminal_side_panel_frame) as TerminalSidePanelFragment
            val tab = panel.childFragmentManager.findFragmentById(R.id.content_frame) as SftpSessionFragment
            assertEquals(terminal.getString(R.string.section_sftp), terminal.supportActionBar!!.title)
            // The first pane browses the terminal session's host without a pick.
            awaitTrue({ names(tab.firstPanel).toString() }) { names(tab.firstPanel).containsAll(listOf("docs", "readme.txt")) }
            awaitTrue { drawFrame(terminal); drawerLayout.isDrawerOpen(GravityCompat.END) }
            drawFrame(terminal)
            layOut(files(tab.firstPanel))
            AppLauncher.screenshot(terminal, "terminal-side-panel-sftp")

            // Back closes the panel; the terminal screen stays, and its session takes the keys typed again.
            terminal.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            terminal.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
            awaitClosed(terminal)
            assertFalse(terminal.isFinishing)
            type(terminal, "echo back\n")
            awaitTrue({ rows(terminal).toString() }) { rows(terminal).contains("back") }

            // The panel's own close (its toolbar's up arrow) too.
            openPanel(terminal)
            tap((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
            awaitClosed(terminal)
            type(terminal, "echo closed\n")
            awaitTrue({ rows(terminal).toString() }) { rows(terminal).contains("closed") }

            // And a tap on the terminal beside the panel; then exit ends the session, and the screen closes.
            openPanel(terminal)
            AppLauncher.screenshot(terminal, "terminal-side-panel-quick-connect")
            val panelView = terminal.findViewById<View>(R.id.terminal_side_panel_navigation_view)
            val beside = IntArray(2).also { panelView.getLocationInWindow(it) }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                drawerLayout.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, beside[0] / 2f, beside[1] + panelView.height / 2f, 0))
            }
            awaitClosed(terminal)
            AppLauncher.screenshot(terminal, "terminal-side-panel-closed")
            type(terminal, "exit\n")
            awaitTrue { terminal.isFinishing }
        } finally {
            // the screens and sessions go before the server does
            closeScreens()
        } }
    }

    /** Taps the "+" beside the tabs; the side panel comes into sight. */
    private fun openPanel(terminal: Activity) {
        tap(terminal.findViewById(R.id.terminal_quick_connect))
        awaitTrue { drawFrame(terminal); terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.END) }
    }

    /**
     * Draws frames until the side panel is out of sight, and the one more its slide's end asks for (the
     * drawer's shade goes); the drawer tells it closed once the posted end of the slide runs.
     */
    private fun awaitClosed(terminal: Activity) {
        awaitTrue { drawFrame(terminal); !terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(GravityCompat.END) }
        drawFrame(terminal)
        idle()
    }

    /** Draws the screen once, as a frame on a device would: the drawer's slide moves on each frame. */
    private fun drawFrame(activity: Activity) {
        val view = activity.window.decorView
        view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }.get()
}
