package listitems;

import app.groups.ListItem;
import app.groups.ViewModePreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The single cloud entry of the connection list, shown when cloud storage is available; view
 * type 7.
 */
public final class CloudSectionItem extends ListItem implements ViewModePreferences {
    public CloudSectionItem() {
        super(7, (DefaultConstructorMarker) null);
    }
}
