package listitems;

import app.groups.ListItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A bucket row of the container lists; view type 8, the one type ContainerAdapter creates.
 */
public final class KeyItem extends ListItem {
    public KeyItem() {
        super(8, (DefaultConstructorMarker) null);
    }
}
