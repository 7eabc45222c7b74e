/*
 * Base for every list row, holding the integer view type that the adapter returns from
 * getItemViewType and reuses as the id of some rows.
 */
package app.vault2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilterItem {
    private final int viewType;

    public FilterItem(int viewType, DefaultConstructorMarker defMarker) {
        this(viewType);
    }

    private FilterItem(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }
}
