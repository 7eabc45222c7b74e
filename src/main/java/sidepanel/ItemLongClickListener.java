package sidepanel;

/**
 * A long press on a row of the terminal's history panel, by its position; true when it was
 * handled.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(int position);
}
