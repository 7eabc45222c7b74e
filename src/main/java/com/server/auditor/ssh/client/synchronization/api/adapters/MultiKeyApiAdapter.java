/*
 * Gives multi key records the status-based add, edit and delete handling of ApiAdapterAbstract,
 * adding nothing of its own.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

/**
 * API adapter for multi keys.
 */
public final class MultiKeyApiAdapter extends ApiAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyApiAdapter(MultiKeyDBAdapter multiKeyDBAdapter) {
        super(multiKeyDBAdapter);
    }
}
