/*
 * Runs Telnet sessions end to end under Robolectric against a LocalTelnetServer. The first test
 * enqueues a host with Telnet properties and types a command into the TerminalActivity that
 * starts. The second test stores a host with both an SSH and a Telnet config, and picks Telnet in
 * NewConnectionFlowActivity. Both tests start from SshNavigationDrawerActivity, because each
 * enqueued start shows up as an activity launched from the drawer. The @After step disconnects
 * every terminal session before it closes the server those sessions use.
 */
package com.server.auditor.ssh.client.ssh.terminal

import com.valmenex.terminal.view.TerminalView
import android.view.View
import android.widget.TextView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import connection.ConnectionType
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
    /**
     * Hosts reach this server through server.port and log in with the same user and password given
     * here.
     */
    private val server = LocalTelnetServer("user", "secret")

    @After
    fun stopServer() {
        SessionManager.getInstance().disconnectAllTerminalSessions()
        server.close()
    }

    @Test
    fun telnetHostLogsInAndRunsACommand() {
        // The drawer is built first, because the test reads the terminal's start from the drawer's
        // next started activity.
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(
            Host("127.0.0.1", "telnet", telnetProperties = TelnetProperties(port = server.port, identity = Identity("user", "secret")))
        )

        var started: android.content.Intent? = null
        // The check stores the intent in started, because Robolectric's nextStartedActivity
        // removes each intent it returns, so the intent can be read only once.
        awaitTrue { started = shadowOf(drawer).nextStartedActivity; started != null }
        assertEquals(TerminalActivity::class.java.name, started!!.component!!.className)
        // Robolectric only records the start, so the recorded intent is replayed here to build a
        // running TerminalActivity.
        val terminal = Robolectric.buildActivity(TerminalActivity::class.java, started).setup().get()
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        // This is a lambda, so each check reads the terminal's current lines, joined by newlines.
        val text = { view.terminalSession!!.terminal.lines.joinToString("\n") }
        // A screen that ends in "$ " means the login is done and the shell prompt is waiting.
        awaitTrue { text().endsWith("$ ") }
        // getIntExtra gives -1 when the session id extra is absent. The "\r" in the text submits
        // the line.
        SessionManager.getInstance().getTerminalSession(started!!.getIntExtra(TerminalActivity.EXTRA_SESSION_ID, -1))
            .sendText("echo over telnet\r")
        // The server does not echo: the typed command shows by local echo, then its output.
        awaitTrue { text().contains("echo over telnet") && text().endsWith("over telnet\n$ ") }
    }

    @Test
    fun savedHostWithSshAndTelnetAsksWhichAndKeepsTheTelnetPortChosen() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        val locator = ServiceLocator.getInstance()
        // With both an SSH config and a Telnet config, the host is a both_ssh_telnet host, which
        // is what makes the flow ask for a protocol.
        val hostId = locator.hostsDbAdapter.add(HostDBModel("both", "127.0.0.1").apply {
            sshConfigId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel())
            telnetConfigId = locator.telnetConfigDbAdapter.add(TelnetRemoteConfigDBModel())
        })
        TerminalConnectionManager.enqueueStartTerminalSession(locator.hostDBRepository.loadHost(hostId)!!)

        val flow = Robolectric.buildActivity(NewConnectionFlowActivity::class.java, awaitStarted(drawer, NewConnectionFlowActivity::class.java)).setup().get()
        // This picks Telnet. The port field that then shows is filled with the test server's port
        // before Continue.
        awaitView(flow, R.id.telnet_item).performClick()
        (awaitView(flow, R.id.port_input_field) as TextView).text = "${server.port}"
        flow.findViewById<View>(R.id.continue_button).performClick()

        awaitStarted(flow, TerminalActivity::class.java)
        // single() also fails unless exactly one connection is active.
        assertEquals(ConnectionType.telnet, SessionManager.getInstance().activeTerminalConnection.single().type)
        // The host keeps the port it was reached on; it still has both, so the next connection asks again.
        val stored = locator.hostDBRepository.loadHost(hostId)!!
        assertEquals(server.port, stored.telnetProperties!!.port)
        assertEquals(ConnectionType.both_ssh_telnet, stored.type)
    }
}
