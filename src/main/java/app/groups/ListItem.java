package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the host lists; its view type says which kind (0 host, 1 group, -1 header, 6 header
 * item, 9 spacer) and picks the row's view holder.
 */
public abstract class ListItem {

    private final int viewType;

    private ListItem(int viewType) {
        this.viewType = viewType;
    }

    public ListItem(int viewType, DefaultConstructorMarker marker) {
        this(viewType);
    }

    public final int getViewType() {
        return viewType;
    }
}
