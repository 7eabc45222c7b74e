/*
 * Shows a row's icon and swaps it for the swivel_checked drawable while checked, turning the view
 * about its Y axis when the change is animated. setImageDrawable keeps the caller's latest icon
 * even while the check mark is showing, so unchecking brings back the newest icon. The Checkable
 * calls setChecked and toggle both go through setChecked(checked, animate).
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;

/**
 * The icon at the start of a list row that turns into a check mark while the row is selected.
 */
public class SwivelCheckView extends AppCompatImageView implements Checkable {
    private boolean checked;
    /**
     * The last drawable callers gave, kept so that unchecking can put it back.
     */
    private Drawable icon;

    public SwivelCheckView(Context context) {
        super(context);
    }

    public SwivelCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwivelCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        icon = drawable;
        // While checked the check mark stays on screen; the new icon only waits in the icon field.
        if (!checked) {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** With animate false the new state shows at once, for rows being bound. */
    public void setChecked(boolean checked, boolean animate) {
        // A repeated state returns early, so it neither reloads the drawable nor flips again.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        super.setImageDrawable(checked ? ContextCompat.getDrawable(getContext(), R.drawable.swivel_checked) : icon);
        if (animate) {
            setRotationY(0f);
            // Turns from 0 to 180 degrees over 150 ms and then snaps back to 0, so the view is not
            // left mirrored; the drawable has already been swapped before the turn starts.
            animate().rotationY(180f).setDuration(150).withEndAction(() -> setRotationY(0f)).start();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
