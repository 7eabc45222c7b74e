/*
 * Holds typed references to the views of the enterprise_single_sign_on_enter_email_screen layout.
 * Its ConstraintLayout root contains an action bar, guidelines, a scrollable content area, an
 * email input with its error text and a continue button. inflate creates the layout and passes its
 * root to bind. bind finds each required child by ID, wraps the included action bar in its own
 * binding object and builds the instance through the private constructor. The first ID that cannot
 * be found aborts bind with an exception naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class EnterEmailBinding {
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view: its root is the child carrying the action_bar ID.
     */
    public final ActionBarBackButtonBinding actionBar;

    public final Guideline bottomGuide;

    public final Guideline contentGuide;

    public final ConstraintLayout contentLayout;

    public final NestedScrollView contentScrollContainer;

    public final MaterialButton continueButton;

    public final TextView description;

    public final TextInputEditText emailEditText;

    public final AppCompatTextView emailError;

    public final TextInputLayout emailInputLayout;

    public final Guideline endGuide;

    public final AppCompatImageView image;

    public final Guideline startGuide;

    public final TextView title;

    /**
     * Only bind calls this, with the results of lookups that each passed their null check.
     */
    private EnterEmailBinding(
            ConstraintLayout rootView,
            ActionBarBackButtonBinding actionBar,
            Guideline bottomGuide,
            Guideline contentGuide,
            ConstraintLayout contentLayout,
            NestedScrollView contentScrollContainer,
            MaterialButton continueButton,
            TextView description,
            TextInputEditText emailEditText,
            AppCompatTextView emailError,
            TextInputLayout emailInputLayout,
            Guideline endGuide,
            AppCompatImageView image,
            Guideline startGuide,
            TextView title) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuide = bottomGuide;
        this.contentGuide = contentGuide;
        this.contentLayout = contentLayout;
        this.contentScrollContainer = contentScrollContainer;
        this.continueButton = continueButton;
        this.description = description;
        this.emailEditText = emailEditText;
        this.emailError = emailError;
        this.emailInputLayout = emailInputLayout;
        this.endGuide = endGuide;
        this.image = image;
        this.startGuide = startGuide;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since the attach step calls
     * parent.addView.
     */
    public static EnterEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int inflatedId = R.layout.enterprise_single_sign_on_enter_email_screen;
        // attachToRoot false makes inflate return the layout's own root, not parent, while still
        // giving it layout params from parent.
        View root = inflater.inflate(inflatedId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches only below view, so the root itself never satisfies one of these IDs.
     */
    public static EnterEmailBinding bind(View view) {
        int id;
        // Any missing view leaves the block so its resource name can be reported.
        missingId:
        {
            // This ID, like those for image and title, is read from another package's R class;
            // only its int value is used in the search, so the layout must carry a view whose ID
            // equals that value.
            id = com.amazonaws.services.s3.R.id.action_bar;
            View _actionBar = ViewBindings.findChildViewById(view, id);
            if (_actionBar == null) {
                break missingId;
            }
            // The nested bind runs only after the null check, so it always receives the found
            // view; it runs before the remaining lookups of this method.
            ActionBarBackButtonBinding actionBar = ActionBarBackButtonBinding.bind(_actionBar);

            id = R.id.bottom_guide;
            Guideline bottomGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.content_guide;
            Guideline contentGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (contentGuide == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ((ConstraintLayout) ViewBindings.findChildViewById(view, id));
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_scroll_container;
            NestedScrollView contentScrollContainer = ((NestedScrollView) ViewBindings.findChildViewById(view, id));
            if (contentScrollContainer == null) {
                break missingId;
            }

            id = R.id.continue_button;
            MaterialButton continueButton = ((MaterialButton) ViewBindings.findChildViewById(view, id));
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ((TextView) ViewBindings.findChildViewById(view, id));
            if (description == null) {
                break missingId;
            }

            id = R.id.email_edit_text;
            TextInputEditText emailEditText = ((TextInputEditText) ViewBindings.findChildViewById(view, id));
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.email_error;
            AppCompatTextView emailError = ((AppCompatTextView) ViewBindings.findChildViewById(view, id));
            if (emailError == null) {
                break missingId;
            }

            id = R.id.email_input_layout;
            TextInputLayout emailInputLayout = ((TextInputLayout) ViewBindings.findChildViewById(view, id));
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (endGuide == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.image;
            AppCompatImageView image = ((AppCompatImageView) ViewBindings.findChildViewById(view, id));
            if (image == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (startGuide == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            TextView title = ((TextView) ViewBindings.findChildViewById(view, id));
            if (title == null) {
                break missingId;
            }

            // Requires the bound view to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException; fourteen references are passed, the action bar binding among
            // them.
            return new EnterEmailBinding((ConstraintLayout) view, actionBar, bottomGuide, contentGuide,
                    contentLayout, contentScrollContainer, continueButton, description, emailEditText,
                    emailError, emailInputLayout, endGuide, image, startGuide, title);
        }
        // Worked case: if every view up to email_error exists but email_input_layout does not, id
        // still holds R.id.email_input_layout here and the message ends with that resource's name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
