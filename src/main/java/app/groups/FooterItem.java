/*
 * Payload-less list item built with code 3 and a null second argument.
 */
package app.groups;

public final class FooterItem extends ListItem {
    public FooterItem() {
        super(3, null);
    }
}
