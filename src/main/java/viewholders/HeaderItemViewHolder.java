package viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * The local terminal entry at the top of the connection list; a click on it is reported at its
 * position like any other row.
 */
public final class HeaderItemViewHolder extends BaseViewHolder {
    public HeaderItemViewHolder(View itemView, ItemInteractListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(v -> {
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
