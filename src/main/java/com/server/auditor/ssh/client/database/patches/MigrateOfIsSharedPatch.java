/*
 * For each listed table, sets encrypted_with to -2048 on rows whose is_shared is 1 and whose
 * encrypted_with is still NULL, all inside one transaction. Rows that are not shared, or that
 * already hold an encrypted_with value, are left unchanged.
 */
package com.server.auditor.ssh.client.database.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import kotlin.text.StringsKt;

import logging.ErrorLogger;

public final class MigrateOfIsSharedPatch extends AbsPatch {
    public static final int $stable = 8;

    /**
     * Every table named here must have both an is_shared and an encrypted_with column, or its
     * UPDATE throws.
     */
    private final String[] tableNamesArray = {
            "group_t",
            "hosts",
            "ssh_config",
            "telnet_config",
            "multi_key",
            "ssh_key",
            "certificate",
            "identity",
            "proxy",
            "package",
            "snippet",
            "port_forwarding",
            "chain_hosts",
            "known_hosts",
            "snippet_host",
            "tag_host",
            "tags",
            "shared_telnet_config_identity",
            "shared_ssh_config_identity"
    };

    private final void markEntitiesToReSync(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            for (String tableName : tableNamesArray) {
                // The table name is concatenated into the SQL, so each entry must be a plain
                // identifier; trimMargin only drops the blank first and last lines.
                db.execSQL(StringsKt.trimMargin("\n                    UPDATE "+ tableName +" SET encrypted_with = -2048 WHERE is_shared = 1 AND encrypted_with IS NULL\n                    ", "|"));
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            ErrorLogger.INSTANCE.logException(ex);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        markEntitiesToReSync(db);
    }
}
