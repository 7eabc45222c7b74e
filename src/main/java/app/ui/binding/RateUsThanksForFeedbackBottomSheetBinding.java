/*
 * Wraps the rate_us_thanks_for_feedback_bottom_sheet layout: two guidelines, a done button, a text
 * view used as a close control, a description, a header bar and a title. A one-argument inflate
 * forwards to the three-argument one with no parent and no attachment. bind resolves seven
 * children in order and throws a NullPointerException naming the first missing id, so a returned
 * instance always has all seven fields set.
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
import com.server.auditor.ssh.client.R;

/**
 * Instances are built only by bind; all fields are final and fixed at construction.
 */
public final class RateUsThanksForFeedbackBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are kept as fields alongside the visible views, so they are required children too;
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline beginFeedbackGuideLine;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final Guideline endFeedbackGuideLine;

  /**
   * Typed as AppCompatTextView, not a button, so anything that treats it as a close control works
   * with a text view.
   */
  @NonNull
  public final AppCompatTextView feedbackCloseButton;

  @NonNull
  public final AppCompatTextView feedbackDescription;

  @NonNull
  public final View feedbackHeaderBar;

  @NonNull
  public final AppCompatTextView feedbackSurveyTitle;

  private RateUsThanksForFeedbackBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginFeedbackGuideLine, @NonNull MaterialButton done,
      @NonNull Guideline endFeedbackGuideLine, @NonNull AppCompatTextView feedbackCloseButton,
      @NonNull AppCompatTextView feedbackDescription, @NonNull View feedbackHeaderBar,
      @NonNull AppCompatTextView feedbackSurveyTitle) {
    this.rootView = rootView;
    this.beginFeedbackGuideLine = beginFeedbackGuideLine;
    this.done = done;
    this.endFeedbackGuideLine = endFeedbackGuideLine;
    this.feedbackCloseButton = feedbackCloseButton;
    this.feedbackDescription = feedbackDescription;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.feedbackSurveyTitle = feedbackSurveyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root gets no parent layout params and is never attached;
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static RateUsThanksForFeedbackBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static RateUsThanksForFeedbackBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_us_thanks_for_feedback_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all seven ids among its descendants; ids are
   * checked in field order, from begin_feedback_guide_line to feedback_survey_title.
   */
  @NonNull
  public static RateUsThanksForFeedbackBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.begin_feedback_guide_line;
      Guideline beginFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (beginFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.end_feedback_guide_line;
      Guideline endFeedbackGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endFeedbackGuideLine == null) {
        break missingId;
      }

      id = R.id.feedback_close_button;
      AppCompatTextView feedbackCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloseButton == null) {
        break missingId;
      }

      id = R.id.feedback_description;
      AppCompatTextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_header_bar;
      View feedbackHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderBar == null) {
        break missingId;
      }

      id = R.id.feedback_survey_title;
      AppCompatTextView feedbackSurveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSurveyTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds.
      return new RateUsThanksForFeedbackBottomSheetBinding((ConstraintLayout) rootView,
          beginFeedbackGuideLine, done, endFeedbackGuideLine, feedbackCloseButton,
          feedbackDescription, feedbackHeaderBar, feedbackSurveyTitle);
    }
    // Converts the last assigned id to its resource name; a missing done button gives a message
    // ending in ":id/done".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
