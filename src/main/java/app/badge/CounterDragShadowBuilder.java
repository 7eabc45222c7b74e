/*
 * Draws a drag shadow from a view and, when more than one item is being dragged, adds a red
 * circular counter badge showing that number near the view's right edge. The constructor reads the
 * badge offsets, radius and text size from dimension resources once. onProvideShadowMetrics sizes
 * the shadow to the view and moves the touch point down by a fixed offset. onDrawShadow paints the
 * view and then the badge on top of it.
 */
package app.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class CounterDragShadowBuilder extends View.DragShadowBuilder {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Point touchPoint;
    private final float touchShiftY;
    private final float circleShiftX;
    private final float circleShiftY;
    private final float circleRadius;

    private int count;

    public CounterDragShadowBuilder(View view, int count, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
        badgePaint = new Paint();
        textPaint = new Paint();
        touchShiftY = getView().getContext().getResources().getDimension(R.dimen.touch_point_shift_y);
        circleShiftX = getView().getContext().getResources().getDimension(R.dimen.counter_circle_shift_x);
        circleShiftY = getView().getContext().getResources().getDimension(R.dimen.counter_circle_shift_y);
        circleRadius = getView().getContext().getResources().getDimension(R.dimen.counter_circle_radius);

        // Counts of one or less leave the field at its default of zero, so onDrawShadow draws no
        // badge for them.
        if (count > 1) {
            this.count = count;
        }

        badgePaint.setColor(Color.RED);
        badgePaint.setAntiAlias(true);

        textPaint.setTextSize(getView().getContext().getResources().getDimension(R.dimen.counter_text_size));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The view itself is drawn first so the badge is painted over it.
        super.onDrawShadow(canvas);

        if (count > 1) {
            String text = String.valueOf(count);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            canvas.drawCircle(getView().getWidth() - circleShiftX, circleShiftY, circleRadius, badgePaint);
            // The text is centred on the circle: x moves left by half the measured width and the
            // baseline drops by half the height; textWidth / 2 is integer division, so a width of
            // 15 shifts it by 7.
            canvas.drawText(text, getView().getWidth() - circleShiftX - textWidth / 2, circleShiftY + textHeight / 2f, textPaint);
        }
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        Intrinsics.checkNotNullParameter(outShadowSize, "size");
        Intrinsics.checkNotNullParameter(outShadowTouchPoint, "touch");
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);

        outShadowSize.set(getView().getWidth(), getView().getHeight());
        // The anchor is the caller's point lowered by touchShiftY and truncated to an int; for
        // example, y 40 with a shift of 12.5 gives 52.
        outShadowTouchPoint.set(touchPoint.x, (int) (touchPoint.y + touchShiftY));
    }
}
