/*
 * Checks, under Robolectric with the app's own database adapters, that IdentityProvider rebuilds a
 * stored identity from its row plus its linked SSH key, and that getAllIdentities returns only the
 * first of the two identities stored.
 */
package sync3

import app.di.ServiceLocator
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityProviderTest {

    @Test
    fun storedIdentityIsRebuiltWithItsOwnFieldsAndKey() {
        val locator = ServiceLocator.getInstance()
        // Both tables are emptied first so the listing at the end sees only rows added here.
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.identityDbAdapter.deleteAllItems()
        val keyId = locator.sshKeyDbAdapter.add(SshKeyDBModel("deploy key", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        // The key id returned by the key adapter is stored in this identity, giving the built
        // identity its key label.
        val id = locator.identityDbAdapter.add(IdentityDBModel("root", "secret", "prod root", keyId, null, true))
        locator.identityDbAdapter.add(IdentityDBModel("hidden", "x", "a host's own", false))
        val provider = IdentityProvider(locator.identityDbAdapter, locator.sshKeyDbAdapter)

        val identity = provider.buildIdentity(id)!!
        assertEquals(listOf("prod root", "root", "secret", "deploy key", id),
            listOf(identity.title, identity.username, identity.password, identity.sshKey?.label, identity.id))
        assertEquals(listOf("root"), provider.getAllIdentities().map { it.username })
    }
}
