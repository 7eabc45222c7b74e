/*
 * Creates the package table with an autoincrement _id, a label, sync columns and a raw_api_content
 * text column. It runs inside a transaction, and failures are logged rather than rethrown.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddPackagesTablePatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            // id_on_server defaults to -1 and status to 1. CREATE TABLE has no IF NOT EXISTS, so
            // running this when package already exists throws, and the catch leaves the
            // transaction rolled back.
            String migrationScript = "                CREATE TABLE package(\n                    _id INTEGER PRIMARY KEY AUTOINCREMENT, \n                    label TEXT,\n                    id_on_server INTEGER NOT NULL DEFAULT -1,\n                    status INTEGER NOT NULL DEFAULT 1,\n                    created_at DATETIME,\n                    updated_at DATETIME,\n                    is_shared BOOLEAN,\n                    raw_api_content TEXT DEFAULT NULL\n                );";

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
