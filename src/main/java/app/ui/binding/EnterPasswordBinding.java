/*
 * Holds typed references to the views of the password-entry layout, so callers reach them as
 * fields instead of looking up ids. inflate builds new_crypto_enter_password_fragment_layout and
 * hands its root to bind. bind looks up each of the twelve child views by id in a fixed order and
 * stops at the first one that is absent. It constructs the holder only when all twelve are found,
 * after which every field is final and getRoot returns the ConstraintLayout that was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class EnterPasswordBinding {
    /**
     * Kept private and exposed through getRoot. Unlike the other fields, it is rootView itself
     * cast in bind, not a child found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final TextInputEditText enterPasswordField;

    @NonNull
    public final TextInputLayout enterPasswordLayout;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final MaterialButton forgotPasswordButton;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView progressStatus;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private, so bind is the only way to get an instance. By the time this runs, bind has checked
     * that every argument is non-null.
     */
    private EnterPasswordBinding(@NonNull final ConstraintLayout rootLayout,
            @NonNull final AppCompatImageView backButton, @NonNull final View bottomDivider,
            @NonNull final MaterialButton continueButton,
            @NonNull final TextInputEditText enterPasswordField,
            @NonNull final TextInputLayout enterPasswordLayout,
            @NonNull final AppCompatTextView errorText,
            @NonNull final MaterialButton forgotPasswordButton,
            @NonNull final AppCompatTextView messageText,
            @NonNull final AppCompatTextView progressStatus, @NonNull final ProgressBar progressView,
            @NonNull final ScrollView scrollContent, @NonNull final AppCompatTextView title) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.bottomDivider = bottomDivider;
        this.continueButton = continueButton;
        this.enterPasswordField = enterPasswordField;
        this.enterPasswordLayout = enterPasswordLayout;
        this.errorText = errorText;
        this.forgotPasswordButton = forgotPasswordButton;
        this.messageText = messageText;
        this.progressStatus = progressStatus;
        this.progressView = progressView;
        this.scrollContent = scrollContent;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EnterPasswordBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out to the throw below while id still holds the id that
        // failed. Finishing every lookup returns from inside the block, so the code after the
        // block runs only on failure.
        missingId: {
            id = R.id.back_button;
            final AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.continue_button;
            final MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.enter_password_field;
            final TextInputEditText enterPasswordField = ViewBindings.findChildViewById(rootView, id);
            if (enterPasswordField == null) {
                break missingId;
            }

            id = R.id.enter_password_layout;
            final TextInputLayout enterPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterPasswordLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            final AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.forgot_password_button;
            final MaterialButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }

            // This id and the title id come from a different R class than the other lookups. The
            // layout must still hold views under exactly these ids, or bind fails here.
            id = com.amazonaws.services.s3.R.id.message;
            final AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.progress_status;
            final AppCompatTextView progressStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressStatus == null) {
                break missingId;
            }

            id = R.id.progress_view;
            final ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            final ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            // The generic lookup casts to the declared type on assignment. A view of another class
            // under this id therefore throws ClassCastException here, not the missing-view
            // exception.
            final AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Any other root type throws
            // ClassCastException here even after every child was found.
            return new EnterPasswordBinding((ConstraintLayout) rootView, backButton, bottomDivider,
                    continueButton, enterPasswordField, enterPasswordLayout, errorText,
                    forgotPasswordButton, messageText, progressStatus, progressView, scrollContent,
                    title);
        }
        // getResourceName turns the numeric id into its package:type/name form. A missing back
        // button, for example, gives a message ending in its back_button entry, which names
        // exactly which view the layout lacks.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EnterPasswordBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToParent is never passed to the inflater. Passing false still lets parent supply
        // LayoutParams for the root, and it makes the call return the inflated root rather than
        // parent, which is the view bind needs.
        final View root = inflater.inflate(R.layout.new_crypto_enter_password_fragment_layout,
                parent, false);
        // When attachToParent is true, parent must be non-null or addView throws. The view is
        // attached before bind runs, so if bind then fails the view stays attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
