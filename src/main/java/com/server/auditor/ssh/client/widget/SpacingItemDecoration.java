/*
 * Gives every RecyclerView item the same left and right inset, read once from a dimension
 * resource.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context, int spacingId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getDimension returns pixels as a float, and the cast truncates it, so 7.9 px becomes 7.
        spacing = (int) context.getResources().getDimension(spacingId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Top and bottom are not touched; neighbouring items in a horizontal list end up twice the
        // spacing apart.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
