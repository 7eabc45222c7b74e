/*
 * Shows a RecyclerView list of history rows, where each HistoryItem is either a section header
 * with a title or a used host, plus an optional loading row after the last item. The view type
 * comes from the item (1 host, -1 header, -2 neither) or from the position just past the list, and
 * it picks both the layout and the stable id. SelectableAdapter handles selection through
 * findPosition and getItemId, and loadingVisible controls both the item count and the loading
 * row's spinner.
 */
package app.connection;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.UsedHost;

import java.net.URI;
import java.util.Date;
import java.util.List;

import app.ui.DateTimeHelper;

import app.sftp.ui.SelectableAdapter;

import app.groups.ItemInteractListener;

import app.hosts.viewholders.BaseHeaderViewHolder;
import app.hosts.viewholders.BaseItemViewHolder;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import app.ui.AppNetworkUtils;

import app.connections.icons.OsIconResolver;

import connection.ConnectionType;

public class HistoryAdapter extends SelectableAdapter {

    /**
     * Raw list held by reference; every read casts its elements to HistoryItem.
     */
    private final List items;
    private long selectedId;
    private final ItemInteractListener listener;
    /**
     * When true, getItemCount reports one extra row at index items.size().
     */
    private boolean loadingVisible;

    public HistoryAdapter(final List items, final ItemInteractListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable ids let RecyclerView match rows across updates; getItemId supplies them.
        setHasStableIds(true);
    }

    @Override
    protected Integer findPosition(long localId) {
        // Linear scan comparing each position's stable id; returns null when no row carries
        // localId.
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == localId) {
                return i;
            }
        }
        return null;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // Positions past the list belong to the loading row, which is bound with a null item and
        // no selection.
        if (position < items.size()) {
            holder.bind((HistoryItem)items.get(position), isSelected(position));
        } else {
            holder.bind(null, false);
        }
    }

    // view types: -1 header, -2 loading row, 1 host
    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            return new HeaderViewHolder(inflate.inflate(R.layout.header, parent, false));
        } else if (viewType == -2) {
            final View inflate1 = inflate.inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(inflate1);
        } else {
            return new ItemViewHolder(inflate.inflate(R.layout.history_item, parent, false), listener);
        }
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
    }

    @Override
    public int getItemCount() {
        // With 5 items and loading visible this gives 6, and position 5 is the loading row.
        return items.size() + (loadingVisible ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        try {
            int type = getItemViewType(position);
            // A host with a remote id is keyed by it; otherwise its local id is used.
            if (type == 1) {
                if (((HistoryItem) items.get(position)).host.getRemoteId() != null) {
                    return ((HistoryItem) items.get(position)).host.getRemoteId();
                } else {
                    return ((HistoryItem) items.get(position)).host.getId();
                }
            } else if (type == -2) {
                // The loading row, whether at items.size() or an item with neither host nor title,
                // always gets this one fixed id.
                return Long.MAX_VALUE;
            } else {
                // Headers are keyed by the title's hash, so two headers with equal titles share an
                // id.
                return ((HistoryItem) items.get(position)).title.hashCode();
            }
        } catch (IndexOutOfBoundsException ex) {
            // position no longer in the list
        }
        // Reached when items.get throws, here or inside getItemViewType, for a position past the
        // list, such as one beyond the loading row.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position right after the last item is the loading row; larger positions fail in
        // items.get.
        if (position == items.size()) {
            return -2;
        }
        return ((HistoryItem) items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder, position);
    }

    private static class ItemViewHolder extends BaseItemViewHolder {

        TextView dateView;
        TextView timeView;

        ItemViewHolder(View v, ItemInteractListener listener) {
            super(v, listener);
            dateView = (TextView) v.findViewById(R.id.text_date);
            timeView = (TextView) v.findViewById(R.id.text_time);
        }

        @Override
        protected void bindData(Object item, boolean isActivated) {
            bindHost((HistoryItem) item, isActivated);
        }

        protected void bindHost(HistoryItem item, boolean isActivated) {
            UsedHost host = item.host;
            // A URI, when present, is formatted for display; otherwise the plain host string is
            // used, and the title shows the alias instead when one is set.
            URI uri = host.getUri();
            String hostString;
            if (uri != null) {
                hostString = AppNetworkUtils.formatUriAddress(uri);
            } else {
                hostString = host.getHost();
            }
            if (TextUtils.isEmpty(host.getAlias())) {
                getTitleView().setText(hostString);
            } else {
                getTitleView().setText(host.getAlias());
            }

            // Local connections get a fixed icon; all other types get an icon chosen from the
            // host's OS model.
            if (host.getType() != ConnectionType.local) {
                getIconView().setImageDrawable(OsIconResolver.Companion.getIcon(host.getOsModelType(), getIconView().getContext()));
            } else {
                getIconView().setImageResource(R.drawable.ic_hosts_new_local);
            }

            // createdAt is parsed once, then shown as separate date and time strings using the
            // device's locale formats.
            final Date date = DateTimeHelper.parseDisplayDate(host.getCreatedAt());
            final String dateString = DateFormat.getDateFormat(getIconView().getContext()).format(date);
            final String timeString = DateUtils.formatDateTime(getIconView().getContext(), date.getTime(), DateUtils.FORMAT_SHOW_TIME);

            dateView.setText(dateString);
            timeView.setText(timeString);

            // History rows hide the subtitle and show the date view in its place.
            getSubtitleView().setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
        }
    }

    static class HeaderViewHolder extends BaseHeaderViewHolder {

        HeaderViewHolder(View v) {
            super(v);
        }

        @Override
        protected void bindData(Object item, boolean activated) {
            bindHeader((HistoryItem) item, activated);
        }

        public void bindHeader(HistoryItem item, boolean activated) {
            getTitleView().setText(item.title);
        }
    }

    /**
     * Non-static so it can read the adapter's loadingVisible; it ignores the bound item, which is
     * null for the loading row.
     */
    private class LoadingViewHolder extends BaseViewHolder {

        View progressBar;

        LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        @Override
        public void bind(Object item, boolean activated) {
            updateProgress((HistoryItem) item, activated);
        }

        public void updateProgress(HistoryItem item, boolean activated) {
            if (isLoadingVisible()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds either a title for a header or a host for a host row; the other field stays null.
     */
    static class HistoryItem {
        String title;
        UsedHost host;

        HistoryItem(String item) {
            title = item;
        }

        HistoryItem(UsedHost host) {
            this.host = host;
        }

        // 1 host, -1 header, -2 loading row
        public int getViewType() {
            // Host takes priority over title; an item with neither reports -2, the same type as
            // the loading row.
            if (host != null) {
                return 1;
            } else if (!TextUtils.isEmpty(title)) {
                return -1;
            } else {
                return -2;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HistoryItem that = (HistoryItem) o;

            // Two items are equal only when both host and title match, with null matching null.
            if (host != null ? !host.equals(that.host) : that.host != null) return false;
            return title != null ? title.equals(that.title) : that.title == null;

        }

        @Override
        public int hashCode() {
            // Combines the same two fields equals compares, using the usual multiplier of 31, so
            // equal items hash alike.
            int result = host != null ? host.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }
    }
}
