package app.hosts.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;

/**
 * A list row with an icon, a title and a subtitle line (header_text, icon_image, footer_text),
 * taking clicks, long clicks and the swivel check like the host rows. Subclasses fill the views
 * in bindData.
 */
public abstract class BaseItemViewHolder extends SwivelItemViewHolder {

    private final TextView titleView;
    private final ImageView iconView;
    private final TextView subtitleView;

    public BaseItemViewHolder(View itemView, ItemInteractListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.header_text);
        iconView = itemView.findViewById(R.id.icon_image);
        subtitleView = itemView.findViewById(R.id.footer_text);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }
}
