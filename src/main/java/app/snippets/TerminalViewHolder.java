package app.snippets;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;

import java.net.URI;

import app.connections.icons.OsIconResolver;
import app.hosts.viewholders.BaseItemViewHolder;
import app.ui.AppNetworkUtils;

/**
 * A row of {@link TerminalsAdapter}: an open connection's name and address, and a close button
 * that disconnects it. A row is marked selected only in a selectable list; without status the
 * close button is hidden (the snippet's target picker). No row view shows the extension flag.
 */
class TerminalViewHolder extends BaseItemViewHolder {

    private final boolean selectable;

    TerminalViewHolder(View itemView, TerminalsAdapter.ItemListener listener, boolean selectable,
                      boolean showStatus, boolean showExtension) {
        super(itemView, listener);
        this.selectable = selectable;
        View close = itemView.findViewById(R.id.close_connection_button);
        close.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onDisconnectItem(position);
            }
        });
    }

    @Override
    protected void bindData(Object item, boolean selected) {
        ActiveConnection connection = ((TerminalsAdapter.ConnectionItem) item).connection;
        URI uri = connection.getUri();
        String address = uri != null ? AppNetworkUtils.formatUriAddress(uri) : connection.getHost();
        getTitleView().setText(TextUtils.isEmpty(connection.getAlias()) ? address : connection.getAlias());
        getSubtitleView().setText(address);
        getIconView().setImageDrawable(OsIconResolver.Companion.getIcon(connection.getOsModelType(), getIconView().getContext()));
        itemView.setActivated(selectable && selected);
    }
}
