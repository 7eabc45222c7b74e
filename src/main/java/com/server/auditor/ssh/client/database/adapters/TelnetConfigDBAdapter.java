/*
 * Maps telnet_config rows to TelnetRemoteConfigDBModel. The constructor names the table for the
 * inherited base adapter, which runs the SQL and calls the row builder.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;

/**
 * Rows of telnet_config.
 */
public class TelnetConfigDBAdapter extends DbAdapterAbstract<TelnetRemoteConfigDBModel> {

    public TelnetConfigDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "telnet_config");
    }

    @Override
    protected TelnetRemoteConfigDBModel createItemFromCursor(Cursor cursor) {
        return new TelnetRemoteConfigDBModel(cursor);
    }
}
