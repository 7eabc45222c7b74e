package com.server.auditor.ssh.client.database.adapters;

import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

/**
 * Rows of ssh_config.
 */
public class SshConfigDBAdapter extends DbAdapterAbstract<SshRemoteConfigDBModel> {

    public SshConfigDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "ssh_config");
    }

    @Override
    protected SshRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new SshRemoteConfigDBModel(cursor);
    }

    // configs that a moved snippet or proxy is linked to

    /** The configs not removed that run the given snippet at start-up. */
    public List<SshRemoteConfigDBModel> getConfigsUseStartupSnippet(long snippetId) {
        return query("start_up_snippet_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(snippetId)});
    }

    /** The config not removed that connects through the given proxy, or null. */
    public SshRemoteConfigDBModel getConfigByProxyId(long proxyId) {
        return getFirstItem("proxy_id = ? AND " + NOT_DELETED, String.valueOf(proxyId));
    }
}
