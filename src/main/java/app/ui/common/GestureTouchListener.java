/*
 * Turns raw touch events on a view into single-tap, double-tap, long-press and four-direction
 * swipe callbacks. onTouch forwards each non-null event to a GestureDetector built in the
 * constructor, whose inner callback object classifies the gesture and calls the matching hook
 * method. The hooks do nothing here, so subclasses override only the gestures they care about.
 */
package app.ui.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GestureTouchListener implements View.OnTouchListener {

    public static final Companion Companion = new Companion(null);
    public static final int MAX_DEPTH = 8;

    private final GestureDetector detector;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    private final class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

        public GestureCallbacks() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            GestureTouchListener.this.onDoubleTap2();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Returning true claims the down event, so onTouch reports it as consumed and the view
            // keeps delivering the rest of the gesture, which the detector needs to recognise
            // flings and long presses.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e2, "e2");
            try {
                // When e1 is null the start point is taken as 0, so the displacement is simply
                // e2's coordinates.
                float diffY = e2.getY() - (e1 != null ? e1.getY() : 0.0f);
                float diffX = e2.getX() - (e1 != null ? e1.getX() : 0.0f);
                // Horizontal wins only when strictly larger, so ties fall to the vertical branch.
                // Example: diffX=150, diffY=-40, velocityX=300 gives onSwipeRight, while the same
                // move with velocityX=80 fails the 100 threshold and reports nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (diffX > 0.0f) {
                            GestureTouchListener.this.onSwipeRight();
                        } else {
                            GestureTouchListener.this.onSwipeLeft();
                        }
                        // Every path returns false, even after reporting a swipe, so the fling is
                        // never marked as handled.
                        return false;
                    }
                    return false;
                } else if (Math.abs(diffY) > 100.0f && Math.abs(velocityY) > 100.0f) {
                    if (diffY > 0.0f) {
                        GestureTouchListener.this.onSwipeDown();
                    } else {
                        GestureTouchListener.this.onSwipeUp();
                    }
                    return false;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            GestureTouchListener.this.onLongPress2();
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            GestureTouchListener.this.onSingleTap();
            return super.onSingleTapUp(e);
        }
    }

    public GestureTouchListener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.detector = new GestureDetector(context, new GestureCallbacks());
    }

    public void onSingleTap() {
    }

    public void onDoubleTap2() {
    }

    public void onLongPress2() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event != null) {
            // A null event returns false without reaching the detector.
            return this.detector.onTouchEvent(event);
        }
        return false;
    }
}
