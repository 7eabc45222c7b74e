package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.RuleDBModel;

/**
 * Rows of port_forwarding.
 */
public class PFRulesDBAdapter extends DbAdapterAbstract<RuleDBModel> {

    public PFRulesDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "port_forwarding");
    }

    @Override
    protected RuleDBModel createItemFromCursor(Cursor cursor) {
        return new RuleDBModel(cursor);
    }
}
