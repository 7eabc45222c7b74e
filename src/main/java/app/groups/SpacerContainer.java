/*
 * A list item of view type 9 that carries no data.
 */
package app.groups;

public final class SpacerContainer extends ListItem {

    public SpacerContainer() {
        super(9, null);
    }
}
