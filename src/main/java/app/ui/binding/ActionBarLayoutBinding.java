/*
 * Wraps an already inflated action-bar layout, finding its back button, content layout, custom
 * right button and title once so callers can use final fields instead of repeated lookups. Only
 * bind builds an instance. It checks the four children in a fixed order, stops at the first one it
 * cannot find, and reports that view's resource name in a NullPointerException. The root passed in
 * must be a ConstraintLayout, because the constructor receives it through a cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ActionBarLayoutBinding {

    private final ConstraintLayout rootView;

    public final AppCompatImageView actionBarBackButton;

    public final ConstraintLayout actionBarContentLayout;

    public final AppCompatImageView actionBarCustomRightButton;

    public final AppCompatTextView actionBarTitle;

    private ActionBarLayoutBinding(ConstraintLayout rootView,
                                   AppCompatImageView actionBarBackButton,
                                   ConstraintLayout actionBarContentLayout,
                                   AppCompatImageView actionBarCustomRightButton,
                                   AppCompatTextView actionBarTitle) {
        this.rootView = rootView;
        this.actionBarBackButton = actionBarBackButton;
        this.actionBarContentLayout = actionBarContentLayout;
        this.actionBarCustomRightButton = actionBarCustomRightButton;
        this.actionBarTitle = actionBarTitle;
    }


    public static ActionBarLayoutBinding bind(View rootView) {
        // Holds the id of the view being looked up. It is set before each lookup so that, when the
        // block is left early, it still names the view that was missing.
        int id;
        // A missing view breaks out with its id for the error below.
        missingId: {
            id = R.id.action_bar_back_button;
            AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
            if (actionBarBackButton == null) {
                break missingId;
            }

            id = R.id.action_bar_content_layout;
            ConstraintLayout actionBarContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarContentLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_custom_right_button;
            AppCompatImageView actionBarCustomRightButton = ViewBindings.findChildViewById(rootView, id);
            if (actionBarCustomRightButton == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.action_bar_title;
            AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionBarTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout, so a layout with another root type cannot be
            // bound here.
            return new ActionBarLayoutBinding((ConstraintLayout) rootView, actionBarBackButton,
                    actionBarContentLayout, actionBarCustomRightButton, actionBarTitle);
        }
        // Turns the numeric id into its full resource name, so a missing title, for example, is
        // reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
