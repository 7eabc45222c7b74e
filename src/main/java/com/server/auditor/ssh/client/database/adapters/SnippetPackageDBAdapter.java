package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

/**
 * Rows of package (snippet packages).
 */
public class SnippetPackageDBAdapter extends DbAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "package");
    }

    @Override
    protected SnippetPackageDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetPackageDBModel(cursor);
    }
}
