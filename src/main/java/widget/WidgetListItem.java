/*
 * Mutable holder for one row of the home screen widget list, filled by WidgetRemoteViewsFactory
 * and read when that row's view is built. A row is either a running terminal or a saved host, told
 * apart by itemType, whose constant name is also shown as the section header text.
 */
package widget;

import android.graphics.drawable.Drawable;

import com.server.auditor.ssh.client.models.connections.Connection;

public class WidgetListItem {

    public enum ItemType {
        Hosts,
        Terminals
    }

    /* Fields */
    private ItemType itemType;
    /**
     * Starts as an empty CharSequence rather than null, so a row that is never given a subtitle
     * still has a value.
     */
    private CharSequence subtitle = "";

    /**
     * For terminal rows the factory stores the connection id here; host rows leave it at 0.
     */
    private int itemId;
    private int activeCount;
    private String title;
    private boolean headerVisible = false;

    private Drawable icon;
    private Connection connection;


    /* Getters */
    public String getTitle() {
        return title;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }

    public Connection getConnection() {
        return connection;
    }

    public ItemType getItemType() {
        return this.itemType;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    /* Setters */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConnection(Connection connection){
        this.connection = connection;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }
}
