/*
 * Base for the vault list's row holders, giving the adapter a single bind method that takes the
 * row item as a plain Object.
 */
package app.vault2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class VaultItemViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(Object obj);

    public VaultItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
