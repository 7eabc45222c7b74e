/*
 * Checks SshKeyCertificateManager.addKeyItem on keys that already have rows. Editing a key updates
 * its row in place, keeps its creation time and removes a certificate cleared to empty. Each test
 * clears the tables it reads and builds the manager over the service locator's adapters, so
 * single() finds exactly the row under test.
 */
package app.keyexport

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.di.ServiceLocator
import app.keys2.SshKeyDeleter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SshKeyCertificateManagerTest {

    /** The key editor's save: a stored key (non-zero id) is updated in place, and an emptied certificate is removed. */
    @Test
    fun savingAStoredKeyUpdatesItsRowAndDropsAClearedCertificate() = runBlocking {
        val locator = ServiceLocator.getInstance()
        // Both tables are cleared first, so single() and the certificate count see only this
        // test's rows.
        locator.sshKeyDbAdapter.deleteAllItems()
        locator.sshCertificateDbAdapter.deleteAllItems()
        val manager = SshKeyCertificateManager(
            locator.sshKeyDbAdapter, locator.sshKeyApiAdapter, locator.sshCertificateDbAdapter,
            locator.sshCertificateApiAdapter, locator.identityDbAdapter, locator.sshCertificateDbAdapter,
            SshKeyDeleter(null), locator.syncServiceHelper, Analytics.getInstance()
        )
        val pasted = AvoEvents.KeySource.PASTED
        // Id 0 marks a new key, so this call inserts it along with one certificate row made from
        // the non-empty certificate text.
        val created = manager.addKeyItem(0L, "work", "private", "ED25519", "ssh-ed25519 AAAA", "",
            "ssh-ed25519-cert-v01@openssh.com AAAA", pasted, pasted, null)
        assertEquals(1, locator.sshCertificateDbAdapter.getCertificatesBySshKeyId(created.idInDatabase).size)

        // Passing the same id with a new label, a passphrase and an empty certificate is the edit.
        val saved = manager.addKeyItem(created.idInDatabase, "work laptop", "private", "ED25519",
            "ssh-ed25519 AAAA", "secret", "", pasted, pasted, null)

        // single() fails if the edit inserted a second row instead of updating the first.
        val key = locator.sshKeyDbAdapter.itemListWhichNotDeleted.single()
        assertEquals(created.idInDatabase, saved.idInDatabase)
        assertEquals("work laptop", key.label)
        assertEquals("secret", key.passphrase)
        assertTrue(locator.sshCertificateDbAdapter.getCertificatesBySshKeyId(key.idInDatabase).isEmpty())
    }

    /** Saving a stored key keeps the time it was created at. */
    @Test
    fun savingAStoredKeyKeepsItsCreationTime() = runBlocking {
        val locator = ServiceLocator.getInstance()
        locator.sshKeyDbAdapter.deleteAllItems()
        val manager = SshKeyCertificateManager(
            locator.sshKeyDbAdapter, locator.sshKeyApiAdapter, locator.sshCertificateDbAdapter,
            locator.sshCertificateApiAdapter, locator.identityDbAdapter, locator.sshCertificateDbAdapter,
            SshKeyDeleter(null), locator.syncServiceHelper, Analytics.getInstance()
        )
        // Stored directly with a fixed creation time, so any rewrite of that column on save would
        // show.
        val id = locator.sshKeyDbAdapter.add(SshKeyDBModel("work", null, "private", "ssh-ed25519 AAAA", "ED25519", null, "2026-01-01 00:00:00"))
        val pasted = AvoEvents.KeySource.PASTED

        // Saved with the stored id, as an edit, changing only the label.
        manager.addKeyItem(id, "work laptop", "private", "ED25519", "ssh-ed25519 AAAA", "", "", pasted, pasted, null)

        assertEquals("2026-01-01 00:00:00", locator.sshKeyDbAdapter.itemListWhichNotDeleted.single().createdAt)
    }
}
