/*
 * Concrete list item that uses all the inherited default flags unchanged.
 */
package app.ui.list;

public class DefaultListItem extends VisibleListItemState {
}
