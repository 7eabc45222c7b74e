package app.hosts.viewholders;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import app.ui.binding.AddAttachedHostItemBinding;
import kotlin.jvm.functions.Function0;

/**
 * The "add a host" row closing the key editor's attached-hosts list (in no file; written from
 * app/identity/dialogs/HostSelectAdapter's calls): a tap runs the adapter's select-host action.
 */
public final class KeyGroupViewHolder extends BaseViewHolder {

    public KeyGroupViewHolder(AddAttachedHostItemBinding binding, Function0 onClick) {
        super(binding.getRoot());
        binding.container.setOnClickListener(v -> onClick.invoke());
    }
}
