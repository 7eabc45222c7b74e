/*
 * The constructor swaps ViewPager's private scroller for FixedDurationScroller by reflection. Both
 * touch callbacks check swipeLocked before delegating, so locking stops user drags while page
 * changes made from code still scroll.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import logging.ErrorLogger;

/**
 * ViewPager whose swipe handling can be locked and whose page scrolls use a fixed duration.
 */
public class ScrollableViewPager extends ViewPager {
    private boolean swipeLocked = false;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installFixedScroller();
    }

    /*
     * Replaces ViewPager's private scroller field via reflection with a fixed-duration Scroller.
     */
    private void installFixedScroller() {
        Field scrollerField;
        try {
            // The field is looked up on ViewPager.class because it is private there. If it is
            // missing or cannot be set, the exception is printed and the pager keeps its own
            // scroller.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lockSwipe() {
        swipeLocked = true;
    }

    public void unlockSwipe() {
        swipeLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When the lock is on, the base class is never consulted, so the pager never
            // intercepts a drag and its children keep receiving the events.
            return !swipeLocked && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base interception is logged and treated as no
            // interception, so it does not propagate out of touch dispatch.
            ErrorLogger.INSTANCE.logException(e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }

    public class FixedDurationScroller extends Scroller {

        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll takes 500 ms, whatever duration the caller passes, with the
            // DecelerateInterpolator easing set in the constructor.
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
