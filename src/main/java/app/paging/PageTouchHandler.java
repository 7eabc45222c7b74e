/*
 * Turns touch events on a view into commands on a PageNavigator. While enabled, onTouch maps a
 * one-finger drag past 75 px to one arrow move per touch, repeats that arrow from a hold timer
 * while the finger stays down, maps a two-finger drag on both pointers to page up, page down, home
 * or end, and forwards spacing changes as pinch scales. While disabled with pass-through set,
 * handlePassThrough handles pinch itself and feeds a GestureDetector whose scroll and fling
 * callbacks reach the navigator in whole steps from toScrollSteps. Per-touch flags are set on DOWN
 * and reset on UP or CANCEL, so MOVE relies on DOWN coming first.
 */
package app.paging;

import android.content.Context;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import app.analytics.Analytics;
import app.navigation.NavigationListener;

public class PageTouchHandler implements View.OnTouchListener {

    private PageNavigator pager;
    private TouchMode touchMode;
    /**
     * Two-finger positions at the second finger's down or at the last fired two-finger command;
     * travel is measured from here, so one long drag can fire the same command again.
     */
    private PointF startPoint1 = new PointF();
    private PointF startPoint2 = new PointF();
    private PointF point1 = new PointF();
    private PointF point2 = new PointF();
    private float currentX;
    private float currentY;
    /**
     * Where the first finger touched down; the 10 px tap and 75 px swipe thresholds are measured
     * from here, not from the previous move.
     */
    private float downX;
    private float downY;
    private Handler handler = new Handler();
    private int scrollDelay = 10;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Last accepted spacing between two pointers and the base of the pinch scale; it is replaced
     * on each second-pointer down and after each forwarded pinch.
     */
    private float pinchDistance = 1.0F;
    private NavigationListener listener;
    private CountDownTimer holdTimer;
    /**
     * Lets only the first swipe of a touch move the pager; cleared when a swipe fires and set
     * again on UP or CANCEL.
     */
    private boolean canTurnPage;
    private float density;
    private boolean swiping;
    /**
     * Updated on every move past the swipe threshold even after canTurnPage is cleared, so a held
     * drag that crosses back past the down point repeats the other way.
     */
    private ScrollDirection direction;
    private long tickInterval;
    /**
     * Latches once a pinch leaves the 0.7 to 1.3 scale band; while set, each further spacing
     * change is forwarded and two-finger swipes are not checked.
     */
    private boolean zooming = false;
    /**
     * Scroll distance that makes one step in toScrollSteps.
     */
    private float sensitivity;
    private Context context;
    /**
     * Distance carried between toScrollSteps calls; lastScrollDelta keeps the previous input so a
     * change of sign can clear it.
     */
    private float scrollRemainder = 0.0F;
    private float lastScrollDelta = 0.0F;
    private int scrollDelta;
    /**
     * Set once a swipe fires; it stops tap tracking on later moves and makes UP report the event
     * as handled.
     */
    private boolean gestureConsumed;
    private boolean tapCandidate;
    /**
     * Set when a second pointer lands and kept until UP or CANCEL, so one-finger handling stays
     * off even after one finger lifts.
     */
    private boolean multiTouch;
    private boolean tapEnabled;
    private boolean passThrough;

    private boolean enabled;

    /**
     * Scroller Y already turned into steps during a fling; it starts at 0 to match flingStartY.
     */
    private int lastFlingY = 0;

    private Runnable flingRunnable = new Runnable() {

        @Override
        public void run() {
            // computeScrollOffset returns false once the fling ends, and the runnable then stops
            // reposting itself.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int diff = toScrollSteps(y - lastFlingY);
                lastFlingY = y;
                // A sub-step change is carried in the scroll remainder and added to later
                // movement on the next poll.
                if (diff == 0) {
                    handler.postDelayed(this, scrollDelay);
                    return;
                }
                // Negated because scroller coordinates move with the finger while GestureDetector
                // scroll distances are previous minus current, so both paths scroll the same way.
                pager.onScroll(-diff, true);

                lastFlingY = scroller.getCurrY();

                handler.postDelayed(this, scrollDelay);
            }
        }
    };
    private int flingStartX = 0;
    private int flingStartY = 0;

    public PageTouchHandler(PageNavigator pager, Context context, NavigationListener listener, float density,
            float sensitivity) {
        this.pager = pager;
        this.listener = listener;
        this.density = density;
        this.sensitivity = sensitivity;
        // Context must be stored before init, which builds the Scroller from it.
        this.context = context;
        init();
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two pointers; pointers at (0,0) and
     * (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void stopFling() {
        handler.removeCallbacks(flingRunnable);
    }

    // Converts a scroll distance into whole scroll steps, carrying the leftover distance.
    private int toScrollSteps(float f) {
        // A change of direction first drops the carried distance.
        updateScrollRemainder(f);
        // With sensitivity 10: f=4 gives ticks 0.4, returns 0 and carries 4; then f=6 gives acc
        // 10, ticks 1.0, returns 1 and the carry drops back to 0.
        float acc = f + scrollRemainder;
        float ticks = acc / sensitivity;

        // The carry grows by f before the checks, so a result of 0 keeps the whole distance for
        // the next call.
        scrollRemainder += f;

        if (Math.abs(ticks) <= 0.9F) {
            return 0;
        }

        // Between 0.9 and 1.1 steps gives exactly one step in the sign of the movement.
        if (0.9F < Math.abs(ticks) && Math.abs(ticks) < 1.1F) {
            scrollRemainder -= sensitivity * ticks;
            ticks = Math.signum(ticks) * 1.0F;
            return (int) ticks;
        }

        // Larger moves round to the nearest step while the carry drops by the unrounded amount:
        // with sensitivity 10 and no carry, f=25 gives ticks 2.5, returns 3 and carries 0.
        scrollRemainder -= sensitivity * ticks;
        return Math.round(ticks);
    }

    private void updateScrollRemainder(float f) {
        // A zero input matches neither branch but still overwrites lastScrollDelta, so the call
        // after it never resets the carry.
        if (f > 0 && lastScrollDelta < 0.0F) {
            scrollRemainder = 0.0F;
        } else if (f < 0 && lastScrollDelta > 0.0F) {
            scrollRemainder = 0.0F;
        }
        lastScrollDelta = f;
    }

    private void init() {
        // Touches start enabled, so the pass-through path is used only after setEnabled(false).
        tickInterval = 100;
        canTurnPage = true;
        swiping = false;
        tapCandidate = true;
        tapEnabled = true;
        setEnabled(true);
        scroller = new Scroller(context.getApplicationContext());
    }

    private boolean handlePassThrough(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_DOWN:
            // Only the second finger landing starts a pinch here; other pointer counts fall
            // through to the gesture detector.
            if (event.getPointerCount() == 2) {
                try {
                    // Kept in the same raw units as the spacing compared against in handlePinch.
                    pinchDistance = spacing(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Below 30 px the mode is left as it was; zooming is cleared so the new pinch must
                // leave the scale band again before it is forwarded.
                if (pinchDistance > 30F) {
                    touchMode = TouchMode.ZOOM;
                    zooming = false;
                }
                return false;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            touchMode = TouchMode.NONE;
            zooming = false;
            break;

        case MotionEvent.ACTION_MOVE:
            // In zoom mode moves skip the gesture detector, so no scroll steps happen during a
            // pinch.
            if (touchMode == TouchMode.ZOOM) {
                handlePinch(event);
                return true;
            }
            break;
        }

        // Built on first use and only on this path, so the scroll and fling callbacks act only in
        // pass-through mode.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
        }
        gestureDetector.onTouchEvent(event);

        return false;
    }

    private boolean handlePinch(MotionEvent event) {
        // Changes of 10 px or less are ignored and not consumed.
        if (event.getPointerCount() == 2) {
            float newDist = spacing(event);
            if (Math.abs(newDist - pinchDistance) > 10.0F) {
                float scale = newDist / pinchDistance;
                // From a 100 px base: 120 gives 1.2, consumed but not forwarded, base kept; 140
                // gives 1.4, latches zooming, forwards 1.4 and rebases to 140; then 152 forwards
                // about 1.09.
                if (scale > 1.3D || scale < 0.7D || zooming) {
                    zooming = true;
                    pager.onPinch(scale);
                    pinchDistance = newDist;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes effect on the next DOWN, since a running timer keeps the interval it was built with.
     */
    public void setTickInterval(int interval) {
        tickInterval = interval;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!isEnabled()) {
            if (passThrough) {
                return handlePassThrough(event);
            }
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            tapCandidate = true;
            downX = event.getX();
            downY = event.getY();
            // Repeats while the finger is held after a swipe. Vertical directions repeat on every
            // 5th tick. Horizontal directions repeat on every tick after the 5th. The long
            // duration makes it run until it is cancelled on UP, CANCEL, a new DOWN or a second
            // pointer.
            if (holdTimer != null) {
                holdTimer.cancel();
            }
            // Rebuilt on each DOWN with its count at zero; with the default 100 ms interval,
            // vertical repeats come about every 500 ms and horizontal ones every 100 ms from about
            // half a second after the swipe.
            holdTimer = new CountDownTimer(1000000L, tickInterval) {
                int ticks = 0;

                @Override
                public void onTick(long arg0) {
                    if (swiping) {
                        ticks++;
                        if (direction == ScrollDirection.BottomToTop) {
                            if (ticks % 5 == 0) {
                                pager.onArrowUp();
                            }
                        }

                        if (direction == ScrollDirection.TopToBottom) {
                            if (ticks % 5 == 0) {
                                pager.onArrowDown();
                            }
                        }

                        if (direction == ScrollDirection.LeftToRight) {
                            if (ticks > 5) {
                                pager.onArrowRight();
                            }
                        }

                        if (direction == ScrollDirection.RightToLeft) {
                            if (ticks > 5) {
                                pager.onArrowLeft();
                            }
                        }
                    } else {
                        // Counting restarts while swiping is off, so the delay before repeats runs
                        // from the swipe, not from DOWN.
                        ticks = 0;
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            holdTimer.start();
            gestureConsumed = false;
            return false;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            tapCandidate = false;
            if (holdTimer != null) {
                holdTimer.cancel();
                holdTimer = null;
            }
            canTurnPage = true;
            swiping = false;
            // A touch that used two fingers or fired a swipe is reported as handled on UP, which
            // keeps the view's own handling from seeing its release.
            if (multiTouch) {
                multiTouch = false;
                return true;
            }
            if (gestureConsumed) {
                return true;
            }
            return false;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Start points are set only when exactly two pointers are down, and the hold timer
            // stops so no repeat runs during a two-finger gesture.
            if (event.getPointerCount() == 2) {
                if (holdTimer != null) {
                    holdTimer.cancel();
                    holdTimer = null;
                }
                startPoint1.x = event.getX(0);
                startPoint1.y = event.getY(0);
                startPoint2.x = event.getX(1);
                startPoint2.y = event.getY(1);
                multiTouch = true;
                tapCandidate = false;
            }
            try {
                pinchDistance = spacing(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Spacing is remeasured from pointers 0 and 1 on every added pointer; zooming is not
            // cleared here but on POINTER_UP.
            if (pinchDistance > 30F) {
                touchMode = TouchMode.ZOOM;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            touchMode = TouchMode.NONE;
            zooming = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() == 2) {
                point1.x = event.getX(0);
                point1.y = event.getY(0);
                point2.x = event.getX(1);
                point2.y = event.getY(1);
                if (!zooming) {
                    float dx1 = startPoint1.x - point1.x;
                    float dx2 = startPoint2.x - point2.x;
                    float dy1 = startPoint1.y - point1.y;
                    float dy2 = startPoint2.y - point2.y;
                    boolean processed = true;
                    // Both fingers must pass 75 px times density on the same axis, 150 px at
                    // density 2; vertical travel is checked first.
                    if (Math.abs(dy1) > density * 75F && Math.abs(dy2) > density * 75F) {
                        // dy is start minus current, so both fingers moving up gives page up and
                        // both moving down gives page down.
                        if (dy1 > 0 && dy2 > 0) {
                            pager.onPageUp();
                            startPoint1.set(point1);
                            startPoint2.set(point2);
                            if (listener != null) {
                                listener.onNavigate("Page Up");
                            }
                        } else if (dy1 < 0 && dy2 < 0) {
                            pager.onPageDown();
                            startPoint1.set(point1);
                            startPoint2.set(point2);
                            if (listener != null) {
                                listener.onNavigate("Page Down");
                            }
                        } else {
                            // Fingers moving apart on this axis fall through to pinch handling.
                            processed = false;
                        }
                    } else if (Math.abs(dx1) > density * 75F && Math.abs(dx2) > density * 75F) {
                        // Both fingers moving left gives home; both moving right gives end.
                        if (dx1 > 0 && dx2 > 0) {
                            pager.onHome();
                            startPoint1.set(point1);
                            startPoint2.set(point2);
                            if (listener != null) {
                                listener.onNavigate("Home");
                            }
                        } else if (dx1 < 0 && dx2 < 0) {
                            pager.onEnd();
                            startPoint1.set(point1);
                            startPoint2.set(point2);
                            if (listener != null) {
                                listener.onNavigate("End");
                            }
                        } else {
                            processed = false;
                        }
                    } else {
                        processed = false;
                    }
                    if (processed) {
                        return true;
                    }
                }
                // With two pointers, a move not used by pinch is swallowed by the multiTouch check
                // below.
                if (touchMode == TouchMode.ZOOM && handlePinch(event)) {
                    return true;
                }
            }
            if (multiTouch) {
                return true;
            }
            currentX = event.getX();
            currentY = event.getY();

            if (!gestureConsumed) {
                // Until a swipe fires, the touch stays a tap only while within 10 px of the down
                // point on both axes.
                if (Math.abs(currentX - downX) < 10 && Math.abs(currentY - downY) < 10) {
                    tapCandidate = true;
                } else {
                    tapCandidate = false;
                }
            }

            float changeX = downX - currentX; // if dragged right, negative
            float changeY = downY - currentY; // if dragged down, negative
            // The one-finger threshold is 75 raw pixels, not scaled by density; horizontal travel
            // is checked first and wins when both axes pass.
            if (Math.abs(changeX) > 75) {
                swiping = true;

                if (changeX < 0) {
                    // Only the first crossing in a touch moves the pager; later ones update
                    // direction and still return true.
                    if (canTurnPage) {
                        pager.onArrowRight();
                        if (listener != null) {
                            Analytics.getInstance().logSwipeRight();
                            listener.onNavigate("Right");
                        }
                    }
                    canTurnPage = false;
                    direction = ScrollDirection.LeftToRight;
                    gestureConsumed = true;
                    return true;
                } else if (changeX > 0) {
                    if (canTurnPage) {
                        pager.onArrowLeft();
                        if (listener != null) {
                            Analytics.getInstance().logSwipeLeft();
                            listener.onNavigate("Left");
                        }
                    }
                    canTurnPage = false;
                    direction = ScrollDirection.RightToLeft;
                    gestureConsumed = true;
                    return true;
                }
            }
            if (Math.abs(changeY) > 75) {
                swiping = true;
                if (changeY < 0) {
                    if (canTurnPage) {
                        pager.onArrowDown();
                        if (listener != null) {
                            Analytics.getInstance().logSwipeDown();
                            listener.onNavigate("Down");
                        }
                    }
                    canTurnPage = false;
                    direction = ScrollDirection.TopToBottom;
                    gestureConsumed = true;
                    return true;
                } else if (changeY > 0) {
                    if (canTurnPage) {
                        pager.onArrowUp();
                        if (listener != null) {
                            Analytics.getInstance().logSwipeUp();
                            listener.onNavigate("Up");
                        }
                    }
                    canTurnPage = false;
                    direction = ScrollDirection.BottomToTop;
                    gestureConsumed = true;
                    return true;
                }
            } else {
                v.performClick();
            }
            return true;
        }

        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only while the current touch still counts as a tap and taps are enabled; UP and CANCEL
     * clear the tap flag.
     */
    public boolean isClickable() {
        return tapCandidate && tapEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTapEnabled(boolean tapEnabled) {
        this.tapEnabled = tapEnabled;
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            tapCandidate = false;
            // Stops fling polling, so a new touch in pass-through mode halts a running fling.
            stopFling();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            handler.removeCallbacks(flingRunnable);

            // The poll runs later on the same handler, by which time the scroller is moving from
            // flingStartY, which lastFlingY is reset to match.
            handler.postDelayed(flingRunnable, 10);
            lastFlingY = 0;
            scroller.fling(flingStartX, flingStartY, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press restores tap status for isClickable.
            tapCandidate = true;
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is previous minus current Y, so dragging up gives positive steps; the
            // result is kept in scrollDelta.
            scrollDelta = toScrollSteps(distanceY);
            pager.onScroll(scrollDelta, true);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }
}
