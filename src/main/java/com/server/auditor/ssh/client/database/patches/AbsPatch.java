package com.server.auditor.ssh.client.database.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One step of the schema's history: the database helper applies each patch once, when it opens a
 * database older than the patch.
 */
public abstract class AbsPatch {

    public abstract void apply(SQLiteDatabase db, Context ct);
}
