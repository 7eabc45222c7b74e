/*
 * Wraps one inflated device row so callers get typed references to its six child views and its
 * root without repeated lookups. A caller either inflates a new row through inflate, which hands
 * the new view to bind, or passes an existing view straight to bind. bind resolves each child by
 * id in a fixed order and fails at once with the name of the first id it cannot find. The
 * resulting object holds only final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

/**
 * A view binding for the {@link R.layout#active_device_item_holder active_device_item_holder.xml}
 * layout file.
 */
public final class ActiveDeviceItemBinding {
    /**
     * Same object as rootLayout; kept private and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView description;

    public final AppCompatImageView errorIcon;

    public final AppCompatImageView icon;

    public final ProgressBar progressBar;

    public final AppCompatTextView signOutButton;

    public final AppCompatTextView title;

    private ActiveDeviceItemBinding(ConstraintLayout rootView,
            ConstraintLayout rootLayout, AppCompatTextView description,
            AppCompatImageView errorIcon, AppCompatImageView icon,
            ProgressBar progressBar, AppCompatTextView signOutButton,
            AppCompatTextView title) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.description = description;
        this.errorIcon = errorIcon;
        this.icon = icon;
        this.progressBar = progressBar;
        this.signOutButton = signOutButton;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so bind always receives the row itself rather than the
     * parent; parent still supplies layout parameters when non-null, and must be non-null when
     * attachToParent is true because addView is called on it.
     */
    public static ActiveDeviceItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.active_device_item_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException before
     * any child lookup runs.
     */
    public static ActiveDeviceItemBinding bind(View rootView) {
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the first
        // missing view: if description is found but error_icon is not, the message names the
        // error_icon resource even when later views are also absent.
        missingId: {
            id = R.id.description;
            AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.error_icon;
            AppCompatImageView errorIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }
            id = com.amazonaws.services.s3.R.id.icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.sign_out_button;
            AppCompatTextView signOutButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (signOutButton == null) {
                break missingId;
            }
            id = com.amazonaws.services.s3.R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActiveDeviceItemBinding((ConstraintLayout) rootView, rootLayout, description,
                    errorIcon, icon, progressBar, signOutButton, title);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
