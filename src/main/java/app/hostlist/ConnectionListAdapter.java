/*
 * Feeds a RecyclerView from a list of ListItem objects that it shares with its caller. Each item
 * reports its own view type, onCreateViewHolder turns that type into a matching holder, and
 * bindItem fills the holder only when both the holder class and the item class fit one of its
 * pairs. getItemId derives a stable id from each item's content, and findPosition searches those
 * ids to turn a stored id back into a position for the selection logic of SelectableAdapter.
 * replaceItems changes the list in place but does not notify the RecyclerView, so the caller has
 * to do that.
 */
package app.hostlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;

import app.sftp.ui.SelectableAdapter;

import app.ui.binding.HeaderBinding;
import app.ui.binding.HostCreationContainerBinding;
import app.ui.binding.NewHostsRecyclerItemBinding;

import listitems.CloudSectionItem;
import listitems.ConnectionListMode;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HeaderItem;
import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.groups.KeyGroupItem;
import listitems.KeyItem;
import app.groups.ListItem;
import app.groups.FooterItem;
import listitems.SftpSectionItem;
import app.groups.SpacerContainer;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.GroupViewHolder;
import viewholders.HeaderItemViewHolder;
import viewholders.HostCreationViewHolder;
import app.hosts.viewholders.HostItemViewHolder;
import app.hosts.viewholders.LocalHostViewHolder;
import app.hosts.viewholders.SimpleItemViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionListAdapter extends SelectableAdapter {
    public static final Companion Companion = new Companion(null);
    /**
     * The caller's list object is stored as is, so the caller and the adapter see the same
     * contents, and replaceItems changes the caller's list too.
     */
    private final ArrayList items;
    private final ItemInteractListener interactListener;
    /**
     * Starts as an empty array and is handed to every LocalHostViewHolder on each bind.
     */
    private String[] keys;
    private ConnectionListMode.Mode mode;

    public ConnectionListAdapter(ArrayList containerList, ItemInteractListener itemInteractListener) {
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        Intrinsics.checkNotNullParameter(itemInteractListener, "itemInteractListener");
        this.items = containerList;
        this.interactListener = itemInteractListener;
        this.keys = new String[0];
        this.mode = ConnectionListMode.Mode.Common;
        // With stable ids, RecyclerView matches views across updates by getItemId, so two items
        // that share an id can be confused during animations and when selection is restored.
        setHasStableIds(true);
    }

    @Override
    protected Integer findPosition(long j) {
        // Linear scan that recomputes getItemId for each position, so each lookup costs O(n). It
        // returns null when no position carries the id, for example for the -1 that getItemId
        // gives out of range.
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            if (getItemId(i) == j) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((BaseViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A holder and an item that do not form one of the four pairs are skipped without error, and
     * the view keeps what it last showed. Host and group rows pass their real selection state,
     * while both header kinds are always bound as not selected.
     */
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        ListItem listItem = (ListItem) obj;
        if ((baseViewHolder instanceof HostItemViewHolder) && (listItem instanceof HostContainer)) {
            ((HostItemViewHolder) baseViewHolder).bind(listItem, isSelected(i));
        } else if ((baseViewHolder instanceof LocalHostViewHolder) && (listItem instanceof GroupContainer)) {
            LocalHostViewHolder localHostViewHolder = (LocalHostViewHolder) baseViewHolder;
            // The adapter's current keys array is passed in on every bind, so a change to keys
            // shows up the next time a group row is bound.
            localHostViewHolder.bindKeys(this.keys);
            localHostViewHolder.bind(listItem, isSelected(i));
        } else if ((baseViewHolder instanceof GroupViewHolder) && (listItem instanceof HeaderContainer)) {
            ((GroupViewHolder) baseViewHolder).bind((HeaderContainer) listItem, false);
        } else if ((baseViewHolder instanceof HeaderItemViewHolder) && (listItem instanceof HeaderItem)) {
            ((HeaderItemViewHolder) baseViewHolder).bind((HeaderItem) listItem, false);
        }
    }

    private long hostIdHash(Host host) {
        // The string hash is only 32 bits wide when widened to long. The "host" prefix keeps host
        // 5 and group 5 from hashing the same string, but two different strings can still hash to
        // the same value.
        return ("host" + host.getId()).hashCode();
    }

    private long groupIdHash(GroupDBModel groupDBModel) {
        return ("group" + groupDBModel.getIdInDatabase()).hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        // The returned number must be one of the cases in onCreateViewHolder, or creating the
        // holder throws.
        return ((ListItem) this.items.get(i)).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // All four layouts are inflated on every call, whatever type is requested, and only the
        // one the switch picks is used in the returned holder.
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        NewHostsRecyclerItemBinding inflate = NewHostsRecyclerItemBinding.inflate(from, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        HeaderBinding inflate2 = HeaderBinding.inflate(from, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
        View inflate3 = from.inflate(R.layout.local_sftp_connection_recycler_item, viewGroup, false);
        View inflate4 = from.inflate(R.layout.cloud_sftp_connection_recycler_item, viewGroup, false);
        switch (i) {
            case -1:
                // Only the binding is given; headers here take no drops.
                return new GroupViewHolder(inflate2, null);
            case 0:
                ItemInteractListener itemInteractListener = this.interactListener;
                return new HostItemViewHolder(inflate, itemInteractListener);
            case 1:
                LocalHostViewHolder.Companion companion = LocalHostViewHolder.Companion;
                ItemInteractListener itemInteractListener2 = this.interactListener;
                // Local group rows get no drag listener here, so they cannot act as drop targets.
                return new LocalHostViewHolder(inflate, itemInteractListener2, (View.OnDragListener) null);
            case 6:
                ItemInteractListener itemInteractListener3 = this.interactListener;
                Intrinsics.checkNotNull(inflate3);
                return new HeaderItemViewHolder(inflate3, itemInteractListener3);
            case 7:
                ItemInteractListener itemInteractListener4 = this.interactListener;
                Intrinsics.checkNotNull(inflate4);
                return new SimpleItemViewHolder(inflate4, itemInteractListener4);
            case 9:
                HostCreationContainerBinding inflate5 = HostCreationContainerBinding.inflate(from, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate5, "inflate(...)");
                return new HostCreationViewHolder(inflate5, this.interactListener);
            default:
                // Any other type, including this class's own VIEW_TYPE of 8, ends up here.
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    /**
     * The RecyclerView is not notified, so a notify call must follow. If the list passed in is the
     * adapter's own items list, clear empties it first and the result is an empty list.
     */
    public final void replaceItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public long getItemId(int i) {
        // The ids follow each item's content, so the same host keeps its id after a reload.
        // Headers hash only their title, so two headers with the same title get the same id. A
        // position outside the list returns -1 through the catch.
        try {
            Object obj = this.items.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            ListItem listItem = (ListItem) obj;
            if (listItem instanceof HeaderContainer) {
                return (long) ((HeaderContainer) listItem).getHeader().hashCode();
            }
            if (listItem instanceof HostContainer) {
                return hostIdHash(((HostContainer) listItem).getHost());
            }
            if (listItem instanceof GroupContainer) {
                return groupIdHash(((GroupContainer) listItem).getGroup());
            }
            // Single-instance items use fixed ids.
            if (listItem instanceof HeaderItem) {
                return -2100243368;
            }
            if (listItem instanceof FooterItem) {
                return -1269225155;
            }
            if (listItem instanceof SftpSectionItem) {
                return -588233312;
            }
            if (listItem instanceof CloudSectionItem) {
                return -1835128414;
            }
            if (listItem instanceof KeyItem) {
                return -387919065;
            }
            if (listItem instanceof SpacerContainer) {
                return 131480711;
            }
            if (listItem instanceof KeyGroupItem) {
                return -1147980343;
            }
            // A ListItem type not handled above throws here, and the catch below does not cover
            // that error.
            throw new NoWhenBranchMatchedException();
        } catch (IndexOutOfBoundsException unused) {
            return -1;
        }
    }

    /**
     * Holds no members and only backs the static Companion field.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Not one of the types that onCreateViewHolder in this class accepts.
     */
    public static final int VIEW_TYPE = 8;
}
