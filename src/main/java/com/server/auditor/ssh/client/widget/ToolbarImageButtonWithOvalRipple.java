/*
 * Image view for toolbar buttons that, each time it is attached to a window, passes itself and the
 * back_button_ripple_padding dimension in pixels to ViewOutlines.setCircleOutline. The shorter
 * constructors go through the mask constructor to the three-argument one, which adds only a
 * context null check.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.server.auditor.ssh.client.R;

import app.ui.ViewOutlines;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarImageButtonWithOvalRipple extends AppCompatImageView {
    public ToolbarImageButtonWithOvalRipple(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ToolbarImageButtonWithOvalRipple(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ToolbarImageButtonWithOvalRipple(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
        // one-argument constructor passes 6 and the two-argument one passes 4.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ToolbarImageButtonWithOvalRipple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewOutlines.setCircleOutline(this, getResources().getDimensionPixelSize(R.dimen.back_button_ripple_padding));
    }
}
