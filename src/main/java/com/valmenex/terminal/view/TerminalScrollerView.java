/*
 * Draws a thin vertical scroll indicator for a terminal session's screen and fades it out over
 * repeated redraws. Each onDraw maps the screen's visible rows and scroll offset onto the view
 * height, draws a translucent track and a stronger thumb in one colour, and lowers both alphas by
 * one step. Until both alphas reach zero it schedules another redraw 100 ms later, so one
 * invalidate starts a fade loop that ends by itself; resetFade restores full alpha and starts it
 * again.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.terminal.Screen;

import terminal.TerminalSession;

/**
 * Simple vertical scroll bar view for a terminal session.
 */
public class TerminalScrollerView extends View {

    private int color = Color.GRAY;
    /**
     * The starting alphas 51 and 153 are repeated in resetFade; with steps of 1 and 3, both reach
     * 0 on the same, 51st, call of stepFade, about 5 s of 100 ms redraws.
     */
    private int trackAlpha = 51;
    private int thumbAlpha = 153;
    private int thumbFadeMultiplier = 3;
    private int trackFadeStep = 1;
    private float inset = 10;
    private TerminalSession session;
    private float density;
    private Paint thumbPaint = new Paint();
    private Paint trackPaint = new Paint();

    public TerminalScrollerView(Context context) {
        super(context);
        initDensity();
    }

    private void drawTrack(Canvas canvas, float width, float height) {
        int trackColor = Color.argb(
                trackAlpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
        trackPaint.setColor(trackColor);
        // Moves the origin to the track's top-left corner, inset from the right and top edges;
        // drawThumb is called next and draws in these translated coordinates, so the two calls
        // must stay in this order.
        canvas.translate(getWidth() - width - inset, inset);
        canvas.drawRect(0, 0, width, height - inset * 2, trackPaint);
    }

    private void drawThumb(Canvas canvas, float width, float top, float height) {
        int thumbColor = Color.argb(
                thumbAlpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
        thumbPaint.setColor(thumbColor);
        canvas.drawRect(0, top, width, top + height - inset * 2, thumbPaint);
    }

    /**
     * Lowers the track and thumb alpha by one fade step, returning true once both are fully transparent.
     */
    private boolean stepFade() {
        if (trackAlpha > 0)
            trackAlpha -= trackFadeStep;
        else
            trackAlpha = 0;
        if (thumbAlpha > 0)
            thumbAlpha -= trackFadeStep * thumbFadeMultiplier;
        else
            thumbAlpha = 0;
        if (thumbAlpha == 0 && trackAlpha == 0)
            return true;
        return false;
    }

    private void initDensity() {
        density = getResources().getDisplayMetrics().density;
    }

    public void resetFade() {
        trackAlpha = 51;
        thumbAlpha = 153;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (session == null || session.getScreen() == null)
            return;

        Screen screen = session.getScreen();
        float viewHeight = screen.getRowCount();
        float fullHeight = screen.getMaxScrollOffset() + viewHeight;
        float topOffset = screen.getScrollOffset();
        float heightOffset = getMeasuredHeight();
        // Example: 24 visible rows, a max scroll offset of 76, an offset of 50 and a 500 px view
        // give 100 rows in all, a thumb top of 250 px and a thumb height of 120 px.
        float thumbTop = topOffset * heightOffset / fullHeight;
        float thumbHeight = viewHeight * heightOffset / fullHeight;
        // Both branches draw the same frame; only the final, fully transparent frame skips
        // scheduling another redraw.
        if (stepFade()) {
            drawTrack(canvas, 5.0F, heightOffset);
            drawThumb(canvas, 5.0F, thumbTop, thumbHeight);
        } else {
            drawTrack(canvas, 5.0F, heightOffset);
            drawThumb(canvas, 5.0F, thumbTop, thumbHeight);
            postInvalidateDelayed(100);
        }
    }

    public void setTerminalSession(TerminalSession session) {
        this.session = session;
    }

    public TerminalScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDensity();
    }

    public TerminalScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDensity();
    }
}
