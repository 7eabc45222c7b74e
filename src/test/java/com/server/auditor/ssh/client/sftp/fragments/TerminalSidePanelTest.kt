package com.server.auditor.ssh.client.sftp.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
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
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The terminal's side panel: opened from a connected terminal, its SFTP tab browses the session's host. */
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

    @Test
    fun sidePanelsSftpTabListsTheSessionsHost() {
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
            terminal.findViewById<android.view.View>(R.id.terminal_quick_connect).performClick()
            idle()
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
            awaitTrue { drawFrame(terminal); terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.END) }
            drawFrame(terminal)
            layOut(files(tab.firstPanel))
            AppLauncher.screenshot(terminal, "terminal-side-panel-sftp")

            // Back closes the panel; the terminal screen stays.
            terminal.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            terminal.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
            awaitTrue({ "finishing ${terminal.isFinishing}" }) {
                drawFrame(terminal); !terminal.isFinishing && !terminal.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(GravityCompat.END)
            }
        } finally {
            // the screens and sessions go before the server does
            closeScreens()
        } }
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
