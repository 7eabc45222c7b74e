package app.view.common;

/**
 * Interface that describes the basic behavior of selection
 */
public interface SelectionListener {

	/**
	 * Called when selection has been changed.
	 *
	 * @param ids    identifiers of selected items
	 * @param active <tt>true</tt> if selection is active otherwise <tt>false</tt>
	 */
	void onSelectionChanged(long[] ids, boolean active);

	/**
	 * Called when item was removed.
	 *
	 * @param id identifier of removed item
	 */
	void onItemRemoved(long id);
}
