/*
 * Shows a CreatePackageContainer's name as a list row and reports taps on the row's clickable
 * layout to the interaction listener as an adapter position. bind takes an untyped item and casts
 * it, so the adapter must pass only CreatePackageContainer items to this holder or a
 * ClassCastException follows.
 */
package app.listitems;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.ui.binding.CreatePackageItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePackageViewHolder extends BaseViewHolder {
    private final CreatePackageItemBinding binding;

    public CreatePackageViewHolder(CreatePackageItemBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        CreatePackageViewHolder createPackageViewHolder = this;
        createPackageViewHolder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int position = createPackageViewHolder.getBindingAdapterPosition();
                // getBindingAdapterPosition returns -1 (NO_POSITION) when the holder is no longer
                // tied to an adapter item, such as during removal, so such taps are dropped
                // instead of reporting a bad index.
                if (position >= 0) {
                    // The second argument is an empty callback, so nothing comes back to this
                    // holder from the listener.
                    interactListener.onItemClick(position, (checked, id) -> {
                    });
                }
            }
        });
    }

    @Override
    public void bind(Object item, boolean selectionEnabled) {
        // The cast fails with a ClassCastException for any item that is not a
        // CreatePackageContainer.
        bindPackage((CreatePackageContainer) item, selectionEnabled);
    }

    public void bindPackage(CreatePackageContainer item, boolean selectionEnabled) {
        Intrinsics.checkNotNullParameter(item, "item");
        // selectionEnabled is ignored here; only the header text changes on each bind.
        this.binding.headerText.setText(item.getPackageName());
    }
}
