/*
 * Shows a list of ListItem objects in a RecyclerView. getItemViewType takes each item's own view
 * type. onCreateViewHolder maps types 0, 1 and -1 to host, local host and group holders, and
 * onBindViewHolder goes through bindItem, which binds only when holder and item classes match.
 * setHosts replaces the whole list and redraws every row.
 */
package app.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.GroupViewHolder;
import app.hosts.viewholders.HostItemViewHolder;
import app.hosts.viewholders.LocalHostViewHolder;
import app.ui.binding.HeaderBinding;
import app.ui.binding.NewHostsRecyclerItemBinding;

public final class HostsAdapter extends RecyclerView.Adapter {
    private final ArrayList<ListItem> items;
    private final ItemInteractListener itemListener;
    /**
     * Passed to every LocalHostViewHolder on bind; starts as an empty array, not null.
     */
    private String[] hostTags;
    private View.OnDragListener dragListener;

    public HostsAdapter(ItemInteractListener listener) {

        itemListener = listener;
        hostTags = new String[0];
        items = new ArrayList<>();
    }

    /**
     * A holder and item pair that matches none of the three cases binds nothing and leaves the
     * holder's views as they were.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        ListItem item = items.get(position);

        if (holder instanceof HostItemViewHolder && item instanceof HostContainer) {
            HostItemViewHolder hostItemViewHolder = (HostItemViewHolder) holder;
            hostItemViewHolder.bind((HostContainer) item, false);
        } else if (holder instanceof LocalHostViewHolder && item instanceof GroupContainer) {
            LocalHostViewHolder localHostViewHolder = (LocalHostViewHolder) holder;
            localHostViewHolder.bindKeys(hostTags);
            localHostViewHolder.bind((GroupContainer) item, false);
        } else if (holder instanceof GroupViewHolder && item instanceof HeaderContainer) {
            HeaderContainer header = (HeaderContainer) item;
            ((GroupViewHolder) holder).bind(header, false);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder;
        // Both bindings are inflated before the type is checked; each holder takes the one its
        // type needs.
        NewHostsRecyclerItemBinding hostBinding = NewHostsRecyclerItemBinding.inflate(inflater, parent, false);
        HeaderBinding headerBinding = HeaderBinding.inflate(inflater, parent,false);
        switch (viewType) {
            case 0:
                holder = new HostItemViewHolder(hostBinding, itemListener);
                break;
            case 1:
                holder = new LocalHostViewHolder(hostBinding, itemListener, dragListener);
                break;
            case -1:
                holder = new GroupViewHolder(headerBinding, dragListener);
                break;
            default:
                // Any other type, such as 2, throws, so each item's getViewType must return 0, 1
                // or -1.
                throw new IllegalArgumentException("Unsupported view type");
        }

        return holder;
    }

    public final void setHosts(List<ListItem> items) {

        // Copies the references into the adapter's own list, so later changes to the caller's list
        // do not show until setHosts is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is what onCreateViewHolder later receives as viewType.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }
}
