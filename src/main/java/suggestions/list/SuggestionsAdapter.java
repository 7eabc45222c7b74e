/*
 * Shows a SuggestionsList in a RecyclerView as three kinds of row: host or action suggestions,
 * hints and section headers. getItemViewType picks the kind from each item's hint and header
 * flags. onCreateViewHolder inflates a layout for each kind and wires clicks on host and hint rows
 * to the optional listener, which gets the item found at the holder's current position; header
 * rows get no listeners. Every bind passes the list's query words and host-matching flag so that
 * titles and details can be highlighted. getItemId supplies the stable ids, and refresh rebinds
 * all rows after the shared list changes.
 */
package suggestions.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.connections.icons.GrayscaleDrawableLoader;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.widget.DashRectangleView;
import connection.ConnectionType;
import suggestions.SuggestionsList;
import items.SuggestionItem;
import sessionstore.TerminalConnectionHolder;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder> {

    /**
     * These view type codes come from getItemViewType, and getItemId uses them to decide how to
     * derive an id; any code other than host or hint is inflated as a header.
     */
    private static final int VIEW_TYPE_HOST = 0;
    private static final int VIEW_TYPE_HINT = 2;
    private static final int VIEW_TYPE_HEADER = -1;

    /**
     * Read on every bind, click and id lookup, and never changed here, so whoever changes it must
     * call refresh afterwards.
     */
    private final SuggestionsList items;

    /**
     * May be null, in which case clicks do nothing and long clicks report that they were not
     * handled.
     */
    private SuggestionClickListener listener;

    public interface SuggestionClickListener {
        void onClick(SuggestionItem item);

        boolean onLongClick(SuggestionItem item);
    }

    public SuggestionsAdapter(@NonNull SuggestionsList items, @Nullable  SuggestionClickListener listener) {
        this.items = items;
        this.listener = listener;
        // With stable ids, RecyclerView matches rows by getItemId across refresh calls, so that
        // method should return the same id for the same item.
        setHasStableIds(true);
    }

    /**
     * The position is read at click time because the row may have moved or been removed since
     * binding; NO_POSITION and positions past the end of the list are ignored.
     */
    private void handleClick(SuggestionViewHolder holder, View v) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION && items.size() > adapterPosition)
            listener.onClick(items.get(adapterPosition));
    }

    /**
     * Returns false, meaning the long click was not consumed, when there is no listener or the
     * position is stale.
     */
    private boolean handleLongClick(SuggestionViewHolder holder, View v) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION && items.size() > adapterPosition)
            return listener.onLongClick(items.get(adapterPosition));
        return false;
    }

    /**
     * Applies the same position checks as handleClick, but for hint rows.
     */
    private void handleHintClick(HintViewHolder holder, View v) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION && items.size() > adapterPosition)
            listener.onClick(items.get(adapterPosition));
    }

    private boolean handleHintLongClick(HintViewHolder holder, View v) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION && items.size() > adapterPosition)
            return listener.onLongClick(items.get(adapterPosition));
        return false;
    }

    abstract static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public SuggestionViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(SuggestionItem item, String[] query, boolean matchHosts);
    }

    /**
     * Reuses the header layout's text1 view, but shows the item's title with the query words
     * highlighted instead of a fixed header string resource.
     */
    private static class HintViewHolder extends HeaderViewHolder {

        HintViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(SuggestionItem item, String[] query, boolean matchHosts) {
            titleView.setText(item.getHighlightedTitle(query));
        }
    }

    private static class SuggestionItemViewHolder extends SuggestionViewHolder {

        DashRectangleView progressView;
        ImageView iconView;
        TextView headerView;
        TextView footerView;

        SuggestionItemViewHolder(View itemView) {
            super(itemView);
            progressView = (DashRectangleView) itemView.findViewById(R.id.round_rect_progress);
            iconView = (ImageView) itemView.findViewById(R.id.icon_image);
            headerView = (TextView)itemView.findViewById(R.id.header_text);
            footerView = (TextView)itemView.findViewById(R.id.footer_text);
        }

        @Override
        public void bind(SuggestionItem item, String[] query, boolean matchHosts) {
            // Text colour and enabled state are reset on every bind because holders are recycled;
            // without this, the greyed-out state of a disabled Bonjour row would carry over to
            // whatever row reuses its holder.
            headerView.setTextColor(com.google.android.material.color.MaterialColors.getColor(headerView,
                    android.R.attr.textColorPrimary));
            itemView.setEnabled(true);
            // The Bonjour search entry is disabled while local discovery is running
            if ("Start Bonjour (DNS-SD) search".equals(item.getAction())
                    && item.getTitle().equals(itemView.getContext()
                    .getString(R.string.discovering_local_hosts))) {
                itemView.setEnabled(false);
                headerView.setTextColor(com.google.android.material.color.MaterialColors.getColor(headerView,
                        android.R.attr.textColorSecondary));

            }
            headerView.setText(item.getHighlightedTitle(query));
            GrayscaleDrawableLoader iconLoader = item.getIcon();
            CharSequence detailsText = item.getHighlightedDetails(query, matchHosts);
            // The icon is hidden entirely when the item has no loader, so the header text takes
            // its space.
            if (iconLoader != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(iconLoader.loadDrawable(iconView.getContext()));
            } else {
                iconView.setVisibility(View.GONE);
            }
            // The footer is removed from layout when the details are null or empty, rather than
            // being left as a blank line.
            if (TextUtils.isEmpty(detailsText)) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                footerView.setText(detailsText);
            }

            // The progress frame is hidden first and then shown only if a matching session is
            // still connecting; items without a connection or host id keep it hidden.
            progressView.setVisibility(View.INVISIBLE);
            if (item.getConnection() == null){
                return;
            }
            if (item.getConnection().getHostId() == null) {
                return;
            }
            // Scans the active terminal connections for ones with this item's host id, skipping
            // any whose holder is missing. The first match whose session is absent or not
            // connected shows an indeterminate progress frame and ends the bind.
            for (ActiveConnection host : SessionManager.getInstance().getActiveTerminalConnection()){
                if (item.getConnection().getHostId().equals(host.getHostId())){
                    // The connection id is narrowed to int for the holder lookup.
                    TerminalConnectionHolder hostHolder = SessionManager.getInstance().getTerminalConnectionHolder((int)host.getId());
                    if (hostHolder == null){
                        continue;
                    }
                    if (hostHolder.getTerminalSession() == null || !hostHolder.getTerminalSession().isConnected()){
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setIndeterminate(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the item's header string resource as plain text, without query highlighting.
     */
    private static class HeaderViewHolder extends SuggestionViewHolder {

        TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void bind(SuggestionItem item, String[] query, boolean matchHosts) {
            titleView.setText(item.getHeaderTitleRes());
        }
    }

    /**
     * Each bind reads the list's current query words and host-matching flag, so refreshing after a
     * new query re-highlights every row.
     */
    public void bindItem(SuggestionViewHolder holder, int position) {
        holder.bind(items.get(position),
                items.getQueryWords(),
                items.isMatchHosts());
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SuggestionViewHolder holder;
        if (viewType == VIEW_TYPE_HOST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item, parent, false);
            holder = new SuggestionItemViewHolder(view);
            // Host rows take clicks only on their clickable_layout child, not on the whole row.
            holder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(v -> {
                handleClick(holder, v);
            });
            holder.itemView.findViewById(R.id.clickable_layout).setOnLongClickListener(v -> {
                return handleLongClick(holder, v);
            });
        } else if (viewType == VIEW_TYPE_HINT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_hint_item, parent, false);
            holder = new HintViewHolder(view);
            // Hint rows take clicks on the whole row view.
            holder.itemView.setOnClickListener(v -> {
                handleHintClick((HintViewHolder) holder, v);
            });
            holder.itemView.setOnLongClickListener(v -> {
                return handleHintLongClick((HintViewHolder) holder, v);
            });
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The current System.nanoTime value is returned unchanged only for a host row that has
        // neither a connection nor an action; every other case below replaces it.
        long result = System.nanoTime();

        int viewType = getItemViewType(position);
        SuggestionItem item = items.get(position);
        int hashCode;
        if (viewType == VIEW_TYPE_HOST && item.getConnection() != null) {
            // A nonzero connection id is used directly as the row id.
            result = item.getConnection().getId();
            if (result != 0)
                return result;

            // For a connection with id 0, a key is built from host, alias and type-specific parts,
            // and its String hash becomes the id. For example, host "example.com", alias "web" and
            // an ssh port of 22 give "example.comwebssh22". A null host or alias is appended as
            // "null".
            StringBuilder b = new StringBuilder();
            Connection connection = item.getConnection();
            b.append(connection.getHost());
            b.append(connection.getAlias());
            // Local connections add their path; connection types other than local, ssh and telnet
            // add nothing beyond host and alias.
            if (connection.getType() == ConnectionType.local) {
                b.append(connection.getLocalProperties().getLocalPath());
            } else if (connection.getType() == ConnectionType.ssh) {
                b.append(ConnectionType.ssh.name());
                b.append(connection.getSafeSshProperties().getPortOrDefaultValue());
            } else if (connection.getType() == ConnectionType.telnet) {
                b.append(ConnectionType.telnet.name());
                b.append(connection.getSafeTelnetProperties().getPortOrDefaultValue());
            }
            hashCode = b.toString().hashCode();
        } else if (viewType == VIEW_TYPE_HOST &&
                !(TextUtils.isEmpty(item.getAction()))) {
            // A host row without a connection but with a non-empty action uses the hash of that
            // action as its id.
            hashCode = item.getAction().hashCode();
        } else{
            if (viewType == VIEW_TYPE_HINT) {
                // Hint rows use the hash of their title as their id.
                hashCode = item.getTitle().hashCode();
            } else {
                if (viewType == VIEW_TYPE_HEADER) {
                    // Header ids count down from Long.MAX_VALUE
                    // so each header gets its own id
                    result = Long.MAX_VALUE - item.getHeaderTitleRes();
                }
                return result;
            }
        }

        // The int hash is widened to long, so these ids stay within int range, while header ids
        // sit just below Long.MAX_VALUE whenever the resource id is positive.
        result = hashCode;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Hint is checked before header, so an item flagged as both is shown as a hint; every
        // other item becomes a host row.
        if (items.get(position).isHint())
            return VIEW_TYPE_HINT;
        else if (items.get(position).isHeader())
            return VIEW_TYPE_HEADER;
        return VIEW_TYPE_HOST;
    }

    /** The rows are shown anew from the list. */
    public void refresh() {
        // Signals a full change, so RecyclerView rebinds every row and asks getItemId again for
        // each position.
        notifyDataSetChanged();
    }
}
