package app.paging;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the terminal view's taps into its swipe listener's calls: a single tap, a double tap
 * (Tab) and a long press (text selection).
 */
public class TerminalGestureListener extends GestureDetector.SimpleOnGestureListener {
    private TerminalSwipeListener pageNavigator;

    public TerminalSwipeListener getPageNavigator() {
        return pageNavigator;
    }

    public void setPageNavigator(TerminalSwipeListener pageNavigator) {
        this.pageNavigator = pageNavigator;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (pageNavigator != null) {
            pageNavigator.onTap(event);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (pageNavigator != null) {
            pageNavigator.onTab(event);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (pageNavigator != null) {
            pageNavigator.onLongPress(event);
        }
    }
}
