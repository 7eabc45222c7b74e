/*
 * A RelativeLayout that implements Checkable by keeping a checked flag and exposing it as the
 * platform state_checked drawable state. State-list drawables on this view can then change look
 * when it is checked. setChecked(boolean) and toggle both route through setChecked(boolean,
 * boolean), which is the only place the flag changes.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one spare slot. mergeDrawableStates writes state_checked into that
        // slot, and without the +1 the array would have no room for it.
        int[] states = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            View.mergeDrawableStates(states, checkedStateSet);
        }

        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setChecked(boolean newChecked, boolean animated) {
        // Equal values return early, so refreshDrawableState runs only on a real change. That
        // refresh calls onCreateDrawableState, which reads the new flag.
        if (checked != newChecked) {
            checked = newChecked;
            refreshDrawableState();
        }
    }

    public void setOnCheckedListener(OnCheckedListener listener) {

    }

    public interface OnCheckedListener { }
}
