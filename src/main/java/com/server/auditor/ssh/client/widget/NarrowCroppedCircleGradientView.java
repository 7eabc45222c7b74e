/*
 * A ConstraintLayout that inflates the narrow_cropped_circle_gradient layout into itself when
 * constructed, so it can be placed as one element. The shorter constructors pass a null attribute
 * set and zero default style to the three-argument one.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class NarrowCroppedCircleGradientView extends ConstraintLayout {

    public NarrowCroppedCircleGradientView(Context context) {
        this(context, null);
    }

    public NarrowCroppedCircleGradientView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NarrowCroppedCircleGradientView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.narrow_cropped_circle_gradient, this);
    }
}
