/*
 * Checks a local port-forwarding rule from start to finish: the session manager opens session 7
 * for a host with forwarding on, and a byte written to the rule's local port comes back from an
 * echo socket reached through the SSH server. The server's host key is stored in advance so the
 * connection asks nothing, and teardown closes session 7 before stopping the server.
 */
package com.server.auditor.ssh.client.ssh.terminal

import app.config.RuleSource
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class PortForwardingSessionTest {
    private val server = LocalSshServer("user", "secret")
    private val loopback = InetAddress.getByName("127.0.0.1")

    @After
    fun stopServer() {
        // The session is closed before the server stops, using the same id that the test connects
        // with.
        SessionManager.getInstance().disconnectPFSession(7L)
        server.close()
    }

    @Test
    fun localRuleCarriesTrafficThroughTheServer() {
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        idle()
        // The server's key is known already: the connection asks nothing.
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        val echo = ServerSocket(0, 1, loopback)
        Thread {
            // The echo socket takes one client, reads one byte, writes it back and closes.
            echo.accept().use { it.getOutputStream().write(it.getInputStream().read()) }
        }.apply { isDaemon = true }.start()
        // A socket is opened and closed only to obtain a free port number for the rule's local
        // side; another process could take it in between.
        val localPort = ServerSocket(0, 1, loopback).use { it.localPort }
        // The rule listens on localPort and forwards through the server to the echo socket's port.
        val rule = RuleDBModel(1, RuleSource.LOCAL, "127.0.0.1", localPort, "127.0.0.1", echo.localPort, "echo")
        val host = Host("127.0.0.1", "local", SshProperties(port = server.port, identity = Identity("user", "secret")))
        host.safeSshProperties.isPortForwarding = true

        // The id 7 is the one that teardown disconnects and that the last assertion looks up.
        SessionManager.getInstance().connectPFSession(host, rule, 7L)

        var answer = -1
        awaitTrue {
            // The forward may not be listening yet; a refused connection throws an IOException,
            // gives -1, and keeps the wait going.
            answer = try {
                Socket(loopback, localPort).use {
                    // The 5-second read timeout stops a hung forward from blocking the check; a
                    // timeout is also an IOException and counts as -1.
                    it.soTimeout = 5000
                    it.getOutputStream().write(42)
                    it.getInputStream().read()
                }
            } catch (e: java.io.IOException) {
                -1
            }
            answer != -1
        }
        // The byte 42 has gone out through the forward to the echo socket and back.
        assertEquals(42, answer)
        assertTrue(SessionManager.getInstance().pfSessionsIds.contains(7))
        echo.close()
    }
}
