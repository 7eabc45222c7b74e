package app.ui.common;

/**
 * What a swipe on a list row asks for: a swipe to the right edits the row, to the left deletes it.
 */
public interface SwipeActionListener {

    void onEdit(int position);

    void onDelete(int position);
}
