package terminal.selection;

/**
 * The terminal view's side of a text selection: it scrolls the view when the selection reaches
 * an edge, and ends copy mode when the selection is cancelled.
 */
public interface CancelCallback {
    /**
     * Scrolls by lines; up (true) goes back into the history.
     */
    void onScrollRequested(int lines, boolean up);

    void onCancel();

    void onSelectingChanged(boolean selecting);
}
