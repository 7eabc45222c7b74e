/*
 * Adapter that shows history snippets as rows whose title prefix is bold, with a checkbox shown in
 * selection mode. setItems sorts the incoming list by the order saved under the history sort
 * preference and then copies it. Row clicks and long clicks are forwarded by adapter position, and
 * stable ids come from each snippet's id, which findPosition scans to map an id back to a
 * position.
 */
package app.assistant;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.pathview.SnippetIdComparator;
import app.pathview.SnippetTitleComparator;
import app.sftp.ui.SelectableAdapter;
import sidepanel.ItemClickListener;
import sidepanel.ItemLongClickListener;
import app.util.SortOrder;
import app.util.SortOrderPreference;

import java.util.ArrayList;
import java.util.List;

class HistoryAdapter extends SelectableAdapter {
    private final List items = new ArrayList<>();
    private final SnippetTitleComparator nameComparator = new SnippetTitleComparator();
    private final SnippetIdComparator dateComparator = new SnippetIdComparator();
    private final ItemClickListener itemClickListener;
    private final ItemLongClickListener itemLongClickListener;

    private LayoutInflater inflater;

    /**
     * Reads the saved sort order name and falls back to the default order's name; valueOf throws
     * IllegalArgumentException if the stored text names no SortOrder constant.
     */
    private SortOrder getSortType() {
        String sortOrderStr = AppStorage.getInstance().getPreferences().getString(
                "history_sort_type",
                SortOrderPreference.DEFAULT_SORT_ORDER.name()
        );

        return SortOrder.valueOf(sortOrderStr);
    }

    HistoryAdapter(ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        // Stable ids let RecyclerView track rows by the snippet id from getItemId rather than by
        // position.
        setHasStableIds(true);

        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    private void onItemClick(CommandViewHolder holder, View v) {
        // NO_POSITION comes back for a holder whose item was removed or whose data is waiting on
        // an update, so such clicks are dropped.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(adapterPosition);
        }
    }

    private boolean onItemLongClick(CommandViewHolder holder, View v) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (itemLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            // The listener's result decides whether the long click is consumed; without a listener
            // it is not consumed.
            return itemLongClickListener.onItemLongClick(adapterPosition);
        }

        return false;
    }

    @Override
    protected Integer findPosition(long id) {
        // Linear scan over the current items; it returns null when no item carries the id.
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id)
                return i;
        }

        return null;
    }

    public SnippetItem getItem(int position) {
        return (SnippetItem) items.get(position);
    }

    public void bindItemView(CommandViewHolder holder, int position) {
        SnippetItem item = (SnippetItem) items.get(position);

        // The leading title part of the script is shown in bold
        SpannableString value = new SpannableString(item.getScript());
        value.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(value);
        holder.checkBox.setChecked(isSelected(position));
        // The checkbox is set INVISIBLE rather than GONE so it keeps its space and the title does
        // not shift when selection mode toggles.
        if (isSelectionMode()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made from the first parent's context and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        final CommandViewHolder viewHolder;
        View item = inflater.inflate(R.layout.command_history_item, parent, false);
        viewHolder = new CommandViewHolder(item);
        viewHolder.title = item.findViewById(R.id.command_title);
        viewHolder.checkBox = item.findViewById(R.id.command_checkbox);

        // The listeners capture the holder rather than a position, so the position is read at
        // click time and stays correct after items move.
        item.setOnClickListener(v -> onItemClick(viewHolder, v));
        item.setOnLongClickListener(v -> onItemLongClick(viewHolder, v));
        return viewHolder;
    }

    public void setItems(List list) {
        SortOrder sort = getSortType();
        switch (sort) {
            case ByDate:
                // Sorts the caller's list in place before copying it; any other SortOrder keeps
                // the order given.
                list.sort(dateComparator);
                break;
            case ByName:
                list.sort(nameComparator);
                break;
        }

        items.clear();
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            // Positions outside the list give -1 instead of throwing.
            return ((SnippetItem) items.get(position)).getId();
        } catch (IndexOutOfBoundsException cause) {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CommandViewHolder) holder, position);
    }
}
