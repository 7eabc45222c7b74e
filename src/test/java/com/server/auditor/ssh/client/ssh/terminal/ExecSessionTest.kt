package com.server.auditor.ssh.client.ssh.terminal

import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.terminal.sessions.common.base.BaseSession
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.termius.libtermius.wrappers.arch.KeyExportExecCommand
import app.terminal.input.SessionListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import terminalconfig.SessionSettings

@RunWith(RobolectricTestRunner::class)
class ExecSessionTest {
    /**
     * Each test instance gets its own server, and `stopServer` closes it after the test.
     */
    private val server = LocalSshServer("user", "secret")

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun execSessionRunsTheCommandAndHandsOnItsOutput() {
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        idle()
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        // The expected output below is "exported\n", the second argument echoed in place of `$1`.
        val command = KeyExportExecCommand("echo $1", "exported", "", "", true)
        var disconnected = false
        val host = Host("127.0.0.1", "local", SshProperties(port = server.port, identity = Identity("user", "secret")))

        SessionManager.getInstance().connectExecSession(host, command, object : SessionListener {
            override fun onSessionConnected(session: BaseSession?) {}
            override fun onSessionDisconnected(session: BaseSession?) { disconnected = true }
            // A failed connect sets nothing, so the wait below ends only on a disconnect.
            override fun onSessionConnectFailed(errorCode: Int) {}
        }, SessionSettings(com.server.auditor.ssh.client.app.TermiusStorage.getInstance().insensitiveKeyValueRepository))

        awaitTrue { disconnected }
        // The code and message are read only after the session has disconnected.
        assertEquals(0, command.responseCode)
        assertEquals("exported\n", command.responseMessage)
    }
}
