package app.hosts.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import app.groups.HostContainer;
import app.groups.ItemInteractListener;
import app.ui.binding.SshKeyAttachedHostItemBinding;

/**
 * A host row of the key editor's attached-hosts list (in no file; written from
 * app/identity/dialogs/HostSelectAdapter's calls): the host's alias (or address) over its
 * address.
 */
public final class HostViewHolder extends BaseViewHolder {
    private final SshKeyAttachedHostItemBinding binding;

    public HostViewHolder(SshKeyAttachedHostItemBinding binding, ItemInteractListener listener) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** The search words the list is narrowed to; a row does not mark them. */
    public void setSelection(String[] selection) {
    }

    @Override
    protected void bindData(Object item, boolean selected) {
        Host host = ((HostContainer) item).getHost();
        binding.headerText.setText(host.getHeaderText());
        binding.footerText.setText(host.getHost());
        binding.footerText.setVisibility(host.getHost() == null ? View.GONE : View.VISIBLE);
    }
}
