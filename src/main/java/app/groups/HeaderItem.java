/*
 * Payload-less list item built with code 6 and a null second argument.
 */
package app.groups;

public final class HeaderItem extends ListItem {
    public HeaderItem() {
        super(6, null);
    }
}
