package app.hosts.viewholders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

/**
 * Holder of a section header row: the header layout's title text.
 */
public abstract class BaseHeaderViewHolder extends BaseViewHolder {
    private final TextView titleView;

    public BaseHeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.header_text);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
