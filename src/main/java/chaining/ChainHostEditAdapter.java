/*
 * Shows an editable chain of hosts in a RecyclerView, where each row has the host's title, an OS
 * icon and a remove button. setHosts fills the list, onCreateViewHolder inflates a view binding
 * per row, and onBindViewHolder delegates to bindHost. A remove click goes through onRemoveClick
 * to removeHost. removeHost drops the row and sends the presenter a new ChainingHost built from
 * the hosts that are left, so the presenter receives the whole remaining chain rather than the
 * removed item.
 */
package chaining;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.connections.icons.OsIconResolver;

import app.ui.binding.NewChainingHostsListItemBinding;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter;

import java.util.ArrayList;

public final class ChainHostEditAdapter extends RecyclerView.Adapter<ChainHostEditAdapter.HostViewHolder> {

    private final Context context;
    private final ChainHostEditPresenter presenter;
    /**
     * Backing list in display order; the positions used by hosts.get and by the notify calls refer
     * to it.
     */
    private final ArrayList<Host> hosts = new ArrayList<>();

    public ChainHostEditAdapter(final Context context, final ChainHostEditPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public static final class HostViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated view binding for one row; bindHost reaches the title, icon and remove button
         * through it.
         */
        private final NewChainingHostsListItemBinding binding;

        public HostViewHolder(final NewChainingHostsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final NewChainingHostsListItemBinding getBinding() {
            return binding;
        }
    }

    public final void clear() {
        // The size is read before clearing so that the removal notice covers every row that was
        // shown; on an empty list it reports a range of zero.
        final int size = hosts.size();
        hosts.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * The click listener reads the holder's current adapter position, so it stays correct after
     * another row is removed without rebinding this row.
     */
    public void bindHost(final HostViewHolder holder, final int position) {
        final Host host = hosts.get(position);
        holder.getBinding().hostTitle.setText(host.getHeaderText());
        // The icon is chosen from the host's OS model type and resolved against the adapter's
        // context.
        final Drawable drawable = OsIconResolver.Companion.getIcon(host.getOsModelType(), context);
        holder.getBinding().hostIcon.setImageDrawable(drawable);
        holder.getBinding().removeHostButton.setOnClickListener(v -> {
            final int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                onRemoveClick(this, currentPosition, v);
            }
        });
    }

    /**
     * Static helper that receives the adapter explicitly; the clicked view is not used.
     */
    private static final void onRemoveClick(final ChainHostEditAdapter this$0, final int position, final View it) {
        this$0.removeHost(position);
    }

    // Removes the host and hands the remaining chain to the presenter.
    private final void removeHost(int position){
        // The row is removed from the list before the RecyclerView is told, so the two agree when
        // the removal animates.
        hosts.remove(position);
        notifyItemRemoved(position);
        // The presenter gets a new ChainingHost filled with the hosts that are left, e.g. removing
        // position 1 from [A, B, C] sends [A, C].
        final ChainingHost host = new ChainingHost();
        host.getHostList().addAll(hosts);
        presenter.updateHost(host);
    }

    @Override
    public HostViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType)
    {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final NewChainingHostsListItemBinding binding = NewChainingHostsListItemBinding.inflate(layoutInflater, parent, false);
        return new HostViewHolder(binding);
    }

    public final void setHosts(final ArrayList<Host> itemsList) {
        // Replaces the contents without any change notification, so rows already on screen are not
        // rebound by this call.
        hosts.clear();
        hosts.addAll(itemsList);
    }

    @Override
    public int getItemCount(){
        return hosts.size();
    }

    @Override
    public void onBindViewHolder(HostViewHolder holder, int position){
        bindHost(holder, position);
    }

}
