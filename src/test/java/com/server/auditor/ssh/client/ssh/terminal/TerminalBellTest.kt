package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.content.Intent
import android.os.Vibrator
import androidx.viewpager.widget.ViewPager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.ShadowVibrator

/** The bell (BEL) in a session's output, as the bell settings say. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TerminalBellTest {
    private val server = LocalSshServer("user", "secret")
    private val started = ArrayList<ActivityController<out Activity>>()

    @After
    fun stopServer() {
        started.reversed().forEach { it.pause().stop().destroy() }
        SessionManager.getInstance().disconnectAllTerminalSessions()
        idle()
        server.close()
    }

    @Test
    fun bellFromTheHostVibratesAndBeepsUnlessTheBellIsOff() {
        val terminal = connect()
        val vibrator = shadowOf(terminal.getSystemService(Vibrator::class.java))
        awaitTrue { rows(terminal).contains("$") }
        type(terminal, "printf 'on\\a'\n")
        awaitTrue { vibrator.milliseconds > 0 }
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        // The bell leaves no cell: the prompt follows the text.
        assertEquals(true, rows(terminal).contains("on$"))

        ShadowVibrator.reset()
        TermiusStorage.getInstance().keyValueRepository.edit().putBoolean("bell_settings", false).commit()
        type(terminal, "printf 'off\\a'\n")
        awaitTrue { rows(terminal).contains("off$") }
        idle()
        assertEquals(0L, vibrator.milliseconds)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }

    /** A connection from the app's flow; its terminal screen. */
    private fun connect(): Activity {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret")))
        )
        val flow = start(awaitStarted(drawer, NewConnectionFlowActivity::class.java)).get()
        awaitView(flow, R.id.save_and_continue_button).performClick()
        return start(awaitStarted(flow, TerminalActivity::class.java)).get()
    }

    /** The rows of the session on the page shown. */
    private fun rows(terminal: Activity): List<String> {
        val pager = terminal.findViewById<ViewPager>(R.id.terminal_view_pager)
        val page = (pager.adapter as TerminalPagerAdapter).getTerminalFragment(pager.currentItem) ?: return emptyList()
        val session = page.binding?.terminalView?.terminalSession ?: return emptyList()
        return session.screen.visibleCells.map { row -> row.joinToString("").trimEnd() }
    }

    private fun start(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().also { started.add(it) }
}
