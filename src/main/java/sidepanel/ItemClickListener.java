package sidepanel;

/**
 * A tap on a row of the terminal's history panel, by its position in the list.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
