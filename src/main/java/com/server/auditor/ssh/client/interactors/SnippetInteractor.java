package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKey;
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices;

import app.analytics.Analytics;
import sync3.SnippetRepository;

/**
 * Snippet actions of the snippets list that report back to the list: a duplicate is handed to the
 * callback, which stores it.
 */
public final class SnippetInteractor {

    public interface Callback {
        default void onSnippetCopied(SnippetItem item) {
        }

        // multikey public keys: the exporting snippet and the copied keys

        default void copyToClipboard(CharSequence bufferToCopy) {
        }

        default void onSnippetCreated() {
        }

        default void onSnippetUpdated() {
        }
    }

    private final SnippetDBAdapter snippetDbAdapter;
    private final Callback callback;
    private SnippetRepository snippetRepository;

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

    // multikey public keys

    public SnippetInteractor(SnippetRepository snippetRepository, Analytics analytics, Callback callback) {
        this((SnippetDBAdapter) null, callback);
        this.snippetRepository = snippetRepository;
    }

    /**
     * Writes the team's public keys into the snippet named snippetName, the script being the
     * scriptFormat with the keys (one a line) in its place: a new snippet when none has that name,
     * else that snippet's script is replaced.
     */
    public void createExportSnippet(String scriptFormat, String snippetName, TeamPublicKeysByDevices data) {
        String script = String.format(scriptFormat, authorizedKeys(data));
        // The repository's calls run at once; their continuation is not used.
        SnippetDBModel snippet = (SnippetDBModel) snippetRepository.getSnippetByLabel(snippetName, null);
        if (snippet == null) {
            snippetRepository.postSnippet(new SnippetDBModel(snippetName, script), null);
            callback.onSnippetCreated();
        } else {
            snippet.setExpression(script);
            snippetRepository.putSnippet(snippet, null);
            callback.onSnippetUpdated();
        }
    }

    /** Hands the team's public keys, one a line as in authorized_keys, to be copied. */
    public void submitPublicKeys(TeamPublicKeysByDevices data) {
        callback.copyToClipboard(authorizedKeys(data));
    }

    /** The keys that devices have sent (a pending device has none yet), one a line. */
    private static String authorizedKeys(TeamPublicKeysByDevices data) {
        StringBuilder keys = new StringBuilder();
        for (TeamPublicKey key : data.getPublicKey()) {
            if (key.getPublicKey() != null) {
                if (keys.length() > 0) {
                    keys.append('\n');
                }
                keys.append(key.getPublicKey().trim());
            }
        }
        return keys.toString();
    }
}
