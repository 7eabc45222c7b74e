package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of snippet.
 */
public class SnippetDBAdapter extends DbAdapterAbstract<SnippetDBModel> {

    public SnippetDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "snippet");
    }

    @Override
    protected SnippetDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetDBModel(cursor);
    }

    // snippets

    /** The snippets not deleted, as the snippet list shows them. */
    public List<SnippetItem> getAllSnippetItems() {
        List<SnippetItem> items = new ArrayList<>();
        for (SnippetDBModel model : getItemListWhichNotDeleted()) {
            items.add(new SnippetItem(model));
        }
        return items;
    }

    /** The snippets not deleted that a package holds. */
    public List<SnippetDBModel> getSnippetModelsByPackageId(long packageId) {
        return query("package_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(packageId)});
    }

    // multikey public keys: the exporting snippet

    /** The first snippet not deleted with the given title, or null. */
    public SnippetDBModel getDBItemByLabel(String title) {
        return getFirstItem("title = ? AND " + NOT_DELETED, title);
    }
}
