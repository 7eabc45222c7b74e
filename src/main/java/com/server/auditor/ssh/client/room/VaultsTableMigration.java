/*
 * Upgrades the vaults table inside one transaction: the old table is renamed aside, a table with
 * the new schema is created, rows are copied across and the renamed copy is dropped. The invoke
 * adapter lets INSTANCE be passed as a one-argument function to MigrationKt.Migration.
 */
package com.server.auditor.ssh.client.room;

import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.ErrorLogger;

/*
    Recreates the `vaults` table with the renamed columns and copies the existing rows into it.
*/
final class VaultsTableMigration extends Lambda implements Function1 {

    public static final VaultsTableMigration INSTANCE = new VaultsTableMigration();


    VaultsTableMigration() {
        super(1);
    }

    public final void migrate(SupportSQLiteDatabase db) {
        try {
            db.beginTransaction();
            // Renaming first frees the name; otherwise CREATE TABLE IF NOT EXISTS would find the
            // old table and do nothing.
            db.execSQL("ALTER TABLE `vaults` RENAME TO `vaults_tmp`");
            db.execSQL("CREATE TABLE IF NOT EXISTS `vaults`(\n" +
                    "    `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                    "    `name` TEXT NOT NULL, \n" +
                    "    `remote_id` INTEGER NOT NULL, \n" +
                    "    `original_key` INTEGER, \n" +
                    "    `role` TEXT NOT NULL, \n" +
                    "    `is_default` INTEGER NOT NULL, \n" +
                    "    `is_checked` INTEGER NOT NULL\n" +
                    ")");
            // Columns pair by position: id becomes local_id, vault_id becomes remote_id and
            // is_production becomes is_default.
            db.execSQL("INSERT INTO `vaults`(\n" +
                    "    `local_id`,\n" +
                    "    `name`,\n" +
                    "    `remote_id`,\n" +
                    "    `original_key`,\n" +
                    "    `role`,\n" +
                    "    `is_default`,\n" +
                    "    `is_checked`\n" +
                    "    ) \n" +
                    "SELECT `id`, `name`, `vault_id`, `original_key`, `role`, `is_production`, `is_checked` \n" +
                    "FROM `vaults_tmp`"
            );
            db.execSQL("DROP TABLE `vaults_tmp`");
            db.setTransactionSuccessful();
        } catch (SQLiteException exception) {
            // An SQLiteException is logged and not rethrown, so migrate returns normally while
            // endTransaction rolls back every step, leaving the old table as it was.
            ErrorLogger.INSTANCE.logException(exception);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object invoke(Object o) {
        migrate((SupportSQLiteDatabase) o);
        return Unit.INSTANCE;
    }
}
