/*
 * Exports a stored SSH key through KeyExportConnector to a stored host backed by a local SSH
 * server. It checks the order of the callback's calls and the command the server receives. The
 * export helper stores a known host, a config with the server's port, an identity with its
 * password, the host and the key. It then runs the export and waits for the callback's second
 * call, which reports either success or failure.
 */
package app.keyexport

import app.di.ServiceLocator
import app.ui.KnownHostsHelper
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.valmenex.termius.libtermius.wrappers.SessionManager
import kotlinx.coroutines.runBlocking
import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator

@RunWith(RobolectricTestRunner::class)
class KeyExportConnectorTest {
    /**
     * Built with the same user and password that the stored identity below carries.
     */
    private val server = LocalSshServer("user", "secret")

    @After
    fun stopServer() {
        // JUnit makes a new instance for each test, so each test gets its own server, and this
        // closes it.
        server.close()
    }

    @Test
    fun storedKeysPublicLineIsSentToTheHostInOneLine() {
        // A real EC P-256 public key in OpenSSH form, with " laptop" appended as its comment.
        val publicLine = PublicKeyEntry.toString(KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public) + " laptop"

        // The connector fills the script's $1 and $2 with its first two values and $3 with the key.
        val events = export("echo '$3' >> $1/$2", "$publicLine\r\n")

        assertEquals(listOf("started", "succeeded"), events)
        // The stored key's trailing "\r\n" is gone from the command, so the key is written as one
        // line. $1 became .ssh and $2 became authorized_keys.
        assertEquals(listOf("echo '$publicLine' >> .ssh/authorized_keys"), server.execCommands)
    }

    @Test
    fun aScriptThatExitsWithAnErrorFailsTheExport() {
        // The export starts, but this script's error exit ends it in failed rather than succeeded.
        assertEquals(listOf("started", "failed"), export("mkdir -p $1", "ssh-ed25519 AAAA laptop"))
    }

    /** Exports a stored key to a stored host on the local server; the callback's calls, in order. */
    private fun export(script: String, publicKey: String): List<String> {
        Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        idle()
        // The known-hosts entry uses the bracketed host:port form and the server's own key, so the
        // connection's host check finds a match.
        KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
        val locator = ServiceLocator.getInstance()
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = server.port })
        val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        // The host reaches the server through the config's port and the identity linked to that
        // config.
        val hostId = locator.hostsDbAdapter.add(HostDBModel("local", "127.0.0.1").apply { sshConfigId = configId })
        // The stored key carries the public line under test, which is the only key text the
        // command above is checked for.
        val keyId = locator.sshKeyDbAdapter.add(SshKeyDBModel("laptop", "", "private", publicKey))
        val events = mutableListOf<String>()
        val connector = KeyExportConnector(
            SessionManager.getInstance(), TermiusStorage.getInstance().insensitiveKeyValueRepository, locator.hostDBRepository,
            object : KeyExportConnector.Callback {
                override fun onExportStarted() { events.add("started") }
                override fun onExportSucceeded() { events.add("succeeded") }
                override fun onExportFailed() { events.add("failed") }
            })

        // Runs the suspending export on this thread; the callback's calls may still arrive after
        // it returns.
        runBlocking { connector.exportKeyToHost(".ssh", "authorized_keys", script, locator.sshKeyDbAdapter.getItemByLocalId(keyId), hostId) }

        // Waits for both calls, the start and the outcome, before the list is returned.
        awaitTrue { events.size == 2 }
        return events
    }
}
