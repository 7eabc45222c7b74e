/*
 * Feeds a RecyclerView that accepts only one view type, VIEW_TYPE (8), and builds a
 * BucketsViewHolder for it. Items come from a list shared with the caller. bindItem fills a holder
 * only when the holder is a BucketsViewHolder and the item is a KeyItem. Stable ids come from
 * getItemId with the same content-hash scheme as ConnectionListAdapter, so this adapter gives the
 * same ids for the same item kinds.
 */
package app.hostlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

import listitems.CloudSectionItem;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.groups.KeyGroupItem;
import listitems.KeyItem;
import app.groups.ListItem;
import listitems.SftpSectionItem;
import app.groups.SpacerContainer;
import app.groups.FooterItem;
import app.groups.HeaderItem;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import viewholders.BucketsViewHolder;

import app.ui.binding.BucketsRecyclerItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    /**
     * Kept by reference, so changes the caller makes to the list are seen here, and the
     * RecyclerView must be notified of them by whoever makes them.
     */
    private final List items;
    private final ItemInteractListener interactListener;

    public ContainerAdapter(List containerList, ItemInteractListener itemInteractListener) {
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        Intrinsics.checkNotNullParameter(itemInteractListener, "itemInteractListener");
        this.items = containerList;
        this.interactListener = itemInteractListener;
        setHasStableIds(true);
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
     * Any other pairing returns without binding, so the view keeps its earlier content. KeyItems
     * are always bound as not selected.
     */
    public void bindItem(BaseViewHolder baseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        ListItem listItem = (ListItem) this.items.get(i);
        if (!(baseViewHolder instanceof BucketsViewHolder)) {
            return;
        }
        if (listItem instanceof KeyItem) {
            ((BucketsViewHolder) baseViewHolder).bindItem((KeyItem) listItem, false);
        }
    }

    private long hostIdHash(Host host) {
        // Prefixing "host" stops host 5 and group 5 from hashing the same string, but the 32-bit
        // string hash can still collide.
        return ("host" + host.getId()).hashCode();
    }

    private long groupIdHash(GroupDBModel groupDBModel) {
        return ("group" + groupDBModel.getIdInDatabase()).hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        return ((ListItem) this.items.get(i)).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Every item in the list must report 8 from getViewType, or the exception below is thrown
        // while the row is created.
        if (i == VIEW_TYPE) {
            BucketsRecyclerItemBinding inflate = BucketsRecyclerItemBinding.inflate(from, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new BucketsViewHolder(inflate, this.interactListener);
        }
        throw new IllegalArgumentException("Unsupported view type");
    }

    @Override
    public long getItemId(int i) {
        try {
            ListItem listItem = (ListItem) this.items.get(i);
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
            if (listItem instanceof FooterItem) {
                return -1269225155;
            }
            if (listItem instanceof SftpSectionItem) {
                return -588233312;
            }
            if (listItem instanceof HeaderItem) {
                return -2100243368;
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
            // A ListItem type not covered above throws, and the catch does not cover that error.
            throw new NoWhenBranchMatchedException();
        } catch (IndexOutOfBoundsException unused) {
            return -1;
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final int VIEW_TYPE = 8;
}
