/*
 * Holds typed references to the nine child views of the rate-us feedback bottom sheet layout.
 * These are two guidelines, a header bar, a close control, two text views, the feedback input with
 * its wrapping layout, and a send button. Callers use either the one-argument inflate, which
 * inflates rate_us_feedback_bottom_sheet_dialog with no parent, or the three-argument form. Both
 * end in bind, which finds every child by id in a fixed order and throws an exception naming the
 * first missing id. Instances are immutable, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class RateUsFeedbackBinding {
    /**
     * The rootView given to bind, cast to ConstraintLayout and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline beginFeedbackGuideLine;

    @NonNull
    public final Guideline endFeedbackGuideLine;

    /**
     * Typed as AppCompatTextView, not as a button, so the layout must declare a text view, or a
     * subclass, under feedback_close_button.
     */
    @NonNull
    public final AppCompatTextView feedbackCloseButton;

    @NonNull
    public final AppCompatTextView feedbackDescription;

    @NonNull
    public final View feedbackHeaderBar;

    @NonNull
    public final TextInputEditText feedbackInput;

    @NonNull
    public final TextInputLayout feedbackLayout;

    @NonNull
    public final AppCompatTextView feedbackSurveyTitle;

    @NonNull
    public final MaterialButton sendFeedback;

    /**
     * Private, so every instance comes from bind after all nine lookups have returned non-null.
     */
    private RateUsFeedbackBinding(@NonNull final ConstraintLayout rootLayout,
            @NonNull final Guideline beginFeedbackGuideLine,
            @NonNull final Guideline endFeedbackGuideLine,
            @NonNull final AppCompatTextView feedbackCloseButton,
            @NonNull final AppCompatTextView feedbackDescription,
            @NonNull final View feedbackHeaderBar,
            @NonNull final TextInputEditText feedbackInput,
            @NonNull final TextInputLayout feedbackLayout,
            @NonNull final AppCompatTextView feedbackSurveyTitle,
            @NonNull final MaterialButton sendFeedback) {
        this.rootLayout = rootLayout;
        this.beginFeedbackGuideLine = beginFeedbackGuideLine;
        this.endFeedbackGuideLine = endFeedbackGuideLine;
        this.feedbackCloseButton = feedbackCloseButton;
        this.feedbackDescription = feedbackDescription;
        this.feedbackHeaderBar = feedbackHeaderBar;
        this.feedbackInput = feedbackInput;
        this.feedbackLayout = feedbackLayout;
        this.feedbackSurveyTitle = feedbackSurveyTitle;
        this.sendFeedback = sendFeedback;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RateUsFeedbackBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so a missing view can be reported by name.
        int id;
        // Each null lookup breaks out of this block with id still holding the failing id. Once
        // every lookup succeeds, the method returns from inside the block, so the throw below is
        // reached only on failure.
        missingId: {
            id = R.id.begin_feedback_guide_line;
            final Guideline beginFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (beginFeedbackGuideLine == null) {
                break missingId;
            }

            id = R.id.end_feedback_guide_line;
            final Guideline endFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (endFeedbackGuideLine == null) {
                break missingId;
            }

            id = R.id.feedback_close_button;
            // The generic lookup casts to the declared type on assignment. A view of another class
            // under this id throws ClassCastException here instead of the missing-view exception.
            final AppCompatTextView feedbackCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackCloseButton == null) {
                break missingId;
            }

            id = R.id.feedback_description;
            final AppCompatTextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
            if (feedbackDescription == null) {
                break missingId;
            }

            id = R.id.feedback_header_bar;
            final View feedbackHeaderBar = ViewBindings.findChildViewById(rootView, id);
            if (feedbackHeaderBar == null) {
                break missingId;
            }

            id = R.id.feedback_input;
            final TextInputEditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
            if (feedbackInput == null) {
                break missingId;
            }

            id = R.id.feedback_layout;
            final TextInputLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedbackLayout == null) {
                break missingId;
            }

            id = R.id.feedback_survey_title;
            final AppCompatTextView feedbackSurveyTitle = ViewBindings.findChildViewById(rootView, id);
            if (feedbackSurveyTitle == null) {
                break missingId;
            }

            id = R.id.send_feedback;
            final MaterialButton sendFeedback = ViewBindings.findChildViewById(rootView, id);
            if (sendFeedback == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new RateUsFeedbackBinding((ConstraintLayout) rootView, beginFeedbackGuideLine,
                    endFeedbackGuideLine, feedbackCloseButton, feedbackDescription,
                    feedbackHeaderBar, feedbackInput, feedbackLayout, feedbackSurveyTitle,
                    sendFeedback);
        }
        // Turns the failing numeric id into its resource name, for example the send_feedback entry
        // if only the send button is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the attachToParent branch never runs and the null parent
     * is never dereferenced. With no parent, the inflater builds no LayoutParams for the root.
     */
    @NonNull
    public static RateUsFeedbackBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateUsFeedbackBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToParent is deliberately not forwarded. Passing false still lets a non-null parent
        // supply LayoutParams, and it returns the inflated root for bind.
        final View root = inflater.inflate(R.layout.rate_us_feedback_bottom_sheet_dialog, parent,
                false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
