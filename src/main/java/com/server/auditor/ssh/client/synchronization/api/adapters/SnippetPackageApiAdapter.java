/*
 * Applies ApiAdapterAbstract's status-based add, edit and delete handling to snippet package rows
 * through their database adapter, adding nothing else.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

public final class SnippetPackageApiAdapter extends ApiAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageApiAdapter(SnippetPackageDBAdapter snippetPackageDBAdapter) {
        super(snippetPackageDBAdapter);
    }
}
