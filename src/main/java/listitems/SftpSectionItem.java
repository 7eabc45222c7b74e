package listitems;

import app.groups.ListItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The single SFTP section entry of the connection list; view type 5.
 */
public final class SftpSectionItem extends ListItem {
    public SftpSectionItem() {
        super(5, (DefaultConstructorMarker) null);
    }
}
