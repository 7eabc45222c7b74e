package com.server.auditor.ssh.client.database.adapters;

import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/**
 * Rows of proxy.
 */
public class ProxyDBAdapter extends DbAdapterAbstract<ProxyDBModel> {

    public ProxyDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "proxy");
    }

    @Override
    protected ProxyDBModel createItemFromCursor(Cursor cursor) {
        return new ProxyDBModel(cursor);
    }

    // proxies of a moved identity

    /** The proxies not removed that log in with the given identity. */
    public List<ProxyDBModel> getProxiesByIdentityId(long identityId) {
        return query("identity_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(identityId)});
    }
}
