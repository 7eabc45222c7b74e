package app.pathview;

/**
 * What the snippets list tells its host: snippets were deleted, or a snippet is to be edited.
 */
public interface SnippetsActionListener {

    void onItemsDeleted();

    void onSyncTarget(long snippetId);
}
