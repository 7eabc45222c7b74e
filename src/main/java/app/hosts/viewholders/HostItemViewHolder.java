/*
 * Renders one host row: the host's header text, an OS icon placed in the swivel check view, and a
 * footer of highlighted tags that is hidden when empty. The base class's bind calls bindData,
 * which casts the item and fills the binding's views. The base then sets the check state from
 * isGroup, so this class never touches it.
 */
package app.hosts.viewholders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.server.auditor.ssh.client.models.Host;

import app.connections.icons.OsIconResolver;
import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.sync.ConnectionTagFormatter;
import app.ui.binding.NewHostsRecyclerItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostItemViewHolder extends SwivelItemViewHolder {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY = 8;
    private final NewHostsRecyclerItemBinding binding;
    /**
     * Created once per holder and reused on every bind, so recycling a holder does not allocate a
     * new formatter.
     */
    private ConnectionTagFormatter headerFormatter;

    public HostItemViewHolder(NewHostsRecyclerItemBinding binding, ItemInteractListener interactListener) {
        // The base constructor attaches listeners to the root's clickable_layout without a null
        // check, so the inflated layout must contain that view.
        super(binding.getRoot(), interactListener);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");

        this.binding = binding;
        headerFormatter = new ConnectionTagFormatter();
    }

    /**
     * @see SwivelItemViewHolder#bindData
     */
    @Override
    protected void bindData(Object item, boolean isGroup) {
        // Any item that is not a HostContainer throws ClassCastException here.
        bindHost((HostContainer) item, isGroup);
    }

    /**
     * isGroup is not used here; after this returns, the base bind applies it to the swivel check.
     */
    protected void bindHost(HostContainer item, boolean isGroup) {
        Intrinsics.checkNotNullParameter(item, "item");

        Context context = itemView.getContext();
        Host host = item.getHost();

        SpannableStringBuilder header = new SpannableStringBuilder(host.getHeaderText());
        binding.headerText.setText(header);

        // The swivel view shows the OS icon as its image. Its checked state is set separately by
        // the base bind.
        binding.swivelCheck.setImageDrawable(OsIconResolver.Companion.getIcon(host.getOsModelType(), context));

        SpannableStringBuilder text = headerFormatter.getHighlightedTags(host, "");
        binding.footerText.setText(text);

        // Visibility must be set in both branches because holders are recycled. A footer hidden
        // for one host would otherwise stay hidden for the next. GONE also frees the footer's
        // layout space. TextUtils.isEmpty treats null and zero-length text alike.
        if (TextUtils.isEmpty(text))
            binding.footerText.setVisibility(View.GONE);
        else
            binding.footerText.setVisibility(View.VISIBLE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
