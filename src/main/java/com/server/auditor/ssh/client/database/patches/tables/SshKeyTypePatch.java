/*
 * Schema patch that adds a nullable TEXT column key_type to the ssh_key table. Any SQLite error is
 * printed and swallowed, so apply returns normally either way.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import java.util.Arrays;
import java.util.Locale;

public final class SshKeyTypePatch extends AbsPatch {
    public static final int $stable = 0;

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            // Builds ALTER TABLE ssh_key ADD COLUMN key_type TEXT DEFAULT null, so existing rows
            // get null in the new column.
            String format = String.format(Locale.ENGLISH, "ALTER TABLE %s ADD COLUMN %s TEXT DEFAULT null", Arrays.copyOf(new Object[]{"ssh_key", "key_type"}, 2));
            db.execSQL(format);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}
