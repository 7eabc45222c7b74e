/*
 * Gives typed access to the logout confirmation screen: an action bar with a back button,
 * guidelines, an image, a title, a description and a logout button. inflate builds the screen's
 * layout and passes its root to bind. bind looks up nine required ids in order, wraps the action
 * bar view in its own binding, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class LogoutConfirmationScreenBinding {
    private final ConstraintLayout root;

    /**
     * A nested binding rather than a View: bind hands the found action_bar view to
     * ActionBarBackButtonBinding.bind and keeps only the result.
     */
    public final ActionBarBackButtonBinding actionBar;

    public final Guideline bottomGuide;

    public final Guideline contentGuide;

    public final TextView description;

    public final Guideline endGuide;

    public final AppCompatImageView image;

    public final MaterialButton logoutButton;

    public final Guideline startGuide;

    public final TextView title;

    /**
     * Arguments arrive in the order bind passes them. The four Guideline parameters and the two
     * TextView parameters share types, so a swap would still compile.
     */
    private LogoutConfirmationScreenBinding(ConstraintLayout root, ActionBarBackButtonBinding
            actionBar, Guideline bottomGuide, Guideline contentGuide, TextView description,
            Guideline endGuide, AppCompatImageView image, MaterialButton logoutButton, Guideline
            startGuide, TextView title) {
        this.root = root;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.contentGuide = contentGuide;
        this.description = description;
        this.endGuide = endGuide;
        this.image = image;
        this.logoutButton = logoutButton;
        this.startGuide = startGuide;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LogoutConfirmationScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the screen's own root comes back for bind. parent is
        // dereferenced only when attachToParent is true.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.logout_confirmation_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a complete binding or throws: a missing id gives NullPointerException, and a view of
     * an unexpected class gives ClassCastException.
     */
    public static LogoutConfirmationScreenBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested bind runs right after its null check and before the remaining ids are
            // looked up. Any failure inside it therefore surfaces before later missing views are
            // reported.
            ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

            id = com.server.auditor.ssh.client.R.id.bottom_guide;
            Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.content_guide;
            Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (contentGuide == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.logout_button;
            MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.start_guide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, so the root must be a
            // ConstraintLayout.
            return new LogoutConfirmationScreenBinding((ConstraintLayout) rootView,
                    binding_actionBar, bottomGuide, contentGuide, description, endGuide, image,
                    logoutButton, startGuide, title);
        }
        // Names the id whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
