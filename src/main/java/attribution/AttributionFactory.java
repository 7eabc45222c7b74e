package attribution;

import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionFactory {
	public static final AttributionFactory INSTANCE = new AttributionFactory();

	/**
	 * Only the first two maps must be non-null. The maps are stored as the same references, so
	 * later changes to them show through.
	 */
	public static final w8.b_2.a_2 create(Map componentAttribution, Map shortcutAttribution, Map docsUiAttributes, Map dataAttributes, Rect hotSpot, String cursor, PointF tapXY, Map srcExtras, Object target, boolean scrollable, Uri uri) {
		Intrinsics.checkNotNullParameter(componentAttribution, "componentAttribution");
		Intrinsics.checkNotNullParameter(shortcutAttribution, "shortcutAttribution");
		w8.b_2.a_2 out = new w8.b_2.a_2();
		// Only the hotSpot's width and height are kept, not its position.
		if (hotSpot != null) {
			int tmp = hotSpot.width();
			out.h = tmp;
			tmp = hotSpot.height();
			out.i = tmp;
		}

		out.j = cursor;
		// When tapXY is null, k and l are left at their defaults.
		if (tapXY != null) {
			out.k = tapXY.x;
			out.l = tapXY.y;
		}

		out.f = target;
		out.m = scrollable;
		out.g = uri;
		out.c = docsUiAttributes;
		out.d = srcExtras;
		out.b = shortcutAttribution;
		out.a = componentAttribution;
		out.e = dataAttributes;
		return out;

	}

	private AttributionFactory() {
	}
}
