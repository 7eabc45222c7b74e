/*
 * Sets the keep-alive interval to one second and the max count to two, connects to a local SSH
 * server that counts keep-alive requests but leaves them unanswered, and waits until the session
 * manager drops the connection.
 */
package com.server.auditor.ssh.client.ssh.terminal

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.valmenex.termius.libtermius.wrappers.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The connection settings' keep-alive interval and max count, as an SSH session uses them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeepAliveTest {
    private val server = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @After
    fun stopServer() {
        started.endAll()
        server.close()
    }

    @Test
    fun sessionEndsAfterTheMaxCountOfUnansweredKeepAlives() {
        // With keep-alives unanswered, the server's handler counts each one but sends no reply.
        server.answerKeepAlives = false
        connect()
        // The wait ends once no terminal connection is left in the session manager.
        awaitTrue { SessionManager.getInstance().activeTerminalConnection.isEmpty() }
        // At least two requests, the max count, must have gone out before the session ended.
        assertEquals(true, server.keepAlives.get() >= 2)
    }

    /** Keep-alive every second, two may go unanswered; then a connection from the app's flow. */
    private fun connect() {
        // Both settings are stored as strings, and they are written before the connection is made
        // so that the session reads them.
        TermiusStorage.getInstance().preferences.edit()
            .putString("keep_alive_interval", "1").putString("keep_alive_max_count", "2").commit()
        val drawer = started.startDrawer()
        started.connect(drawer, Host("127.0.0.1", "saved", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret"))))
        // Exactly one active connection confirms that the session was up before its keep-alives
        // went unanswered.
        awaitTrue { SessionManager.getInstance().activeTerminalConnection.size == 1 }
    }
}
