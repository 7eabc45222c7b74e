/*
 * Shows a TipContainer's text as a list row and reports taps on its clickable layout to the
 * interaction listener as an adapter position. bind casts its untyped item, so the adapter must
 * pass only TipContainer items to this holder.
 */
package app.listitems;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.ui.binding.TipPackageCreationItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TipViewHolder extends BaseViewHolder {
    private final TipPackageCreationItemBinding binding;

    public TipViewHolder(TipPackageCreationItemBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        TipViewHolder tipViewHolder = this;
        tipViewHolder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int position = tipViewHolder.getBindingAdapterPosition();
                // NO_POSITION (-1) means the holder is detached from its item, so the tap is
                // ignored instead of sending a bad index.
                if (position >= 0) {
                    // The callback is empty, so nothing comes back from the listener.
                    interactListener.onItemClick(position, (checked, id) -> {
                    });
                }
            }
        });
    }

    @Override
    public void bind(Object item, boolean selectionEnabled) {
        // Throws a ClassCastException if the adapter passes any other container type.
        bindTip((TipContainer) item, selectionEnabled);
    }

    public void bindTip(TipContainer item, boolean selectionEnabled) {
        Intrinsics.checkNotNullParameter(item, "item");
        // selectionEnabled is ignored; the header simply shows the tip text.
        this.binding.headerText.setText(item.getTipTitle());
    }
}
