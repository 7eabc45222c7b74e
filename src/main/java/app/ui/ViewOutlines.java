/*
 * Clips views to a circle or a rounded rectangle by installing an outline provider and turning on
 * outline clipping. The shape is rebuilt from the view's measured size whenever the outline is
 * requested.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public abstract class ViewOutlines {

	public static final void setCircleOutline(View view, final int inset) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View outlinedView, Outline outline) {
				Intrinsics.checkNotNullParameter(outlinedView, "view");
				Intrinsics.checkNotNullParameter(outline, "outline");
				int topLeft = inset;
				// The inset shrinks the oval on every side, e.g. a 100 by 80 view with inset 4
				// gives an oval from (4,4) to (96,76).
				outline.setOval(topLeft, topLeft, outlinedView.getMeasuredWidth() - inset, outlinedView.getMeasuredHeight() - inset);
			}
		});
		view.setClipToOutline(true);
	}

	/** The circle with no inset, the form Kotlin callers use. */
	public static void setCircleOutline(View view) {
		setCircleOutline(view, 0);
	}

	public static void setCircleOutline$default(View view, int inset, int mask, Object marker) {
		// Mask bit 1 means the inset was omitted, giving 0.
		setCircleOutline(view, (mask & 1) != 0 ? 0 : inset);
	}

	public static final void setRoundedOutline(View view, final float radius) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View outlinedView, Outline outline) {
				Intrinsics.checkNotNullParameter(outlinedView, "view");
				Intrinsics.checkNotNullParameter(outline, "outline");
				// The corner radius is in pixels and spans the full measured size.
				outline.setRoundRect(0, 0, outlinedView.getMeasuredWidth(), outlinedView.getMeasuredHeight(), radius);
			}
		});
		view.setClipToOutline(true);
	}
}
