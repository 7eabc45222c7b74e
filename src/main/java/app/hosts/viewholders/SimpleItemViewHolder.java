/*
 * Holds a plain row that only reports taps. A click on its clickable_layout is forwarded to the
 * interaction listener with the holder's current adapter position, and binding updates no views.
 */
package app.hosts.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import app.groups.ViewModePreferences;

import kotlin.jvm.internal.Intrinsics;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

public final class SimpleItemViewHolder extends BaseViewHolder {
    public SimpleItemViewHolder(View itemView, ItemInteractListener interactListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");

        SimpleItemViewHolder holder = this;

        final View clickableLayout = itemView.findViewById(R.id.clickable_layout);
        // The position is read when the click happens, not at construction, because the same
        // holder is rebound to different positions as the list scrolls.
        clickableLayout.setOnClickListener(v -> onItemClicked(holder, interactListener, v));
    }

    private static final void onItemClicked(SimpleItemViewHolder holder, ItemInteractListener interactListener, View v) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(interactListener, "$interactListener");

        int position = holder.getBindingAdapterPosition();
        // getBindingAdapterPosition returns -1 while the item is being removed or awaits a layout
        // pass, so such clicks are dropped.
        if (position >= 0) {
            // The selection callback does nothing because this row has no check view to update.
            interactListener.onItemClick(position, (bool, id) -> ignoreSelection(bool, id));
        }
    }

    private static final void ignoreSelection(boolean bool, long id) {}

    /**
     * @see #bindItem
     */
    @Override
    public void bind(Object item, boolean isGroup) {
        // Any item that is not a ViewModePreferences throws ClassCastException.
        bindItem((ViewModePreferences) item, isGroup);
    }

    /**
     * Only rejects null; nothing in the row depends on the item.
     */
    public void bindItem(ViewModePreferences item, boolean isGroup) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
