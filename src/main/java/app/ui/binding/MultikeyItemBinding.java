/*
 * Gives typed access to the views of one multikey list row. inflate creates the row from its
 * layout resource and hands the root to bind, which finds the icon, subtitle and title by id and
 * stores them in final fields. The root serves as both rootView and itemLayout, so those two
 * fields refer to the same object. A row either binds completely or bind throws, naming the first
 * view that is absent.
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

public final class MultikeyItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView itemIcon;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private MultikeyItemBinding(
            @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemLayout,
            @NonNull AppCompatImageView itemIcon,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.itemIcon = itemIcon;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The layout is inflated with attachToParent false, so parent only supplies layout parameters
     * for the root. The root is then added by hand when requested. parent may therefore be null
     * only when attachToParent is false; otherwise addView throws NullPointerException.
     */
    public static MultikeyItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.multikey_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object that is also exposed as itemLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultikeyItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException before any id is checked.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.item_icon;
            AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new MultikeyItemBinding(
                    (ConstraintLayout) rootView, itemLayout, itemIcon, subtitle, title);
        }
        // If the icon and subtitle are found but the title is not, id still holds the title id at
        // this point, so the exception message names the title view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
