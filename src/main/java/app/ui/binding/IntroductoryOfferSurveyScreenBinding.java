/*
 * Gives typed access to the survey screen's views: three linear progress indicators, three
 * guidelines, a Flow helper and a FragmentContainerView, all under a ConstraintLayout root.
 * inflate builds the layout and delegates to bind. bind checks each id in turn and either
 * constructs the binding or throws naming the first missing id. Unlike the other bindings here,
 * this one exposes its root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferSurveyScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator appUsageSurveyProgress;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final LinearProgressIndicator manageDevicesSurveyProgress;

  @NonNull
  public final LinearProgressIndicator neededToolsSurveyProgress;

  @NonNull
  public final Guideline startGuide;

  /**
   * The FragmentContainerView is only located here; it must be in the tree for bind to succeed,
   * and this class does nothing with whatever fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView surveyContainerView;

  @NonNull
  public final Flow surveyProgressFlow;

  @NonNull
  public final Guideline topGuide;

  private IntroductoryOfferSurveyScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator appUsageSurveyProgress, @NonNull Guideline endGuide,
      @NonNull LinearProgressIndicator manageDevicesSurveyProgress,
      @NonNull LinearProgressIndicator neededToolsSurveyProgress, @NonNull Guideline startGuide,
      @NonNull FragmentContainerView surveyContainerView, @NonNull Flow surveyProgressFlow,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.appUsageSurveyProgress = appUsageSurveyProgress;
    this.endGuide = endGuide;
    this.manageDevicesSurveyProgress = manageDevicesSurveyProgress;
    this.neededToolsSurveyProgress = neededToolsSurveyProgress;
    this.startGuide = startGuide;
    this.surveyContainerView = surveyContainerView;
    this.surveyProgressFlow = surveyProgressFlow;
    this.topGuide = topGuide;
  }

  /**
   * Returns the ConstraintLayout that bind was given, the top of the tree every field belongs to.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferSurveyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the survey screen's root; a non-null parent
    // only supplies layout params at this step.
    View root = inflater.inflate(R.layout.introductory_offer_survey_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. For example, with both end_guide and top_guide absent, bind
   * stops at end_guide because it is checked second, and top_guide is never searched.
   */
  @NonNull
  public static IntroductoryOfferSurveyScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_usage_survey_progress;
      LinearProgressIndicator appUsageSurveyProgress = ViewBindings.findChildViewById(rootView, id);
      if (appUsageSurveyProgress == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.manage_devices_survey_progress;
      LinearProgressIndicator manageDevicesSurveyProgress = ViewBindings.findChildViewById(rootView, id);
      if (manageDevicesSurveyProgress == null) {
        break missingId;
      }

      id = R.id.needed_tools_survey_progress;
      LinearProgressIndicator neededToolsSurveyProgress = ViewBindings.findChildViewById(rootView, id);
      if (neededToolsSurveyProgress == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.survey_container_view;
      FragmentContainerView surveyContainerView = ViewBindings.findChildViewById(rootView, id);
      if (surveyContainerView == null) {
        break missingId;
      }

      id = R.id.survey_progress_flow;
      Flow surveyProgressFlow = ViewBindings.findChildViewById(rootView, id);
      if (surveyProgressFlow == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // three progress indicators share a type, so their argument order must match the
      // constructor, or they would be swapped without any compile error.
      return new IntroductoryOfferSurveyScreenBinding((ConstraintLayout) rootView,
          appUsageSurveyProgress, endGuide, manageDevicesSurveyProgress,
          neededToolsSurveyProgress, startGuide, surveyContainerView, surveyProgressFlow, topGuide);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
