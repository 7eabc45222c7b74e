/*
 * Binds an icon-and-title item view whose root must be a ConstraintLayout, finding its three
 * children by ID and failing with a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class IconTitleItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Same object as the private rootView; with no getRoot accessor, this field is the public
     * handle to the root.
     */
    @NonNull
    public final ConstraintLayout rootView_;

    @NonNull
    public final AppCompatTextView title;

    private IconTitleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView description, @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout rootView_, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.rootView_ = rootView_;
        this.title = title;
    }

    /**
     * The only entry point: callers inflate the item themselves and pass its root, and
     * description, icon and title are all required and checked in that order.
     */
    @NonNull
    public static IconTitleItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup; a root of another type throws
            // ClassCastException here instead of the missing-view message.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;

            id = com.amazonaws.services.s3.R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new IconTitleItemBinding((ConstraintLayout) rootView, description, icon,
                    rootView_, title);
        }
        // id holds the last ID assigned, which is the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
