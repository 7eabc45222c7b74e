package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Snippet actions of the snippets list that report back to the list: a duplicate is handed to the
 * callback, which stores it.
 */
public final class SnippetInteractor {

    public interface Callback {
        void onSnippetCopied(SnippetItem item);
    }

    private final SnippetDBAdapter snippetDbAdapter;
    private final Callback callback;

    public SnippetInteractor(SnippetDBAdapter snippetDbAdapter, Callback callback) {
        this.snippetDbAdapter = snippetDbAdapter;
        this.callback = callback;
    }

    /**
     * A snippet no longer in the database (deleted meanwhile) is not duplicated.
     */
    public void duplicate(SnippetItem item) {
        if (snippetDbAdapter.getItemByLocalId(item.getId()) == null) {
            return;
        }
        callback.onSnippetCopied(item);
    }
}
