/*
 * Binds the four child views of the conflict info item layout into final fields. inflate creates
 * the layout, attaches it to a parent only when asked, and passes the root to bind. bind looks up
 * each child in turn and builds an instance only when none is missing; otherwise it throws with
 * the resource name of the first missing id. The root is kept only in a private field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * Contains the views of the conflict info item.
 */
public final class ConflictInfoItemViewBinding {

    /**
     * The view passed to bind, stored after a cast to ConstraintLayout; the cast throws
     * ClassCastException for any other root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The footer text of the conflict. */
    @NonNull
    public final AppCompatTextView conflictFooterText;

    /** The header text of the conflict. */
    @NonNull
    public final AppCompatTextView conflictHeaderText;

    /** The conflict icon. */
    @NonNull
    public final AppCompatImageView conflictIcon;

    /** The layout of the item. */
    @NonNull
    public final ConstraintLayout layoutItem;

    private ConflictInfoItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView conflictFooterText,
            @NonNull AppCompatTextView conflictHeaderText,
            @NonNull AppCompatImageView conflictIcon, @NonNull ConstraintLayout layoutItem) {
        this.rootView = rootView;
        this.conflictFooterText = conflictFooterText;
        this.conflictHeaderText = conflictHeaderText;
        this.conflictIcon = conflictIcon;
        this.layoutItem = layoutItem;
    }

    @NonNull
    public static ConflictInfoItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attach set to false lets the inflater create the root with layout
        // parameters suited to that parent. If attachToParent is true, parent must then be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.conflict_info_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the required child views of the given root, throwing if any of them is missing.
     */
    @NonNull
    public static ConflictInfoItemViewBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup so the failure branch can report the first child
        // that was not found. Lookups run in alphabetical order of the field names.
        int id = R.id.conflict_footer_text;
        AppCompatTextView conflictFooterText = ViewBindings.findChildViewById(rootView, id);
        if (conflictFooterText != null) {
            id = R.id.conflict_header_text;
            AppCompatTextView conflictHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (conflictHeaderText != null) {
                id = R.id.conflict_icon;
                AppCompatImageView conflictIcon = ViewBindings.findChildViewById(rootView, id);
                if (conflictIcon != null) {
                    id = R.id.layout_item;
                    // layoutItem is searched for only below the root, so it is always a different
                    // view from rootView even though both are ConstraintLayouts.
                    ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
                    if (layoutItem != null) {
                        return new ConflictInfoItemViewBinding((ConstraintLayout) rootView, conflictFooterText, conflictHeaderText, conflictIcon, layoutItem);
                    }
                }
            }
        }
        // Only a failed lookup reaches this point. getResourceName converts the failing id into
        // its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
