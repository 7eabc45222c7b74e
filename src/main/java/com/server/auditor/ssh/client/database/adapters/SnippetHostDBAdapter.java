package com.server.auditor.ssh.client.database.adapters;

import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;

/**
 * Links of snippet_host (snippet to the hosts it runs on).
 */
public class SnippetHostDBAdapter extends DbAdapterAbstract<SnippetHostDBModel> {

    public SnippetHostDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "snippet_host");
    }

    @Override
    protected SnippetHostDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetHostDBModel(cursor);
    }

    // snippet-host links of a moved host or snippet

    /** The snippet links not removed of the given host. */
    public List<SnippetHostDBModel> getSnippetHostsByHostId(long hostId) {
        return query("host_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(hostId)});
    }

    /** The host links not removed of the given snippet. */
    public List<SnippetHostDBModel> getSnippetHostsBySnippetId(long snippetId) {
        return query("snippet_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(snippetId)});
    }
}
