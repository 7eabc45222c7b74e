/*
 * Adds a nullable TEXT credentials_mode column to both hosts and group_t in one transaction. apply
 * only delegates to migrate, which callers can also invoke directly.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddGroupHostCredentialsModeColumnPatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        migrate(db);
    }

    public final void migrate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("ALTER TABLE hosts ADD COLUMN credentials_mode TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE group_t ADD COLUMN credentials_mode TEXT DEFAULT NULL");
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            ErrorLogger.INSTANCE.logException(ex);
        } finally {
            db.endTransaction();
        }
    }
}
