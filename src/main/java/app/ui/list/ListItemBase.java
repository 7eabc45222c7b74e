/*
 * Adds a public item id, which starts at -1 until it is set.
 */
package app.ui.list;

public abstract class ListItemBase extends ListItemViewHolder {
    public long itemId = -1;
}
