package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check mark at the start of a list row that shows whether the row is selected.
 */
public class SwivelCheckView extends AppCompatCheckBox {

    public SwivelCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state; animate is false when a row is bound, so a recycled row shows its state at
     * once.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
