package sidepanel;

import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * A tap on a snippet or history command of the terminal's commands panel.
 */
public interface SnippetClickListener {
    void onSnippetClick(SnippetItem snippet);
}
