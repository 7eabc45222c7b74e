package terminal.selection;

/**
 * Told when a selection handle is drawn flipped (pointing left) to stay inside the view.
 */
public interface HandleListener {
    void onStartHandleFlip(boolean left);

    void onEndHandleFlip(boolean left);
}
