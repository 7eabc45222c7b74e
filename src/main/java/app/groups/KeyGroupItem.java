package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The row that adds hosts to a key's attached hosts; view type 10 (the key-group type of the
 * host selection adapter).
 */
public final class KeyGroupItem extends ListItem {
    public KeyGroupItem() {
        super(10, (DefaultConstructorMarker) null);
    }
}
