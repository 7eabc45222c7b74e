/*
 * Copies attribution maps and view details field by field into a fresh Fresco
 * ControllerListener2.Extras through the static create. The class holds no state, and its only
 * instance comes from the private constructor.
 */
package attribution;

import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import com.facebook.fresco.ui.common.ControllerListener2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AttributionFactory {
	public static final AttributionFactory INSTANCE = new AttributionFactory();

	public static final ControllerListener2.Extras create(Map componentAttribution, Map shortcutAttribution, Map docsUiAttributes, Map dataAttributes, Rect hotSpot, String cursor, PointF tapXY, Map srcExtras, Object target, boolean scrollable, Uri uri) {
		Intrinsics.checkNotNullParameter(componentAttribution, "componentAttribution");
		Intrinsics.checkNotNullParameter(shortcutAttribution, "shortcutAttribution");
		ControllerListener2.Extras out = new ControllerListener2.Extras();
		// Without hotSpot, the viewport width and height keep the Extras defaults; a Rect(0, 0,
		// 200, 100) gives 200 by 100.
		if (hotSpot != null) {
			int tmp = hotSpot.width();
			out.viewportWidth = tmp;
			tmp = hotSpot.height();
			out.viewportHeight = tmp;
		}

		out.scaleType = cursor;
		// When tapXY is null, focusX and focusY are left at their defaults.
		if (tapXY != null) {
			out.focusX = tapXY.x;
			out.focusY = tapXY.y;
		}

		// The remaining values are assigned by reference as passed; of the maps, only
		// componentAttribution and shortcutAttribution are checked for null.
		out.callerContext = target;
		out.logWithHighSamplingRate = scrollable;
		out.mainUri = uri;
		out.datasourceExtras = docsUiAttributes;
		out.imageExtras = srcExtras;
		out.shortcutExtras = shortcutAttribution;
		out.componentExtras = componentAttribution;
		out.imageSourceExtras = dataAttributes;
		return out;

	}

	private AttributionFactory() {
	}
}
