package app.hosts.viewholders;

import android.content.Context;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import app.connections.icons.ConnectionIcons;
import app.connections.icons.OsIconResolver;
import app.groups.GroupContainer;
import app.groups.ItemInteractListener;
import app.ui.binding.NewHostsRecyclerItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Group row of the host lists: the group's title, the group icon and the number of hosts in it
 * and its subgroups. With a drag listener the row takes drops of dragged hosts.
 */
public final class LocalHostViewHolder extends SwivelItemViewHolder {
    public static final Companion Companion = new Companion(null);
    private final NewHostsRecyclerItemBinding binding;
    private String[] keys = new String[0];

    public LocalHostViewHolder(NewHostsRecyclerItemBinding binding, ItemInteractListener interactListener, View.OnDragListener dragListener) {
        super(binding.getRoot(), interactListener);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        if (dragListener != null) {
            binding.getRoot().setOnDragListener(dragListener);
        }
    }

    /** The search words the row's text is matched against. */
    public void bindKeys(String[] keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        this.keys = keys;
    }

    @Override
    protected void bindData(Object item, boolean isGroup) {
        Context context = itemView.getContext();
        GroupDBModel group = ((GroupContainer) item).getGroup();
        binding.headerText.setText(group.getTitle());
        binding.swivelCheck.setImageDrawable(OsIconResolver.Companion.getIcon(ConnectionIcons.OsModelType.group, context));
        int count = group.getCountAllNestedHosts();
        binding.footerText.setText(context.getResources().getQuantityString(R.plurals.hosts_group_hosts_count, count, count));
        binding.footerText.setVisibility(View.VISIBLE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
