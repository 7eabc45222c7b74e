/*
 * Binds the six required views of the rooted notification layout into final fields: two
 * guidelines, an image indicator and three text views. inflate creates the tree and passes its
 * root to bind. bind looks up each view beneath that root and builds the object only if all six
 * are present; otherwise it throws an exception naming the first absent id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class RootedNotificationBinding {
  /**
   * Private, and reached through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline beginGuideLine;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final AppCompatImageView rootedIndicator;

  @NonNull
  public final AppCompatTextView rootedNotificationTime;

  @NonNull
  public final AppCompatTextView surveyDescription;

  @NonNull
  public final AppCompatTextView surveyTitle;

  private RootedNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline beginGuideLine, @NonNull Guideline endGuideLine,
      @NonNull AppCompatImageView rootedIndicator,
      @NonNull AppCompatTextView rootedNotificationTime,
      @NonNull AppCompatTextView surveyDescription, @NonNull AppCompatTextView surveyTitle) {
    this.rootView = rootView;
    this.beginGuideLine = beginGuideLine;
    this.endGuideLine = endGuideLine;
    this.rootedIndicator = rootedIndicator;
    this.rootedNotificationTime = rootedNotificationTime;
    this.surveyDescription = surveyDescription;
    this.surveyTitle = surveyTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the layout root, not the parent.
    // Attaching happens below, and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.rooted_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null ends the labeled block with id still holding
   * that view's value, so only that view is reported.
   */
  @NonNull
  public static RootedNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Every id here comes from the single imported R class, which also supplies the layout
      // resource used by inflate.
      id = R.id.begin_guide_line;
      Guideline beginGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (beginGuideLine == null) {
        break missingId;
      }

      id = R.id.end_guide_line;
      Guideline endGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.rooted_indicator;
      // If a view with this id exists but is of a different class, this cast throws
      // ClassCastException instead of reaching the null check.
      AppCompatImageView rootedIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rootedIndicator == null) {
        break missingId;
      }

      id = R.id.rooted_notification_time;
      AppCompatTextView rootedNotificationTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rootedNotificationTime == null) {
        break missingId;
      }

      id = R.id.survey_description;
      AppCompatTextView surveyDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (surveyDescription == null) {
        break missingId;
      }

      id = R.id.survey_title;
      AppCompatTextView surveyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups succeed.
      return new RootedNotificationBinding((ConstraintLayout) rootView, beginGuideLine,
          endGuideLine, rootedIndicator, rootedNotificationTime, surveyDescription, surveyTitle);
    }
    // For example, a missing survey_title gives the message Missing required view with ID:
    // <package>:id/survey_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
