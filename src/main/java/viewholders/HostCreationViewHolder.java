package viewholders;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.ui.binding.HostCreationContainerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The "new host" row shown in place of an empty host section; a click on it is reported at its
 * position.
 */
public final class HostCreationViewHolder extends BaseViewHolder {
    public HostCreationViewHolder(HostCreationContainerBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        binding.getRoot().setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0) {
                interactListener.onItemClick(position, (selected, id) -> { });
            }
        });
    }

    @Override
    public void bind(Object item, boolean selected) {
    }
}
