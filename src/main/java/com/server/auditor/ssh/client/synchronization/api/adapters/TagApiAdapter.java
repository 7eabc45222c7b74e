package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * Changes to tags go through here: a save is marked for upload and a deletion is marked for the
 * server (or removed outright when the server never had the row), as in the base class.
 */
public final class TagApiAdapter extends ApiAdapterAbstract<TagDBModel> {

    public TagApiAdapter(TagDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
