/*
 * Lets a list item report its own view type as an int.
 */
package app.view.common;

public interface ItemTypeProvider {
	int getItemViewType();
}
