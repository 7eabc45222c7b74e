package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;

import theme.ThemeAttributes;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper function to apply standard refresh colors to SwipeRefreshLayout.
 */
public abstract class SwipeRefreshColorsKt {
    /**
     * Applies standard swipe-refresh colors and background using resolved theme attributes.
     */
    public static final void applyRefreshColors(SwipeRefreshLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<this>");
        // Each attribute is resolved to a resource id, not a color value, because the setters
        // below take resource ids; the layout's own context decides which theme supplies them.
        int col1 = ThemeAttributes.resolveResourceId(layout.getContext(), R.attr.swipe_refresh_color_1);
        int col2 = ThemeAttributes.resolveResourceId(layout.getContext(), R.attr.swipe_refresh_color_2);
        int bg = ThemeAttributes.resolveResourceId(layout.getContext(), R.attr.swipe_refresh_background_color);

        // Two colors are given, so the spinner alternates between them while the refresh runs.
        layout.setColorSchemeResources(col1, col2);
        layout.setProgressBackgroundColorSchemeResource(bg);
    }
}
