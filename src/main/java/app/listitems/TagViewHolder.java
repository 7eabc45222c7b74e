/*
 * Shows a TagContainer's title as a list row and reports taps on its clickable layout to the
 * interaction listener as an adapter position. bind casts its untyped item, so the adapter must
 * pass only TagContainer items to this holder. Unlike the other holders, this binding's title view
 * is named header.
 */
package app.listitems;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.ui.binding.TagRecyclerItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TagViewHolder extends BaseViewHolder {
    private final TagRecyclerItemBinding binding;

    public TagViewHolder(TagRecyclerItemBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        TagViewHolder tagViewHolder = this;
        tagViewHolder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int position = tagViewHolder.getBindingAdapterPosition();
                // A negative position (NO_POSITION) means the holder is detached from its item, so
                // the tap is ignored.
                if (position >= 0) {
                    // The callback is empty, so the listener's result is not used here.
                    interactListener.onItemClick(position, (checked, id) -> {
                    });
                }
            }
        });
    }

    @Override
    public void bind(Object item, boolean selectionEnabled) {
        // A non-TagContainer item makes this cast throw a ClassCastException.
        bindTag((TagContainer) item, selectionEnabled);
    }

    public void bindTag(TagContainer item, boolean selectionEnabled) {
        Intrinsics.checkNotNullParameter(item, "item");
        // selectionEnabled has no effect; only the title text is set.
        this.binding.header.setText(item.getTagTitle());
    }
}
