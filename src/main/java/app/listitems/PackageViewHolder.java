/*
 * Renders a PackageContainer as a row with the package label in the header and a plural-aware
 * snippet count in the footer. Taps on the row's clickable layout go to the interaction listener
 * as an adapter position. bind casts its untyped item, so the adapter must pass only
 * PackageContainer items to this holder.
 */
package app.listitems;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.ui.binding.PackageRecyclerItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PackageViewHolder extends BaseViewHolder {
    private final PackageRecyclerItemBinding binding;

    public PackageViewHolder(PackageRecyclerItemBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.binding = binding;
        PackageViewHolder packageViewHolder = this;
        packageViewHolder.itemView.findViewById(R.id.clickable_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int position = packageViewHolder.getBindingAdapterPosition();
                // -1 (NO_POSITION) means the holder is detached from its item, so the tap is
                // ignored instead of sending a bad index.
                if (position >= 0) {
                    // The empty callback means the listener returns nothing to this holder.
                    interactListener.onItemClick(position, (checked, id) -> {
                    });
                }
            }
        });
    }

    @Override
    public void bind(Object item, boolean selectionEnabled) {
        bindPackageItem((PackageContainer) item, selectionEnabled);
    }

    public void bindPackageItem(PackageContainer item, boolean selectionEnabled) {
        Intrinsics.checkNotNullParameter(item, "item");
        item.getPackageItem().isShared();
        this.binding.headerText.setText(item.getPackageItem().getLabel());
        // The snippet count is passed twice: once to pick the plural form and once as the format
        // argument. For example, a count of 1 picks the locale's "one" form, and 5 picks its
        // "other" form with 5 filled in.
        String quantityString = this.itemView.getContext().getResources().getQuantityString(R.plurals.packages_footer_plurals, item.getPackageItem().getSnippetsCount(), new Object[]{Integer.valueOf(item.getPackageItem().getSnippetsCount())});
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        // Both texts are rewritten on every bind, so a recycled row never keeps a stale label or
        // count.
        this.binding.footerText.setText(quantityString);
    }
}
