/*
 * Shows a mixed list of hosts and groups in a RecyclerView, backed by the list passed to the
 * constructor. Each item reports its own view type, where 0 means host and 1 means group, and
 * onCreateViewHolder picks the holder class from that type. onBindViewHolder routes through
 * bindViewHolder, which requires the holder and item kinds to match and passes along the selection
 * state from the base adapter. Stable ids come from hashing a type-prefixed id, and findPosition
 * maps such an id back to a position by scanning.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.text.MessageFormat;
import java.util.ArrayList;

import app.sftp.ui.SelectableAdapter;

import app.ui.binding.SimpleHostItemBinding;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;


import app.connections.icons.ConnectionIcons;
import app.connections.icons.OsIconResolver;
import app.sync.ConnectionTagFormatter;

public final class GroupHostAdapter extends SelectableAdapter {
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here; every
     * count, type, id and bind call reads it directly.
     */
    private final ArrayList<ListItem> items;

    public GroupHostAdapter(ArrayList<ListItem> containerList) {
        this.items = containerList;
        // Must run before the adapter is attached, since RecyclerView rejects a change of
        // stable-id mode once observers are registered.
        setHasStableIds(true);
    }

    /**
     * The "group" prefix keeps a group's key string distinct from a host's with the same number,
     * e.g. "group7" versus "host7"; the int hash is widened to long.
     */
    private final long groupStableId(GroupDBModel group) {
        return ("group" + group.getIdInDatabase()).hashCode();
    }

    /**
     * Same scheme as groupStableId with a "host" prefix, so host id 7 hashes the string "host7".
     */
    private final long hostStableId(Host host) {
        return ("host" + host.getId()).hashCode();
    }

    /**
     * Linear scan that recomputes each position's id through getItemId and returns the first
     * match, or null when nothing matches, so the cost grows with the list size.
     */
    @Override
    protected Integer findPosition(long itemId) {
        Integer result;
        int size = this.items.size();
        int position = 0;
        while (true) {
            if (position >= size) {
                result = null;
                break;
            } else if (getItemId(position) == itemId) {
                result = Integer.valueOf(position);
                break;
            } else {
                position++;
            }
        }
        return result;
    }

    /**
     * Throws when the holder and item kinds disagree, for example when a GroupViewHolder is given
     * a HostContainer because an item's view type does not fit its class.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        ListItem listItem = this.items.get(position);
        if ((holder instanceof HostViewHolder) && (listItem instanceof HostContainer)) {
            ((HostViewHolder) holder).bind((HostContainer) listItem, isSelected(position));
        } else if (!(holder instanceof GroupViewHolder) || !(listItem instanceof GroupContainer)) {
            throw new IllegalArgumentException("Incorrect usage of this adapter class.");
        } else {
            ((GroupViewHolder) holder).bind((GroupContainer) listItem, isSelected(position));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same item layout and differ only in holder class; the view
        // is not attached to parent here because RecyclerView attaches it itself.
        SimpleHostItemBinding inflate = SimpleHostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // These values must line up with what ListItem.getViewType returns; any other type reaches
        // the throw below.
        if (viewType == 0) {
            return new HostViewHolder(inflate);
        }
        if (viewType == 1) {
            return new GroupViewHolder(inflate);
        }
        throw new IllegalArgumentException("Incorrect usage of this adapter class.");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * An out-of-range position, or an item that is neither a host nor a group container, yields -1
     * so callers such as findPosition get a sentinel instead of an exception.
     */
    @Override
    public long getItemId(int position) {
        try {
            ListItem listItem = this.items.get(position);
            if (listItem instanceof HostContainer) {
                return hostStableId(((HostContainer) listItem).getHost());
            }
            if (listItem instanceof GroupContainer) {
                return groupStableId(((GroupContainer) listItem).getGroup());
            }
            return -1L;
        } catch (IndexOutOfBoundsException ignored) {
            return -1L;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type, and that value picks the holder class in
        // onCreateViewHolder.
        return this.items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on holders coming from onCreateViewHolder, whose declared return type is
        // BaseViewHolder.
        bindViewHolder((BaseViewHolder) viewHolder, position);
    }

    /**
     * Fills the shared item layout for a group: the group title in the header, the generic group
     * icon, and a footer with the group's nested-host count.
     */
    public static final class GroupViewHolder extends BaseViewHolder {
        private final SimpleHostItemBinding binding;

        public GroupViewHolder(SimpleHostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Entry point from the base class; a container that is not a GroupContainer fails the cast
         * with ClassCastException.
         */
        @Override
        public void bindData(Object container, boolean selected) {
            bind((GroupContainer) container, selected);
        }

        public void bind(GroupContainer item, boolean selected) {
            Context context = this.itemView.getContext();
            GroupDBModel group = item.getGroup();
            this.binding.headerText.setText(group.getTitle());
            this.binding.swivelCheck.setImageDrawable(OsIconResolver.getIcon(ConnectionIcons.OsModelType.group, context));
            // The resource string serves as a MessageFormat pattern, with the nested-host count as
            // its only argument.
            String string = context.getResources().getString(R.string.hosts_plurals);
            String format = MessageFormat.format(string, group.getCountAllNestedHosts());
            this.binding.footerText.setText(format);
        }
    }

    /**
     * Fills the shared item layout for a host: header text, an icon chosen by the host's OS model
     * type, and a footer of formatted tags; each holder creates one formatter and reuses it for
     * every bind.
     */
    public static final class HostViewHolder extends BaseViewHolder {
        private final SimpleHostItemBinding binding;
        private ConnectionTagFormatter formatter;

        public HostViewHolder(SimpleHostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.formatter = new ConnectionTagFormatter();
        }

        @Override
        public void bindData(Object container, boolean selected) {
            bind((HostContainer) container, selected);
        }

        public void bind(HostContainer item, boolean selected) {
            Context context = this.itemView.getContext();
            Host host = item.getHost();
            this.binding.headerText.setText(host.getHeaderText());
            this.binding.swivelCheck.setImageDrawable(OsIconResolver.getIcon(host.getOsModelType(), context));
            SpannableStringBuilder highlightedTags = this.formatter.getHighlightedTags(host, "");
            this.binding.footerText.setText(highlightedTags);
            // Visibility is set in both branches because holders are recycled, so a holder last
            // used for an untagged host must show its footer again for a tagged one.
            boolean isEmpty = TextUtils.isEmpty(highlightedTags);
            TextView textView = this.binding.footerText;
            // GONE: the footer takes no space when the host has no
            // tags.
            if (isEmpty) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty holder with a private constructor; its single instance is the static field above and
     * carries no state or methods.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
