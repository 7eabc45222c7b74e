/*
 * Gives typed access to the views of a screen made of a title with an icon, four feature text
 * lines arranged by a Flow, a subscription text and a continue button, all placed against four
 * guidelines in a ConstraintLayout. inflate creates the view tree and passes its root to bind.
 * bind checks thirteen ids one after another and casts the root only at the end. It returns an
 * instance only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class EnabledOpenAiTrialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Flow featureFlow;

  @NonNull
  public final TextView firstFeatureArgument;

  @NonNull
  public final TextView fourthFeatureArgument;

  @NonNull
  public final TextView secondFeatureArgument;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView subscriptionInfo;

  @NonNull
  public final TextView thirdFeatureArgument;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView titleIcon;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, and bind is its only caller, so every argument has already been checked for null.
   */
  private EnabledOpenAiTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull Button continueButton, @NonNull Guideline endGuide,
      @NonNull Flow featureFlow, @NonNull TextView firstFeatureArgument,
      @NonNull TextView fourthFeatureArgument, @NonNull TextView secondFeatureArgument,
      @NonNull Guideline startGuide, @NonNull TextView subscriptionInfo,
      @NonNull TextView thirdFeatureArgument, @NonNull TextView title,
      @NonNull AppCompatImageView titleIcon, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.featureFlow = featureFlow;
    this.firstFeatureArgument = firstFeatureArgument;
    this.fourthFeatureArgument = fourthFeatureArgument;
    this.secondFeatureArgument = secondFeatureArgument;
    this.startGuide = startGuide;
    this.subscriptionInfo = subscriptionInfo;
    this.thirdFeatureArgument = thirdFeatureArgument;
    this.title = title;
    this.titleIcon = titleIcon;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnabledOpenAiTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done below, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enabled_open_ai_and_got_trial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnabledOpenAiTrialBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // Lookups run in alphabetical order of id, from bottom_guide to top_guide; if several views
    // are missing, only the first in this order is reported.
    missingId: {
      id = R.id.bottom_guide;
      // findChildViewById is generic, so the returned view is cast to the declared type on
      // assignment; a view under this id of another class throws ClassCastException rather than
      // taking the missing-view path.
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.feature_flow;
      Flow featureFlow = ViewBindings.findChildViewById(rootView, id);
      if (featureFlow == null) {
        break missingId;
      }

      id = R.id.first_feature_argument;
      TextView firstFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureArgument == null) {
        break missingId;
      }

      id = R.id.fourth_feature_argument;
      TextView fourthFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (fourthFeatureArgument == null) {
        break missingId;
      }

      id = R.id.second_feature_argument;
      TextView secondFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureArgument == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.subscription_info;
      TextView subscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfo == null) {
        break missingId;
      }

      id = R.id.third_feature_argument;
      TextView thirdFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureArgument == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      AppCompatImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view exception.
      return new EnabledOpenAiTrialBinding((ConstraintLayout) rootView, bottomGuide, continueButton,
          endGuide, featureFlow, firstFeatureArgument, fourthFeatureArgument, secondFeatureArgument,
          startGuide, subscriptionInfo, thirdFeatureArgument, title, titleIcon, topGuide);
    }
    // id still holds the failed lookup here; for example, a missing continue_button stops the
    // search after two lookups and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
