/*
 * Holds a single snippet item in a public final field.
 */
package app.pathview;

import com.server.auditor.ssh.client.models.SnippetItem;

public final class SnippetWrapper {

    public final SnippetItem item;

    public SnippetWrapper(SnippetItem item) {
        this.item = item;
    }

}
