/*
 * A full-width, wrap-height view that shows one conflict entry from a ConflictsArgData: a header,
 * a footer and an optional icon. Every shorter constructor delegates to the four-argument one.
 * That constructor sets the layout params and inflates the binding into this view. setParameters
 * then copies the data into the bound views.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ConflictInfoItemViewBinding;

import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;

public final class ConflictInfoItemView extends ConstraintLayout {

    private ConflictInfoItemViewBinding binding;

    public ConflictInfoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the width fills the parent and the height
        // wraps the content.
        setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
        // Passing true attaches the inflated layout to this view as its parent.
        this.binding = ConflictInfoItemViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ConflictInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ConflictInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    /**
     * Throws IllegalStateException if the binding is null. Every constructor path sets it before
     * returning.
     */
    private final ConflictInfoItemViewBinding getBinding() {
        ConflictInfoItemViewBinding conflictInfoItemViewBinding = this.binding;
        if (conflictInfoItemViewBinding != null) {
            return conflictInfoItemViewBinding;
        }
        throw new IllegalStateException();
    }

    public final void setParameters(ConflictsArgData conflictData) {
        getBinding().conflictHeaderText.setText(conflictData.getHeader());
        getBinding().conflictFooterText.setText(conflictData.getFooter());
        // When the icon id is null, the icon view keeps whatever image it already showed: the
        // layout default, or the icon from an earlier setParameters call.
        Number iconResId = conflictData.getIconResId();
        if (iconResId != null) {
            getBinding().conflictIcon.setImageResource(iconResId.intValue());
        }
    }

    public ConflictInfoItemView(Context context) {
        this(context, null, 0, 0);
    }
}
