/*
 * Image view whose height follows the screen's proportions. onMeasure lets the base class measure,
 * keeps the measured width and sets the height to that width divided by the display's
 * long-to-short side ratio, then calls the onMeasured hook. getTerminalWidth and getTerminalHeight
 * return the measured size minus padding, so they are meaningful only after a measure pass.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PreviewConnectionImageView extends AppCompatImageView {
    public PreviewConnectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewConnectionImageView(Context context) {
        super(context);
    }

    public PreviewConnectionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty hook that runs after the final size is set, so an override can read the padded size.
     */
    protected void onMeasured() {
    }

    public int getTerminalHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getTerminalWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Long side over short side of the display, so the ratio is at least 1 and is the same in
        // portrait and landscape.
        float deviceAspectRatio = (float) Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels) /
                Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        // Example: a 1080 by 2340 display gives 2340 / 1080 ≈ 2.167, and a measured width of 600
        // gives 600 / 2.167 ≈ 276.9, truncated to a height of 276.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / deviceAspectRatio));
        onMeasured();
    }
}
