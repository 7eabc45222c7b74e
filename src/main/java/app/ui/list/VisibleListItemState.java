package app.ui.list;

/**
 * Adds a visibility flag on top of the item state, true by default.
 */
public abstract class VisibleListItemState extends ListItemState {
    public boolean visible = true;
}
