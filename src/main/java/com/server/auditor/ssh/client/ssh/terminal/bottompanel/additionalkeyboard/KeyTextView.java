package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One key of the extra keyboard: a label that shows whether its key is up, pressed once or held
 * (a modifier such as Ctrl kept on).
 */
public class KeyTextView extends AppCompatTextView {

    /**
     * Initial: up; Pressed: on for the next key only; Locked: on until tapped again.
     */
    public enum State {
        Initial,
        Pressed,
        Locked
    }

    private static final long PRESS_MILLIS = 150;

    private State state = State.Initial;

    public KeyTextView(Context context) {
        super(context);
    }

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the key pressed for a moment, as when it is tapped.
     */
    public void press() {
        setPressed(true);
        postDelayed(() -> setPressed(false), PRESS_MILLIS);
    }

    public void setState(State state) {
        this.state = state == null ? State.Initial : state;
        setActivated(this.state != State.Initial);
        setSelected(this.state == State.Locked);
    }

    public State getState() {
        return state;
    }

    public void setDefaultInitial() {
        setState(State.Initial);
    }
}
