/*
 * Reads ssh_key rows as SshKeyDBModel objects and turns the keys not removed into SshKeyInfo
 * entries for the keychain's key list.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.util.ArrayList;
import java.util.List;

import app.ssh.SshKeyInfo;

/**
 * Rows of ssh_key.
 */
public class SshKeyDBAdapter extends DbAdapterAbstract<SshKeyDBModel> {

    public SshKeyDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "ssh_key");
    }

    @Override
    protected SshKeyDBModel createItemFromCursor(Cursor cursor) {
        return new SshKeyDBModel(cursor);
    }

    /** The keychain's stored keys (not removed) as list rows. */
    public List<SshKeyInfo> getStorageKeysItemListView() {
        List<SshKeyInfo> keys = new ArrayList<>();
        // Each stored key becomes exactly one SshKeyInfo, in the order the base query returns
        // them. Keys with a removed status are filtered out before this loop.
        for (SshKeyDBModel key : getItemListWhichNotDeleted()) {
            keys.add(new SshKeyInfo(key));
        }
        return keys;
    }
}
