package app.paging;

import android.view.MotionEvent;

/**
 * The terminal view's answers to the taps its gesture listener recognises.
 */
public interface TerminalSwipeListener {
    void onTap(MotionEvent event);

    /**
     * A double tap: sends Tab.
     */
    void onTab(MotionEvent event);

    void onLongPress(MotionEvent event);
}
