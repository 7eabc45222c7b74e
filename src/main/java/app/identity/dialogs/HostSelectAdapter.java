/*
 * RecyclerView adapter that shows a list of ListItem entries, host rows and a key-group entry,
 * with the selection support of SelectableAdapter. getItemViewType asks each item for its own view
 * type. onCreateViewHolder then maps type 0 to a HostViewHolder wired to the item listener, and
 * type 10 to a KeyGroupViewHolder wired to the select-host callback. Stable ids come from hashing
 * a prefixed host id, or a fixed key for the key-group entry, and findPosition searches for them
 * by scanning. The containers list is kept by reference and handed out by getContainers, so
 * whoever changes it must notify the adapter.
 */
package app.identity.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;

import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.groups.KeyGroupItem;
import app.groups.ListItem;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.HostViewHolder;
import app.hosts.viewholders.KeyGroupViewHolder;
import app.sftp.ui.SelectableAdapter;
import app.ui.binding.AddAttachedHostItemBinding;
import app.ui.binding.SshKeyAttachedHostItemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HostSelectAdapter extends SelectableAdapter<BaseViewHolder> {

    public final ArrayList<ListItem> getContainers() {
        return this.containers;
    }

    /**
     * Only a HostContainer shown in a HostViewHolder receives data here: the current selection
     * array and whether this position is selected.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        Object obj = this.containers.get(position);
        ListItem listItem = (ListItem) obj;
        if (holder instanceof HostViewHolder) {
            if (listItem instanceof HostContainer) {
                HostViewHolder hostViewHolder = (HostViewHolder) holder;
                hostViewHolder.setSelection(selection);
                hostViewHolder.bind(listItem, isSelected(position));
            }
        } else if (holder instanceof KeyGroupViewHolder && (listItem instanceof KeyGroupItem)) {
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SshKeyAttachedHostItemBinding hostBinding = SshKeyAttachedHostItemBinding.inflate(inflater, parent, false);
        AddAttachedHostItemBinding addHostBinding = AddAttachedHostItemBinding.inflate(inflater, parent, false);
        if (viewType == HOST_VIEW_TYPE) {
            return new HostViewHolder(hostBinding, this.itemListener);
        }
        if (viewType == KEY_GROUP_VIEW_TYPE) {
            return new KeyGroupViewHolder(addHostBinding, this.hostClickListener);
        }
        // Fails fast when an item reports a view type other than 0 or 10, for example a ListItem
        // kind this adapter has no holder for.
        throw new IllegalArgumentException("Unsupported view type");
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final int HOST_VIEW_TYPE;
    public static final Companion Companion;
    public static final int MAX_ITEMS;
    private static final int KEY_GROUP_VIEW_TYPE;
    private static final String HOST_KEY_PREFIX;
    private static final String SELECT_HOST_KEY;

    private final Function0 hostClickListener;
    private final ArrayList<ListItem> containers;
    private String[] selection;
    private final ItemInteractListener itemListener;

    public HostSelectAdapter(ArrayList<ListItem> containerList, ItemInteractListener onItemInteractListener, Function0 onSelectHostClicked) {
        this.containers = containerList;
        this.itemListener = onItemInteractListener;
        this.hostClickListener = onSelectHostClicked;
        // Starts as an empty array, so bindItem never hands a null selection to a holder.
        this.selection = new String[0];
        // Enabled in the constructor because RecyclerView rejects this change once the adapter has
        // observers.
        setHasStableIds(true);
    }

    /**
     * Concatenates the prefix with the host id and hashes the string to an int, widened to long.
     * For example, id 5 becomes the hash of "host5". Distinct strings can share a hash.
     */
    private final long hostStableId(Host host) {
        return (HOST_KEY_PREFIX + host.getId()).hashCode();
    }

    /**
     * Every KeyGroupItem gets this same id, so the list should hold at most one such item for ids
     * to stay distinct.
     */
    private final long selectStableId() {
        return SELECT_HOST_KEY.hashCode();
    }

    /**
     * Linear search that compares getItemId at each position and returns the first match, or null
     * when none matches. An id of -1 matches the first item that is neither a host nor a key
     * group.
     */
    @Override
    protected Integer findPosition(long itemId) {
        int size = this.containers.size();
        for (int i = 0; i < size; i++) {
            if (getItemId(i) == itemId) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.containers.size();
    }

    @Override
    public long getItemId(int position) {
        // A position outside the list, for example after the list shrank, yields -1 instead of
        // throwing. The same -1 is returned for item kinds other than host and key group.
        try {
            Object obj = this.containers.get(position);
            ListItem listItem = (ListItem) obj;
            if (listItem instanceof HostContainer) {
                return hostStableId(((HostContainer) listItem).getHost());
            }
            if (listItem instanceof KeyGroupItem) {
                return selectStableId();
            }
            return -1L;
        } catch (IndexOutOfBoundsException e) {
            return -1L;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.containers.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    static {
        // The two view-type constants must equal the values ListItem.getViewType returns for host
        // and key-group items, or onCreateViewHolder throws.
        HOST_VIEW_TYPE = 0;
        Companion = new Companion(null);
        MAX_ITEMS = 8;
        KEY_GROUP_VIEW_TYPE = 10;
        HOST_KEY_PREFIX = "host";
        SELECT_HOST_KEY = "selecthost";
    }
}
