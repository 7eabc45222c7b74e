package app.snippets;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;

import java.net.URI;
import java.util.List;

import app.connections.icons.OsIconResolver;
import app.groups.ItemInteractListener;
import app.hosts.viewholders.BaseItemViewHolder;
import app.sftp.ui.SelectableAdapter;
import app.ui.AppNetworkUtils;

/**
 * The rows of the open terminal connections: each shows the connection's name and address, and a
 * close button that disconnects it. Rows can be selected only while the adapter is selectable.
 */
public class ConnectionsAdapter extends SelectableAdapter {

    private final List<ConnectionItem> items;
    private final ItemListener listener;
    private boolean selectable;
    private long delay;
    private boolean showStatus = true;
    private boolean showExtension = false;

    public ConnectionsAdapter(List<ConnectionItem> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
        setHasStableIds(true);
    }

    /** Row callbacks, and the close button of a row. */
    public interface ItemListener extends ItemInteractListener {
        void onDisconnectItem(int position);
    }

    /** One open connection of the list. */
    public static class ConnectionItem {
        public final ActiveConnection connection;

        public ConnectionItem(ActiveConnection connection) {
            this.connection = connection;
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Whether a row shows its close button (the snippet's target picker hides it). */
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /** Whether a row tells that the run ends its session (" ; exit" added to the script). */
    public void setShowExtension(boolean showExtension) {
        this.showExtension = showExtension;
    }

    /** The delay handed to a row with its new selection state. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    protected Integer findPosition(long key) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == key) {
                return i;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return items.get(position).connection.getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_connection_item, parent, false);
        return new ConnectionViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ConnectionViewHolder) holder).bind(items.get(position), selectable && isSelected(position));
        holder.itemView.findViewById(R.id.close_connection_button).setVisibility(showStatus ? View.VISIBLE : View.GONE);
    }

    private static class ConnectionViewHolder extends BaseItemViewHolder {

        ConnectionViewHolder(View itemView, ItemListener listener) {
            super(itemView, listener);
            itemView.findViewById(R.id.close_connection_button).setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDisconnectItem(position);
                }
            });
        }

        @Override
        protected void bindData(Object item, boolean selected) {
            ActiveConnection connection = ((ConnectionItem) item).connection;
            URI uri = connection.getUri();
            String address = uri != null ? AppNetworkUtils.formatUriAddress(uri) : connection.getHost();
            getTitleView().setText(TextUtils.isEmpty(connection.getAlias()) ? address : connection.getAlias());
            getSubtitleView().setText(address);
            getIconView().setImageDrawable(OsIconResolver.Companion.getIcon(connection.getOsModelType(), getIconView().getContext()));
            itemView.setActivated(selected);
        }
    }
}
