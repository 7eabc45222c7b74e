/*
 * Round-trips through the app's SQLite storage and a Parcel. A host written by HostsDBAdapter is
 * read back by a fresh DatabaseHelper after the first is closed, and a database marked as an older
 * version is upgraded on reopening. Rows with a removed status are left out of the not-deleted
 * reads, and a group list survives writing to and reading from a Parcel. Each test makes its own
 * helpers on the Robolectric application.
 */
package com.server.auditor.ssh.client.database

import android.os.Parcel
import app.connections.icons.ConnectionIcons
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.models.SetupTalmeLioShareEntitiesSectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun hostWrittenThroughTheAdapterIsReadBackAfterReopening() {
        val helper = DatabaseHelper(context)
        val host = HostDBModel("web", "web.example.internal").apply {
            groupId = 3L
            sshConfigId = 8L
            osModelType = ConnectionIcons.OsModelType.ubuntu
            credentialsMode = "credentials_sharing"
            isShared = true
            encryptedWith = 77L
        }
        val id = HostsDBAdapter(helper).add(host)
        // Closing before reading makes the second helper open the database anew, so the values
        // must come from the stored rows rather than from the first helper.
        helper.close()

        val read = HostsDBAdapter(DatabaseHelper(context)).getItemByLocalId(id)!!
        assertEquals("web.example.internal", read.address)
        assertEquals(3L, read.groupId)
        assertEquals(8L, read.sshConfigId)
        // Never set on the model, so the column stays null; idOnServer, also never set, reads back
        // as -1.
        assertNull(read.telnetConfigId)
        assertEquals(ConnectionIcons.OsModelType.ubuntu, read.osModelType)
        assertEquals("credentials_sharing", read.credentialsMode)
        assertEquals(true, read.isShared)
        assertEquals(77L, read.encryptedWith)
        assertEquals(-1L, read.idOnServer)
    }

    @Test
    fun reopeningADatabaseOlderThanTheSharedPatchMarksOnlyItsSharedRows() {
        val helper = DatabaseHelper(context)
        val hosts = HostsDBAdapter(helper)
        val shared = hosts.add(HostDBModel("shared", "a").apply { isShared = true })
        val own = hosts.add(HostDBModel("own", "b"))
        // The version before the shared patch, which one later patch (the session tables) follows.
        helper.writableDatabase.version = DatabaseHelper.DATABASE_VERSION - 2
        helper.close()

        val reopened = HostsDBAdapter(DatabaseHelper(context))
        // After the upgrade the row added with isShared true reads back with encryptedWith -2048,
        // while the row without it keeps null.
        assertEquals(-2048L, reopened.getItemByLocalId(shared)!!.encryptedWith)
        assertNull(reopened.getItemByLocalId(own)!!.encryptedWith)
    }

    @Test
    fun removedRowsAreLeftOutOfTheLiveReads() {
        val links = SshConfigIdentityDBAdapter(DatabaseHelper(context))
        // Two links to config 5: the first has status 2, and every read below leaves it out, so
        // only identity 2 is found and the count is 1.
        links.add(SshConfigIdentityDBModel(5L, 1L).apply { status = 2 })
        links.add(SshConfigIdentityDBModel(5L, 2L))

        assertEquals(2L, links.findItemBySshConfigId(5L)!!.identityId)
        assertEquals(listOf(2L), links.itemListWhichNotDeleted.map { it.identityId })
        assertEquals(1, links.itemsCountWhichNotDeleted)
    }

    @Test
    fun groupsToShareSurviveTheParcel() {
        val group = GroupDBModel("prod").apply {
            idInDatabase = 4L
            parentGroupId = null
            sshConfigId = 9L
            isShared = true
        }
        val parcel = Parcel.obtain()
        SetupTalmeLioShareEntitiesSectionType.Groups(listOf(group)).writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was just written.
        parcel.setDataPosition(0)

        val read = SetupTalmeLioShareEntitiesSectionType.Groups.CREATOR.createFromParcel(parcel).items.single()
        assertEquals("prod", read.title)
        assertEquals(4L, read.idInDatabase)
        assertNull(read.parentGroupId)
        assertEquals(9L, read.sshConfigId)
        assertEquals(true, read.isShared)
        parcel.recycle()
    }
}
