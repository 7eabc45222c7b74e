package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;

public final class SnippetApiAdapter extends ApiAdapterAbstract<SnippetDBModel> {

    /**
     * Adds nothing: snippets use the base mark-or-remove deletion and status-1 saves.
     */
    public SnippetApiAdapter(SnippetDBAdapter snippetDBAdapter) {
        super(snippetDBAdapter);
    }
}
