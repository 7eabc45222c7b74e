package app.hosts.viewholders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

/**
 * A section header row of the lists (R.layout.header and the like): one title text.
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

    /** Subclasses fill the title from the header item. */
    protected abstract void bindData(Object item, boolean selected);

    @Override
    public void bind(Object item, boolean selected) {
        bindData(item, selected);
    }
}
