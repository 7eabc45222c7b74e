/*
 * Opens the vaults SQLite database through the framework open helper and answers VaultDao with
 * hand-written SQL over it. getDatabase builds one instance per process lazily, with
 * double-checked locking. The file is created or upgraded on the first access to writableDatabase,
 * which every DAO call makes on the IO dispatcher. Reads select whole rows ordered by local_id and
 * map their columns to VaultEntity; writes map the entity's fields back to columns.
 */
package com.server.auditor.ssh.client.room

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database of the user's vaults (one table, `vaults`), at schema version 2: a new database
 * gets the table as [DatabaseMigrations]' migration 1 to 2 leaves it; a version 1 database is
 * moved on by that migration.
 */
class AppDatabase private constructor(context: Context) {

    private val openHelper: SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(DATABASE_NAME)
            .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                // A new file gets the current schema at once; no migration runs.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL(CREATE_VAULTS)
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    // Only version 1 needs a step, since VERSION is 2.
                    if (oldVersion < 2) {
                        DatabaseMigrations.getMigration1To2().migrate(db)
                    }
                }
            })
            .build()
    )

    private val vaultDao: VaultDao = SqliteVaultDao(openHelper)

    fun vaultDao(): VaultDao = vaultDao

    /** The queries of [VaultDao], run on the IO dispatcher. */
    private class SqliteVaultDao(private val openHelper: SupportSQLiteOpenHelper) : VaultDao {

        /**
         * Each access goes through the helper, so the first DAO call is the one that opens,
         * creates or migrates the file.
         */
        private val db: SupportSQLiteDatabase
            get() = openHelper.writableDatabase

        private suspend fun query(where: String?, vararg args: Any): List<VaultEntity> =
            withContext(Dispatchers.IO) {
                // Only fixed column conditions are pasted in; values go as bind arguments. For
                // example, query("remote_id = ?", 5) runs "SELECT * FROM vaults WHERE remote_id =
                // ? ORDER BY local_id" with 5.
                val sql = "SELECT * FROM vaults" + (where?.let { " WHERE $it" } ?: "") + " ORDER BY local_id"
                db.query(sql, args).use { cursor ->
                    val vaults = ArrayList<VaultEntity>()
                    while (cursor.moveToNext()) {
                        vaults.add(cursor.toVault())
                    }
                    vaults
                }
            }

        private fun Cursor.toVault(): VaultEntity {
            // original_key is nullable, so NULL is checked before getLong and stays null.
            val originalKeyIndex = getColumnIndexOrThrow("original_key")
            return VaultEntity(
                localId = getLong(getColumnIndexOrThrow("local_id")),
                name = getString(getColumnIndexOrThrow("name")),
                id = getLong(getColumnIndexOrThrow("remote_id")),
                originalKey = if (isNull(originalKeyIndex)) null else getLong(originalKeyIndex),
                role = getString(getColumnIndexOrThrow("role")),
                isDefault = getInt(getColumnIndexOrThrow("is_default")) != 0,
                isEnabled = getInt(getColumnIndexOrThrow("is_checked")) != 0,
            )
        }

        /** The row's values; a local id of 0 is left out so that the database assigns one. */
        private fun VaultEntity.toContentValues() = ContentValues().apply {
            if (localId != 0L) put("local_id", localId)
            put("name", name)
            put("remote_id", id)
            put("original_key", originalKey)
            put("role", role)
            // The booleans are stored as 1 or 0, which the reads turn back with != 0 and the
            // "is_checked = 1" filter matches.
            put("is_default", isDefault)
            put("is_checked", isEnabled)
        }

        private suspend fun write(block: SupportSQLiteDatabase.() -> Unit) =
            withContext(Dispatchers.IO) { db.block() }

        override suspend fun getAllVaults(): List<VaultEntity> = query(null)

        override suspend fun getVaultByRemoteId(remoteId: Long): VaultEntity? =
            query("remote_id = ?", remoteId).firstOrNull()

        override suspend fun getCheckedVaults(): List<VaultEntity> = query("is_checked = 1")

        /**
         * A null id gives null without a query.
         */
        override suspend fun findVaultById(id: Long?): VaultEntity? =
            id?.let { query("remote_id = ?", it).firstOrNull() }

        override suspend fun findVaultByLocalId(localId: Long): VaultEntity? =
            query("local_id = ?", localId).firstOrNull()

        override suspend fun insertVault(vault: VaultEntity) = write {
            // CONFLICT_REPLACE replaces a row with the same local_id; the returned row id, or -1
            // on failure, is written back into the entity.
            vault.localId = insert("vaults", SQLiteDatabase.CONFLICT_REPLACE, vault.toContentValues())
        }

        override suspend fun deleteVaultById(id: Long) = write {
            // Deletes by remote id, not by local id.
            delete("vaults", "remote_id = ?", arrayOf(id))
        }

        override suspend fun updateVault(vault: VaultEntity) = write {
            // The row is matched by local_id; an update that breaks a constraint is aborted.
            update("vaults", SQLiteDatabase.CONFLICT_ABORT, vault.toContentValues(), "local_id = ?", arrayOf(vault.localId))
        }

        override suspend fun upsertVault(vault: VaultEntity) = insertVault(vault)

        override suspend fun deleteAllVaults() = write {
            delete("vaults", null, null)
        }

        /**
         * If several rows are marked default, the one with the lowest local_id is returned.
         */
        override suspend fun getDefaultVault(): VaultEntity? = query("is_default = 1").firstOrNull()
    }

    companion object {
        private const val DATABASE_NAME = "vaults.db"
        private const val VERSION = 2
        private const val CREATE_VAULTS = "CREATE TABLE IF NOT EXISTS `vaults`(" +
            "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, " +
            "`remote_id` INTEGER NOT NULL, `original_key` INTEGER, `role` TEXT NOT NULL, " +
            "`is_default` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL)"

        /**
         * Volatile, so a thread outside the lock sees the instance once it is set.
         */
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Keeps only the application context, so the singleton does not hold on to the
                // caller's context.
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
    }
}
