/*
 * Creates shared_telnet_config_identity, a link table that pairs a telnet_config_id with an
 * identity_id and adds the sync columns. It runs in a transaction whose errors are logged and
 * swallowed.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddSharedTelnetConfigIdentityTablePatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            // Both link ids are nullable. Unless set, new rows get id_on_server -1 and status 1,
            // the same values SharedSshConfigIdentityDBModel's short constructor passes for its
            // own shared link rows.
            String migrationScript = "                CREATE TABLE shared_telnet_config_identity(\n                    _id INTEGER PRIMARY KEY AUTOINCREMENT, \n                    telnet_config_id INTEGER DEFAULT NULL,\n                    identity_id INTEGER DEFAULT NULL,\n                    id_on_server INTEGER NOT NULL DEFAULT -1,\n                    status INTEGER NOT NULL DEFAULT 1,\n                    updated_at DATETIME,\n                    is_shared BOOLEAN\n                );";

            db.beginTransaction();
            db.execSQL(migrationScript);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ErrorLogger.INSTANCE.logException(ex);
        } finally {
            db.endTransaction();
        }
    }
}
