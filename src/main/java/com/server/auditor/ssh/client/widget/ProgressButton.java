package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The button that starts a piece of work (granting access, sending a code...) in the layouts that
 * name it. Its progress and completion states come with the screens that use them.
 */
public class ProgressButton extends MaterialButton {

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Work under way: the button can't be pressed until a later state. */
    public void setIndeterminateButtonState() {
        setEnabled(false);
    }

    /** Work done: shown enabled, pressable only when the caller says so. */
    public void setCompleteButtonState(boolean clickable) {
        setEnabled(true);
        setClickable(clickable);
    }

    /** Back to the button's ordinary state. */
    public void setDefaultButtonState() {
        setEnabled(true);
    }
}
