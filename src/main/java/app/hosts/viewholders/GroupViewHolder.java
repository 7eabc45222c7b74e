package app.hosts.viewholders;

import android.view.View;

import app.groups.HeaderContainer;
import app.ui.binding.HeaderBinding;

import kotlin.jvm.internal.Intrinsics;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

/**
 * Section header row of the host lists ("Groups", "Hosts"...). With a drag listener the header
 * also takes drops of dragged rows.
 */
public final class GroupViewHolder extends BaseViewHolder {
    private final HeaderBinding binding;

    public GroupViewHolder(HeaderBinding binding, View.OnDragListener dragListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        if (dragListener != null) {
            binding.getRoot().setOnDragListener(dragListener);
        }
    }

    @Override
    public void bind(Object item, boolean selected) {
        binding.headerText.setText(((HeaderContainer) item).getHeader());
        binding.teamOnlineWidget.setVisibility(View.GONE);
    }
}
