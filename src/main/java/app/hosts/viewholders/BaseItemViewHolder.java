package app.hosts.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import app.groups.ItemInteractListener;

/**
 * A list row with an icon, a title and a subtitle (R.id.icon_image, header_text, footer_text). A
 * tap on the row's clickable area goes to the listener's onItemClick, a long press to
 * onItemLongPress; the listener's answer marks the row selected or not.
 */
public abstract class BaseItemViewHolder extends BaseViewHolder {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;

    public BaseItemViewHolder(View itemView, ItemInteractListener listener) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon_image);
        titleView = itemView.findViewById(R.id.header_text);
        subtitleView = itemView.findViewById(R.id.footer_text);
        View clickable = itemView.findViewById(R.id.clickable_layout);
        if (clickable == null) {
            clickable = itemView;
        }
        if (listener != null) {
            clickable.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(position, (selected, id) -> itemView.setActivated(selected));
                }
            });
            clickable.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                return position >= 0
                        && listener.onItemLongPress(position, (selected, id) -> itemView.setActivated(selected));
            });
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    /** Shows the item and marks the row selected or not. */
    @Override
    public void bind(Object item, boolean selected) {
        itemView.setActivated(selected);
        bindData(item, selected);
    }
}
