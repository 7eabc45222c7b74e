/*
 * Adds a nullable TEXT biometric_alias column to the ssh_key table in a transaction, and logs any
 * failure instead of rethrowing it.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddIsBiometricKeyTablePatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            String migrationScript = "                ALTER TABLE ssh_key ADD COLUMN biometric_alias TEXT DEFAULT null";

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
