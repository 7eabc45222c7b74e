/*
 * Ties the snippet table's database adapter to the shared base adapter; the constructor is the
 * only member the class declares, so all other behaviour comes from the base class.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;

/**
 * API adapter for snippets.
 */
public final class SnippetApiAdapter extends ApiAdapterAbstract<SnippetDBModel> {

    public SnippetApiAdapter(SnippetDBAdapter snippetDBAdapter) {
        super(snippetDBAdapter);
    }
}
