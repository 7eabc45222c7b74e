package app.groups;

/**
 * Handed with each row interaction; the listener reports back whether the row is now selected
 * and the row's id, and the row updates its check mark from it.
 */
public interface ActionCallback {
    void onSelectionChanged(boolean selected, long id);
}
