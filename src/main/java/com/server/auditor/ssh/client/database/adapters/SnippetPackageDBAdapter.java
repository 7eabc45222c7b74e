/*
 * Reads snippet packages from the package table and turns them into PackageItem rows for the
 * snippet list. The base adapter gives the rows not deleted, and this class wraps them one to one.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.models.PackageItem;

import java.util.ArrayList;
import java.util.List;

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

    // snippets

    /** The packages not deleted, as the snippet list shows them (their snippet counts at 0). */
    public List<PackageItem> getAllPackageItems() {
        List<PackageItem> items = new ArrayList<>();
        // Filtering through getItemListWhichNotDeleted keeps packages marked deleted out of the
        // list. The items keep the order that query returns, and an empty table gives an empty
        // list.
        for (SnippetPackageDBModel model : getItemListWhichNotDeleted()) {
            items.add(new PackageItem(model));
        }
        return items;
    }
}
