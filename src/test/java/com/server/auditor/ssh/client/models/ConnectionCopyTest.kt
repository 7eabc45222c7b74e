/*
 * Checks that an ActiveConnection built from a Host holds the host's SSH and Telnet settings as
 * its own copy. The host gets SSH properties with a port, an identity with a key, a startup
 * snippet, a SOCKS proxy and mosh turned on, plus Telnet properties, an OS type and a database id.
 * The session's port is then changed, and every value is read back from both the session and the
 * host.
 */
package com.server.auditor.ssh.client.models

import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import com.server.auditor.ssh.client.models.proxy.Proxy
import connection.ConnectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proxy.ProxyType

@RunWith(RobolectricTestRunner::class)
class ConnectionCopyTest {

    @Test
    fun aSessionOpensWithAnIndependentCopyOfTheHostsSettings() {
        val key = SshKeyDBModel("deploy", "phrase", "private", "public")
        val ssh = SshProperties(
            port = 2200,
            identity = Identity("root", "pw", key, true),
            startupSnippetItem = SnippetItem("uptime", "uptime", 4L),
            proxySettingsProperties = Proxy(ProxyType.socks, "jump.example.internal", 1080, null),
            isUseMosh = true,
        )
        val host = Host("db.example.internal", "db", ssh, TelnetProperties(port = 23), osType = "debian", idInDb = 9L)

        val session = ActiveConnection(host)
        // Written through the session after it was built; the last assertion shows the host still
        // reads 2200, so the two do not share one SshProperties object.
        session.safeSshProperties.port = 22

        // With both SSH and Telnet properties set, the session reports both_ssh_telnet, and the os
        // string debian maps to OsModelType.debian.
        assertEquals(ConnectionType.both_ssh_telnet, session.type)
        assertEquals(9L, session.hostId)
        assertEquals(ConnectionIcons.OsModelType.debian, session.osModelType)
        // The nested key label, snippet script and proxy type are read through the session to show
        // that each came across with the copy.
        assertEquals("deploy", session.safeSshProperties.identity!!.sshKey!!.label)
        assertEquals("uptime", session.safeSshProperties.startupSnippet!!.script)
        assertEquals(ProxyType.socks, session.safeSshProperties.proxy!!.type)
        assertEquals(true, session.safeSshProperties.isUseMosh)
        assertEquals(23, session.safeTelnetProperties.port)
        assertEquals(2200, host.safeSshProperties.port)
    }
}
