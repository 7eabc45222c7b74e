/*
 * Checks that a vault database left at schema version 1 is migrated when the repository opens it.
 * The test writes the old table by hand with the platform SQLite API, then reads it back through
 * VaultRepository and compares the row with its renamed fields.
 */
package com.server.auditor.ssh.client.room

import android.database.sqlite.SQLiteDatabase
import app.vault.VaultRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VaultStorageTest {

    @Before
    fun forgetTheDatabaseOfEarlierTests() {
        // The database singleton outlives a test in the same sandbox, bound to that test's
        // application (and so to its files): this test opens the file it writes.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun versionOneVaultsAreMovedToTheRenamedColumns() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("vaults.db")
        file.parentFile!!.mkdirs()
        // Builds the version 1 table: old column names (vault_id, original_key, is_production,
        // is_checked) and one row.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE vaults(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
                    "vault_id INTEGER NOT NULL, original_key INTEGER, role TEXT NOT NULL, " +
                    "is_production INTEGER NOT NULL, is_checked INTEGER NOT NULL)"
            )
            db.execSQL("INSERT INTO vaults VALUES(5, 'Ops', 42, 7, 'Member', 1, 0)")
            // Room reads this user_version on open and applies the migration from version 1.
            db.version = 1
        }

        val repository = VaultRepository.createRepository()
        val vaults = runBlocking { repository.getVaults() }

        // The 1 and 0 of the last two columns come back as isDefault = true and isEnabled = false;
        // id, name, vault id 42, key 7 and role are unchanged.
        assertEquals(listOf(VaultEntity(5L, "Ops", 42L, 7L, "Member", isDefault = true, isEnabled = false)), vaults)
        assertTrue(runBlocking { repository.getVaultsSnapshot() }.isEmpty())
        // 42 is the vault_id of the row marked 1 in is_production.
        assertEquals(42L, VaultRepository.getDefaultVaultId())
    }
}
