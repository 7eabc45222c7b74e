/*
 * Adds a snippet to the local database, moves it to vault 5 through the callback form of the
 * sharing move, and reads the row back to check it now carries that vault as encryptedWith, is
 * shared and keeps its expression. The callback fails the test on any conflict report and captures
 * the recreated-credentials info. The assertions right after the call assume the callback has
 * already run by the time moveWithCallback returns.
 */
package app.sharing

import app.di.ServiceLocator
import app.vault2.RecreatedCredentialsInfo
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import conflicts.SharingSets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving a stored snippet into a vault, the way the snippets list's "move to vault" does. */
@RunWith(RobolectricTestRunner::class)
class SnippetMoveTest {

    @Test
    fun movedSnippetIsStoredEncryptedWithTheVaultAndShared() {
        val snippets = ServiceLocator.getInstance().snippetDbAdapter
        val id = snippets.add(SnippetDBModel("disk", "df -h"))
        val stored = snippets.getItemByLocalId(id)!!
        var recreated: RecreatedCredentialsInfo? = null

        SharingProcessor.moveWithCallback(
            listOf(stored), 5L, "no_credentials_sharing", "context_menu",
            object : SharingProcessor.SharingCallback {
                // A single snippet is expected to have nothing to clash with, so any conflict
                // report ends the test with an error.
                override fun onConflictsDetected(
                    sourceEntitiesToMove: ArrayList<SyncableModel>,
                    conflictsEntities: SharingSets,
                    newEncryptedWithIdentityId: Long?,
                    credentialsMode: String
                ) = throw AssertionError("a lone snippet has no conflicts")

                override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
                    recreated = recreatedCredentialsInfo
                }
            }
        )

        assertNotNull(recreated)
        // Re-read by local id instead of reusing stored, so the checks see what the move wrote to
        // the database.
        val moved = snippets.getItemByLocalId(id)!!
        assertEquals(5L, moved.encryptedWith)
        assertTrue(moved.isShared)
        assertEquals("df -h", moved.expression)
    }
}
