package com.server.auditor.ssh.client.ssh.terminal

import com.valmenex.terminal.view.TerminalView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TelnetSessionTest {
    private val server = LocalTelnetServer("user", "secret")

    @After
    fun stopServer() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        server.close()
    }

    @Test
    fun telnetHostLogsInAndRunsACommand() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "telnet", telnetProperties = TelnetProperties(port = server.port, identity = Identity("user", "secret")))
        )

        var started: android.content.Intent? = null
        awaitTrue { started = shadowOf(drawer).nextStartedActivity; started != null }
        assertEquals(TerminalActivity::class.java.name, started!!.component!!.className)
        val terminal = Robolectric.buildActivity(TerminalActivity::class.java, started).setup().get()
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        val text = { view.terminalSession!!.terminal.lines.joinToString("\n") }
        awaitTrue { text().endsWith("$ ") }
        SessionManager.getInstance().getTerminalSession(started!!.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1))
            .sendText("echo over telnet\r")
        // The server does not echo: the typed command shows by local echo, then its output.
        awaitTrue { text().contains("echo over telnet") && text().endsWith("over telnet\n$ ") }
    }
}
