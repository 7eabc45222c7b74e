/*
 * Checks how HostLoader assembles a host from the database. Every adapter it needs shares one
 * DatabaseHelper on the test application; the test writes a config, identities, keys, links and a
 * host through them, then reads the host back through loadHost. The case covered is a host in
 * credentials_sharing mode whose SSH config is linked to both its own identity and a shared one.
 */
package com.server.auditor.ssh.client.database

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel
import connection.ConnectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sync3.HostLoader

@RunWith(RobolectricTestRunner::class)
class HostLoaderTest {

    private val helper = DatabaseHelper(RuntimeEnvironment.getApplication())
    private val hosts = HostsDBAdapter(helper)
    private val identities = IdentityDBAdapter(helper)
    private val keys = SshKeyDBAdapter(helper)
    private val sshConfigs = SshConfigDBAdapter(helper)
    private val links = SshConfigIdentityDBAdapter(helper)
    private val sharedLinks = SharedSshConfigIdentityDBAdapter(helper)
    /**
     * Takes each adapter in the order its constructor expects; the test keeps the ones it writes
     * through as fields, and the rest are made here and stay empty.
     */
    private val loader = HostLoader(
        hosts, GroupDBAdapter(helper), LocalConfigDBAdapter(helper), sshConfigs, links,
        TelnetConfigDBAdapter(helper), TelnetConfigIdentityDBAdapter(helper), identities, keys,
        ProxyDBAdapter(helper), SnippetDBAdapter(helper), sharedLinks, SharedTelnetConfigIdentityDBAdapter(helper)
    )

    @Test
    fun sharedCredentialsReplaceTheConfigsOwnIdentityAndABiometricKeyWins() {
        val configId = sshConfigs.add(SshRemoteConfigDBModel().apply { port = 2222 })
        val ownId = identities.add(IdentityDBModel("own", "pw", "own", false))
        val plainKey = keys.add(SshKeyDBModel("plain", "", "private", "public"))
        val biometricKey = keys.add(SshKeyDBModel("bio", "", "", "public"))
        // The shared identity carries both keys, the plain one first; the assertion on the key
        // label expects the second, the bio key, to be the one the loaded identity holds.
        val sharedId = identities.add(IdentityDBModel("team", "", "team", plainKey, biometricKey, true))
        // The same config gets an ordinary link to the own identity and a shared link to the team
        // identity, so the assertions can tell which one the loader chose: username team, not own.
        links.add(SshConfigIdentityDBModel(configId, ownId))
        sharedLinks.add(SharedSshConfigIdentityDBModel(configId, sharedId))
        val hostId = hosts.add(HostDBModel("db", "db.example.internal").apply {
            sshConfigId = configId
            credentialsMode = "credentials_sharing"
        })

        // loadHost returns null when it finds no host; the !! makes that case fail the test here.
        val host = loader.loadHost(hostId)!!

        assertEquals(ConnectionType.ssh, host.type)
        // The port comes through the config row, which shows the host's sshConfigId was followed.
        assertEquals(2222, host.safeSshProperties.port)
        assertEquals("team", host.safeSshProperties.identity!!.username)
        assertEquals("bio", host.safeSshProperties.identity!!.sshKey!!.label)
        assertEquals("credentials_sharing", host.credentialsMode)
    }
}
