package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dashed rounded rectangle around a list row, shown while the row's item is being processed.
 */
public class DashRectangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean indeterminate;
    private float phase;
    private boolean finishAnimationRunning;
    private Function0<Unit> onFinishListener;

    public DashRectangleView(Context context) {
        this(context, null);
    }

    public DashRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFF8A8A8A);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float radius = 8 * getResources().getDisplayMetrics().density;
        if (indeterminate) {
            // The dashes run around the row while the work goes on.
            float density = getResources().getDisplayMetrics().density;
            phase = (phase + density) % (8 * density);
            paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, phase));
            postInvalidateOnAnimation();
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /** Whether the dashes move, for work whose end is not known. */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    /** Whether the dashes run for work still going on. */
    public boolean isInProgress() {
        return indeterminate;
    }

    /** Told once the finish animation, started by finishProgress, is over. */
    public void setOnFinishListener(Function0<Unit> onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public boolean isFinishAnimationRunning() {
        return finishAnimationRunning;
    }

    /** The work is done: the dashes stop and close up into a solid outline for a moment, then the listener is told. */
    public void finishProgress() {
        indeterminate = false;
        finishAnimationRunning = true;
        paint.setPathEffect(null);
        invalidate();
        postDelayed(() -> {
            finishAnimationRunning = false;
            float density = getResources().getDisplayMetrics().density;
            paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
            if (onFinishListener != null) {
                onFinishListener.invoke();
            }
        }, FINISH_ANIMATION_MS);
    }

    private static final long FINISH_ANIMATION_MS = 300L;
}
