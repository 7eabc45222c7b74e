/*
 * Wraps a click action so that it runs only when more than the debounce interval has passed since
 * the last accepted click. Dropped clicks do not reset the timer.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ViewClickDebounce {

    public static final void setDebouncedClickListener(View view, long debounceMillis, Function1<? super View, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener, and so each view, keeps its own timestamp. It starts at 0, so a first
            // click at the current wall-clock time passes.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > debounceMillis) {
                    action.invoke(v);
                    // Updated only after an accepted click, so repeated rapid taps cannot push the
                    // next allowed time further away.
                    lastClickTime = currentTime;
                }
            }
        });
    }

    public static void setDebouncedClickListener(View view, Function1<? super View, Unit> action) {
        // Uses 2000 ms: a click 1500 ms after the last accepted one is dropped, and one 2001 ms
        // after it runs.
        setDebouncedClickListener(view, 2000L, action);
    }
}
