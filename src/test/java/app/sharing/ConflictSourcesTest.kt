/*
 * Stores an SSH key, turns it with the conflict display factory into the arguments the conflict
 * screens receive, then turns those back into entities and checks that the same database id comes
 * out.
 */
package app.sharing

import app.di.ServiceLocator
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import conflicts.ConflictDisplayMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The entities a move hands to the conflict screens, as those screens load them back. */
@RunWith(RobolectricTestRunner::class)
class ConflictSourcesTest {

    @Test
    fun aKeyHandedToTheConflictScreensIsLoadedBack() {
        val keys = ServiceLocator.getInstance().sshKeyDbAdapter
        val id = keys.add(SshKeyDBModel("deploy", "", "private", "public"))
        val args = ConflictDisplayMapper.factory.toSourceEntitiesArgs(listOf(keys.getItemByLocalId(id)!!))

        // The round trip is judged by idInDatabase alone, so a change that lost the key's name or
        // key text would still pass.
        val loaded = ConflictDisplayMapper.factory.fromSourceEntities(args.toList())

        assertEquals(listOf(id), loaded.map { it.idInDatabase })
    }
}
