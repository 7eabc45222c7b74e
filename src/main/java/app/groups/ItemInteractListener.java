/*
 * Callbacks for item click, long press and drop, each given the item position and an
 * ActionCallback.
 */
package app.groups;

import android.graphics.Point;

public interface ItemInteractListener {
    void onItemClick(int position, ActionCallback callback);
    boolean onItemLongPress(int position, ActionCallback callback);
    boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback);
}
