package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;

public final class SnippetHostApiAdapter extends ApiAdapterAbstract<SnippetHostDBModel> {

    /**
     * Adds nothing: a snippet's host links use the base mark-or-remove deletion and status-1 saves.
     */
    public SnippetHostApiAdapter(SnippetHostDBAdapter snippetHostDBAdapter) {
        super(snippetHostDBAdapter);
    }
}
