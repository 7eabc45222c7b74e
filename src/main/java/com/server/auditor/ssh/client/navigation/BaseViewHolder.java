package com.server.auditor.ssh.client.navigation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for view holders that need nothing beyond the item view.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** Shows the item in the row; selected marks it chosen in the list. */
    public void bind(Object item, boolean selected) {
        bindData(item, selected);
    }

    /** Fills the row's views from the item; holders of rows that show data override it. */
    protected void bindData(Object item, boolean selected) {
    }
}
