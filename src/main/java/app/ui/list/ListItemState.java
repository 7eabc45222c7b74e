package app.ui.list;

/**
 * Adds selection, expansion and pinned flags, all false by default.
 */
public class ListItemState extends ListItemBase {
    public boolean selected = false;
    public boolean expanded = false;
    public boolean pinned = false;
}
