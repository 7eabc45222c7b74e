package app.groups;

/**
 * Answer from a list's listener to the row it came from: whether the item is now selected, and
 * its id.
 */
public interface ActionCallback {
    void onAction(boolean selected, long itemId);
}
