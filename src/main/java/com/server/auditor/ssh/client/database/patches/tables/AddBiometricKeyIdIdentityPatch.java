/*
 * Adds a nullable INTEGER biometric_key_id column to the identity table inside a transaction, and
 * logs any failure instead of rethrowing it.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

public final class AddBiometricKeyIdIdentityPatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            String migrationScript = "                ALTER TABLE identity ADD COLUMN biometric_key_id INTEGER DEFAULT NULL";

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
