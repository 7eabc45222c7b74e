/*
 * Holds public references to an icon view and three text views for one list entry.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class ListItemViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
}
