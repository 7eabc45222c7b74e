/*
 * Pager that, once measured, derives a negative page margin and an offscreen page limit from its
 * width and a page width. The needsPageSetup flag makes onMeasure run this setup once per size,
 * and onSizeChanged sets the flag again. Clipping is off so overlapping neighbouring pages stay
 * drawn.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChoosePlansViewPager extends ViewPager {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int STABLE_FLAG = 8;

    /**
     * True until setup succeeds; a zero width or no children leaves it set, so a later measure
     * retries.
     */
    private boolean needsPageSetup = true;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ChoosePlansViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setClipChildren(false);
    }

    /* On tablets pages are narrower than the pager, so neighbouring pages are shown beside the current one. */
    private final void setUpPages() {
        if (this.needsPageSetup) {
            if (getChildCount() > 0) {
                int measuredWidth = getMeasuredWidth();
                int pageWidth;
                if (getResources().getBoolean(R.bool.isTablet)) {
                    pageWidth = getResources().getDimensionPixelSize(R.dimen.common_tablet_maximum_width) + 100;
                } else {
                    pageWidth = measuredWidth;
                }
                if (measuredWidth > 0) {
                    this.needsPageSetup = false;
                    // A negative margin equal to the width difference makes pages overlap: a
                    // measured width of 1000 and a page width of 700 give -300; on phones the
                    // difference is zero, so the margin is 0.
                    setPageMargin(-(measuredWidth - pageWidth));
                    // Keeps enough pages alive to fill the width plus one: 1000/700 rounds up to
                    // 2, giving 3; on phones 1 + 1 gives 2.
                    setOffscreenPageLimit(((int) Math.ceil((double) (((float) measuredWidth) / ((float) pageWidth)))) + 1);
                    requestLayout();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setUpPages();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.needsPageSetup = true;
    }

    public ChoosePlansViewPager(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With bit 2 of mask set, the attribute set is replaced by null; the one-argument
        // constructor always passes that bit.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public ChoosePlansViewPager(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }
}
