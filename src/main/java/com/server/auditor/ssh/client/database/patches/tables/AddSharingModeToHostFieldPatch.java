/*
 * Adds a nullable TEXT sharing_mode column to hosts inside a transaction, the same column the
 * group_t sharing-mode patch adds.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddSharingModeToHostFieldPatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            String migrationScript = "ALTER TABLE hosts ADD COLUMN sharing_mode TEXT DEFAULT NULL";

            db.beginTransaction();
            db.execSQL(migrationScript);
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            ErrorLogger.INSTANCE.logException(ex);
        } finally {
            db.endTransaction();
        }
    }
}
