package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a circle or rounded-rectangle outline.
 */
public abstract class ViewOutlines {

	public static final void setCircleOutline(View view, final int i) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view2, Outline outline) {
				Intrinsics.checkNotNullParameter(view2, "view");
				Intrinsics.checkNotNullParameter(outline, "outline");
				int i2 = i;
				// Insets the oval by the given amount on every side, e.g. 4 on a 100x100 view
				// gives an oval from 4 to 96.
				outline.setOval(i2, i2, view2.getMeasuredWidth() - i, view2.getMeasuredHeight() - i);
			}
		});
		// Without clipping, the outline would only shape the shadow, not the drawn content.
		view.setClipToOutline(true);
	}

	/** The circle with no inset, the form Kotlin callers use. */
	public static void setCircleOutline(View view) {
		setCircleOutline(view, 0);
	}

	public static void setCircleOutline$default(View view, int i, int mask, Object marker) {
		// Bit 0 of the mask means the inset was omitted, so it defaults to 0.
		setCircleOutline(view, (mask & 1) != 0 ? 0 : i);
	}

	public static final void setRoundedOutline(View view, final float radius) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view2, Outline outline) {
				Intrinsics.checkNotNullParameter(view2, "view");
				Intrinsics.checkNotNullParameter(outline, "outline");
				// Uses measured size, so the outline is only correct once the view has been
				// measured.
				outline.setRoundRect(0, 0, view2.getMeasuredWidth(), view2.getMeasuredHeight(), radius);
			}
		});
		view.setClipToOutline(true);
	}
}
