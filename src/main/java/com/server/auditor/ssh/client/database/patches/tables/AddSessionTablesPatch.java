/*
 * Creates three tables in one SQLite transaction, so either all of them appear or none is added
 * beyond those that already existed. Failures are logged and swallowed, so the caller of apply
 * never sees an exception from these statements.
 */
package com.server.auditor.ssh.client.database.patches.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.server.auditor.ssh.client.database.patches.AbsPatch;

import logging.ErrorLogger;

/**
 * Adds the tables the session helpers keep on the device: history_cache (the server's connection
 * history as loaded, with the columns of history), completion (the command history the terminal's
 * completion offers) and shortcuts_train (the key rows of the extra keyboard).
 */
public final class AddSessionTablesPatch extends AbsPatch {

    @Override
    public void apply(SQLiteDatabase db, Context ct) {
        try {
            // Opening the transaction first ties the three CREATE statements together;
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached.
            db.beginTransaction();
            // IF NOT EXISTS means a repeat run leaves an existing table and its rows untouched; it
            // does not add columns missing from an older table of the same name.
            db.execSQL("CREATE TABLE IF NOT EXISTS history_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, username TEXT, "
                    + "host TEXT, port INTEGER, history_type TEXT, start_up_snippet_expression TEXT, proxy_type TEXT, "
                    + "proxy_host TEXT, proxy_port INTEGER, proxy_username TEXT, proxy_password TEXT, font_size INTEGER, "
                    + "color_schema TEXT, charset TEXT, local_shell_path TEXT, local_shell_argc TEXT, host_os TEXT, "
                    + "connection_status INTEGER, error_message TEXT, mosh_server_command TEXT, is_use_mosh BOOLEAN, "
                    + "device_id INTEGER, created_at DATETIME, env_variables TEXT, encrypted_with INTEGER DEFAULT NULL, "
                    + "id_on_server INTEGER NOT NULL DEFAULT -1, status INTEGER NOT NULL DEFAULT 1, updated_at DATETIME, "
                    + "is_shared BOOLEAN)");
            db.execSQL("CREATE TABLE IF NOT EXISTS completion(_id INTEGER PRIMARY KEY AUTOINCREMENT, command TEXT, "
                    + "use_counter INTEGER NOT NULL DEFAULT 0, updated_at INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS shortcuts_train(_id INTEGER PRIMARY KEY AUTOINCREMENT, shortcuts TEXT, "
                    + "sort_order REAL)");
            // Reached only when all three statements ran; any earlier exception skips it, so
            // endTransaction rolls the batch back.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Logged, not rethrown: apply returns normally even when nothing new was created.
            ErrorLogger.INSTANCE.logException(ex);
        } finally {
            db.endTransaction();
        }
    }
}
