/*
 * Read-only RecyclerView adapter that lists hosts, with each row showing an OS icon and the host's
 * header text. setHosts and addHost fill the list, and onCreateViewHolder inflates
 * chaining_hosts_list_item and looks up its two views once per holder. onBindViewHolder delegates
 * to bindHost, which only sets data on those views.
 */
package chaining;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.connections.icons.OsIconResolver;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

public class ChainingHostsAdapter extends RecyclerView.Adapter<ChainingHostsAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Untyped list: bindHost casts each element to Host, so every element must be a Host or
     * binding throws.
     */
    private List hosts = new ArrayList<Host>();

    public ChainingHostsAdapter(final Context context){
        super();
        this.context = context;
    }

    public void addHost(Host host){
        // New hosts go to the front, shifting every existing position by one, and the whole data
        // set is reported as changed.
        hosts.add(0, host);
        notifyDataSetChanged();
    }

    public void clear() {
        int size = hosts.size();
        hosts.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Inner class tied to the adapter instance; the view lookups happen once here so that binding
     * only fills in data.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public ItemViewHolder(final View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.hostImageView);
            textView = (TextView) view.findViewById(R.id.hostTextView);
        }
    }

    public void bindHost(ItemViewHolder holder, int position){
        final Host host = (Host)hosts.get(position);
        final Drawable drawable = OsIconResolver.Companion.getIcon(host.getOsModelType(), context);
        holder.imageView.setImageDrawable(drawable);
        holder.textView.setText(host.getHeaderText());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context)
                .inflate(R.layout.chaining_hosts_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setHosts(final List itemsList) {
        // Replaces the contents without notifying observers.
        hosts.clear();
        hosts.addAll(itemsList);
    }

    @Override
    public int getItemCount(){
        return hosts.size();
    }

    @Override
    public long getItemId(int i){
        // The position doubles as the item id, so ids follow positions rather than particular
        // hosts.
        return i;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position){
        bindHost(holder, position);
    }

}
