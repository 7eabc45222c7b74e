/*
 * Gives typed access to the views of the bottom sheet layout that asks the user to leave a review.
 * inflate builds the tree, and bind collects nine required descendants into final fields in
 * declaration order. Guidelines and the Flow helper are looked up the same way as buttons and
 * texts, so a layout without them also fails to bind. A failed lookup ends in a
 * NullPointerException naming that view, and nothing is cached between calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class RateUsAskLeaveReviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline beginFeedbackGuide;

  @NonNull
  public final Flow bottomButtonsFlow;

  @NonNull
  public final Guideline endFeedbackGuide;

  @NonNull
  public final AppCompatTextView feedbackCloseButton;

  @NonNull
  public final AppCompatTextView feedbackDescription;

  /**
   * Typed as plain View, so any widget with the feedback_header_bar id satisfies the lookup.
   */
  @NonNull
  public final View feedbackHeaderBar;

  @NonNull
  public final AppCompatTextView feedbackSurveyTitle;

  @NonNull
  public final MaterialButton leaveReview;

  @NonNull
  public final MaterialButton noThanks;

  private RateUsAskLeaveReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginFeedbackGuide, @NonNull Flow bottomButtonsFlow,
      @NonNull Guideline endFeedbackGuide, @NonNull AppCompatTextView feedbackCloseButton,
      @NonNull AppCompatTextView feedbackDescription, @NonNull View feedbackHeaderBar,
      @NonNull AppCompatTextView feedbackSurveyTitle, @NonNull MaterialButton leaveReview,
      @NonNull MaterialButton noThanks) {
    this.rootView = rootView;
    this.beginFeedbackGuide = beginFeedbackGuide;
    this.bottomButtonsFlow = bottomButtonsFlow;
    this.endFeedbackGuide = endFeedbackGuide;
    this.feedbackCloseButton = feedbackCloseButton;
    this.feedbackDescription = feedbackDescription;
    this.feedbackHeaderBar = feedbackHeaderBar;
    this.feedbackSurveyTitle = feedbackSurveyTitle;
    this.leaveReview = leaveReview;
    this.noThanks = noThanks;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsAskLeaveReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsAskLeaveReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The explicit addView below does it, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rate_us_ask_leave_review_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static RateUsAskLeaveReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so it always names the last view attempted. For example,
    // if no_thanks is absent, the eight earlier lookups succeed and the message reports the
    // no_thanks resource name.
    missingId: {
      id = R.id.begin_feedback_guide_line;
      Guideline beginFeedbackGuide = ViewBindings.findChildViewById(rootView, id);
      if (beginFeedbackGuide == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_flow;
      Flow bottomButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsFlow == null) {
        break missingId;
      }

      id = R.id.end_feedback_guide_line;
      Guideline endFeedbackGuide = ViewBindings.findChildViewById(rootView, id);
      if (endFeedbackGuide == null) {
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

      id = R.id.leave_review;
      MaterialButton leaveReview = ViewBindings.findChildViewById(rootView, id);
      if (leaveReview == null) {
        break missingId;
      }

      id = R.id.no_thanks;
      MaterialButton noThanks = ViewBindings.findChildViewById(rootView, id);
      if (noThanks == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout gives a
      // ClassCastException here.
      return new RateUsAskLeaveReviewBinding((ConstraintLayout) rootView, beginFeedbackGuide,
          bottomButtonsFlow, endFeedbackGuide, feedbackCloseButton, feedbackDescription,
          feedbackHeaderBar, feedbackSurveyTitle, leaveReview, noThanks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; any later ones are left unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
