/*
 * Adapter for rows that each wrap an active terminal connection, with stable ids taken from the
 * connection ids so that selection can be resolved by id. The selectable, status and extension
 * flags are read when a TerminalViewHolder is created, so changing them later only affects holders
 * created afterwards. The color scheme is read from preferences into a static field that all
 * instances share.
 */
package app.snippets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.BaseConnection;

import app.sync.ConnectionTagFormatter;

import app.terminal2.TerminalSchemeRepository;

import app.sftp.ui.SelectableAdapter;

import app.groups.ItemInteractListener;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import java.util.List;

class TerminalsAdapter extends SelectableAdapter {

    /**
     * Static, so each new adapter overwrites the value for every instance.
     */
    static String colorScheme;
    private ConnectionTagFormatter sessionPool;

    /**
     * Default 300 ms; callers read it with getDelay when reporting a selection change.
     */
    private long delayMs = 300;
    private boolean selectable;
    private boolean showStatus = true;
    private boolean showExtension = false;
    private List items;
    private ItemListener listener;

    TerminalsAdapter(List items, ItemListener listener) {
        this.items = items;
        this.listener = listener;

        AppStorage storage = AppStorage.getInstance();
        colorScheme = storage.getPreferences().getString("color_scheme_settings",
                TerminalSchemeRepository.Companion.getDefaultScheme().getName());
        setHasStableIds(true);
    }

    @Override
    protected Integer findPosition(long id) {
        for (int i = 0; i < items.size(); ++i) {
            if (getItemId(i) == id)
                return i;
        }
        return null;
    }

    public long getDelay() {
        return delayMs;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind((ConnectionItem) items.get(position), isSelected(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (sessionPool == null) {
            sessionPool = new ConnectionTagFormatter();
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contentView = inflater.inflate(R.layout.terminals_recycler_item, parent, false);
        // The viewType argument is not read; every holder gets the adapter's current flags.
        return new TerminalViewHolder(contentView, listener, selectable, showStatus, showExtension);
    }

    public void setDelay(long delay) {
        this.delayMs = delay;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setShowExtension(boolean showExtension) {
        this.showExtension = showExtension;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        try {
            ConnectionItem item = (ConnectionItem) items.get(pos);
            if(item != null && item.connection != null)
            return item.connection.getId();
            return super.getItemId(pos);
        } catch (IndexOutOfBoundsException e) {
            return -1L;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Different view types keep selectable and plain holders in separate recycle pools, so
        // toggling selectable does not reuse holders built with the other flag.
        return selectable ? 1 : 0;
    }

    interface ItemListener extends ItemInteractListener {
        /**
         * Adds the disconnect callback that SnippetProcessingFragment overrides to re-check
         * results.
         */
        void onDisconnectItem(int position);
    }

    static class ConnectionItem {
        /**
         * May be null; getItemId checks for that before reading the id.
         */
        ActiveConnection connection;

        ConnectionItem(ActiveConnection connection) {
            this.connection = connection;
        }
    }
}
