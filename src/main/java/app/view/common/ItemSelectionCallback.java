package app.view.common;

/**
 * Interface provides to describe the main logic of the selection.
 */
public interface ItemSelectionCallback {
	
	/**
	 * Checks whether selecting the item is allowed.
	 *
	 * @param position the position of item to be selected or deselected
	 * @return <tt>true</tt> if selection / deselection is allowed otherwise <tt>false</tt>.
	 */
	boolean canSelectItem(int position);

	/**
	 * Clears the selection state.
	 */
	void clearSelection();

	/**
	 * Forcefully quits selection mode.
	 */
	void exitSelectionMode();
	
}
