/*
 * Frame layout that paints a filled tab shape behind its children. Sizes come from the
 * TerminalTabLayout styleable, defaulting to a 12 dp corner radius and a 2 dp stroke width.
 * onSizeChanged keeps tabBounds inset horizontally by the stroke width, and onDraw fills a path
 * built from those bounds. generateLayoutParams widens inflated children's side margins by the
 * same stroke width so they sit inside the shape. The selected state flares the bottom corners
 * outward.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.ScreenMetrics;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalTabLayout extends FrameLayout {
    public static final TerminalTabLayout.Companion Companion = new TerminalTabLayout.Companion(null);
    public static final int DEFAULT_TAB_PADDING;
    private int cornerRadius;
    private final Paint fillPaint;
    private int strokeWidth;
    private final Path tabPath;
    /**
     * Recomputed on every size change; its edges stay at zero until the first onSizeChanged.
     */
    private final RectF tabBounds;

    public TerminalTabLayout(Context context) {
        this(context, (AttributeSet)null, 0, 0, 14, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TerminalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TerminalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final void drawTabShape(Canvas canvas) {
        this.tabPath.reset();
        RectF bounds;
        float x;
        float y;
        if (this.isSelected()) {
            bounds = this.tabBounds;
            x = bounds.left;
            y = bounds.top;
            Path path = this.tabPath;
            // Top-left corner: a quarter arc of radius cornerRadius running from the left edge to
            // the top edge.
            path.arcTo(x, y, x + (float)(this.cornerRadius * 2), y + (float)(this.cornerRadius * 2), 180.0F, 90.0F, false);
            bounds = this.tabBounds;
            x = bounds.right;
            y = bounds.top;
            path.arcTo(x - (float)(this.cornerRadius * 2), y, x, y + (float)(this.cornerRadius * 2), 270.0F, 90.0F, false);
            bounds = this.tabBounds;
            x = bounds.right;
            y = bounds.bottom;
            // Bottom-right foot: an arc of radius strokeWidth from (right, bottom - strokeWidth)
            // out to (right + strokeWidth, bottom), so the shape flares into the side gutter.
            path.arcTo(x, y - (float)(this.strokeWidth * 2), x + (float)(this.strokeWidth * 2), y, 180.0F, -90.0F, false);
            bounds = this.tabBounds;
            x = bounds.left;
            y = bounds.bottom;
            // The bottom-left foot mirrors it, from (left - strokeWidth, bottom) up to (left,
            // bottom - strokeWidth). Example: a width of 100 px and a strokeWidth of 4 px give
            // bounds 4 to 96, and the selected shape's bottom spans 0 to 100.
            path.arcTo(x - (float)(this.strokeWidth * 2), y - (float)(this.strokeWidth * 2), x, y, 90.0F, -90.0F, false);
            path.close();
        } else {
            bounds = this.tabBounds;
            x = bounds.left;
            y = bounds.top;
            Path path = this.tabPath;
            path.arcTo(x, y, x + (float)(this.cornerRadius * 2), y + (float)(this.cornerRadius * 2), 180.0F, 90.0F, false);
            bounds = this.tabBounds;
            x = bounds.right;
            y = bounds.top;
            path.arcTo(x - (float)(this.cornerRadius * 2), y, x, y + (float)(this.cornerRadius * 2), 270.0F, 90.0F, false);
            bounds = this.tabBounds;
            // Unselected tabs drop straight down to square bottom corners at the inset bounds.
            path.lineTo(bounds.right, bounds.bottom);
            bounds = this.tabBounds;
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }

        canvas.drawPath(this.tabPath, this.fillPaint);
    }

    private final void updateBounds(int width, int height) {
        RectF bounds = this.tabBounds;
        // Left and right are inset by strokeWidth, which leaves a gutter on each side for the
        // selected tab's feet; top and bottom use the full height.
        bounds.left = (float)this.strokeWidth;
        bounds.top = 0.0F;
        bounds.right = (float)(width - this.strokeWidth);
        bounds.bottom = (float)height;
    }

    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The shape is drawn first, so the layout's own drawing lands on top of it.
        this.drawTabShape(canvas);
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.updateBounds(width, height);
    }

    public final int getTabColor() {
        return this.fillPaint.getColor();
    }

    public final void setTabColor(int color) {
        this.fillPaint.setColor(color);
        // A redraw is needed because the color is read only inside onDraw.
        this.invalidate();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        FrameLayout.LayoutParams params = super.generateLayoutParams(attrs);
        // Adds strokeWidth to the left and right margins of each child whose params come from XML
        // attributes, so those children line up with the inset tab bounds.
        params.setMargins(params.leftMargin + this.strokeWidth, params.topMargin, params.rightMargin + this.strokeWidth, params.bottomMargin);
        Intrinsics.checkNotNull(params);
        return params;
    }

    public TerminalTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved edges.
        this.fillPaint = new Paint(1);
        this.tabPath = new Path();
        this.tabBounds = new RectF();
        // The defaults are assigned first so they act as fallbacks when the styled attributes are
        // absent.
        this.cornerRadius = ScreenMetrics.dpToPx(12);
        this.strokeWidth = ScreenMetrics.dpToPx(2);
        // Without this, the layout would skip onDraw and the tab shape would never be painted.
        this.setWillNotDraw(false);
        int[] styleableAttrs = R.styleable.TerminalTabLayout;
        Intrinsics.checkNotNullExpressionValue(styleableAttrs, "TerminalTabLayout");
        // defStyleAttr and defStyleRes are passed, so styles and themes can also override the
        // defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(s\u2026efStyleAttr, defStyleRes)");
        int color = -12303292;
        // Styleable indices as read here: 0 is the stroke width, 1 the color and 2 the corner
        // radius.
        color = array.getColor(1, color);
        this.cornerRadius = array.getDimensionPixelSize(2, this.cornerRadius);
        this.strokeWidth = array.getDimensionPixelSize(0, this.strokeWidth);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(color);
        // Recycling releases the TypedArray, so it must come after the last read.
        array.recycle();
    }

    public TerminalTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2, 4 and 8 replace attrs with null and defStyleAttr and defStyleRes with 0;
        // the public constructors pass 14, 12 and 8.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    static {
        DEFAULT_TAB_PADDING = 8;
    }
}
