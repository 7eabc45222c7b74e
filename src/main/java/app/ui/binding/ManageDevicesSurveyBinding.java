/*
 * Binds the children of R.layout.manage_devices_survey_screen to typed fields. inflate turns the
 * layout into views, optionally attaches them, and always ends in bind. bind runs seventeen
 * required lookups in a fixed order, keeping the id being searched in a single variable. It stops
 * at the first null and throws NullPointerException with that id's resource name. Otherwise it
 * casts the root to ConstraintLayout and passes all seventeen views to the private constructor.
 * The fields are final, so a binding keeps the same views for its whole lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.server.auditor.ssh.client.R;

/**
 * Seventeen public child fields, six of them MaterialCheckBox, each set once by the constructor
 * and never replaced.
 */
public final class ManageDevicesSurveyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialCheckBox cloudInfrastructureButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialCheckBox hardwareButton;

  @NonNull
  public final Guideline innerBottomGuide;

  @NonNull
  public final Guideline innerEndGuide;

  @NonNull
  public final Guideline innerStartGuide;

  @NonNull
  public final MaterialCheckBox iotDevicesButton;

  @NonNull
  public final MaterialCheckBox networkDevicesButton;

  @NonNull
  public final MaterialCheckBox onPremiseServersButton;

  @NonNull
  public final MaterialCheckBox otherButton;

  @NonNull
  public final FlexboxLayout questionsFlow;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Arguments arrive in the same order bind finds them. Many share a type, so a reordering here
   * would not be caught by the compiler.
   */
  private ManageDevicesSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull MaterialCheckBox cloudInfrastructureButton, @NonNull MaterialButton continueButton,
      @NonNull Guideline endGuide, @NonNull MaterialCheckBox hardwareButton,
      @NonNull Guideline innerBottomGuide, @NonNull Guideline innerEndGuide,
      @NonNull Guideline innerStartGuide, @NonNull MaterialCheckBox iotDevicesButton,
      @NonNull MaterialCheckBox networkDevicesButton,
      @NonNull MaterialCheckBox onPremiseServersButton, @NonNull MaterialCheckBox otherButton,
      @NonNull FlexboxLayout questionsFlow, @NonNull MaterialButton skipButton,
      @NonNull Guideline startGuide, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.cloudInfrastructureButton = cloudInfrastructureButton;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.hardwareButton = hardwareButton;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.iotDevicesButton = iotDevicesButton;
    this.networkDevicesButton = networkDevicesButton;
    this.onPremiseServersButton = onPremiseServersButton;
    this.otherButton = otherButton;
    this.questionsFlow = questionsFlow;
    this.skipButton = skipButton;
    this.startGuide = startGuide;
    this.title = title;
  }

  /**
   * Returns the same root that bind received, already cast.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageDevicesSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so that inflate returns the layout's root instead of the
    // parent.
    View root = inflater.inflate(R.layout.manage_devices_survey_screen, parent, false);
    // parent is used only on this path; with attachToParent true it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always gets the inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ManageDevicesSurveyBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so the failure path can report which id was missing.
    int id;
    // Control reaches the code after this block only by a break, that is, only when a lookup
    // returned null.
    missingId: {
      id = R.id.bottom_divider;
      // Declared as plain View, so any widget with this id satisfies the check.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cloud_infrastructure_button;
      // Each MaterialCheckBox is checked on its own. A missing one reports its own id, not the
      // container's.
      MaterialCheckBox cloudInfrastructureButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudInfrastructureButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.hardware_button;
      MaterialCheckBox hardwareButton = ViewBindings.findChildViewById(rootView, id);
      if (hardwareButton == null) {
        break missingId;
      }

      id = R.id.inner_bottom_guide;
      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerBottomGuide == null) {
        break missingId;
      }

      id = R.id.inner_end_guide;
      Guideline innerEndGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerEndGuide == null) {
        break missingId;
      }

      id = R.id.inner_start_guide;
      Guideline innerStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerStartGuide == null) {
        break missingId;
      }

      id = R.id.iot_devices_button;
      MaterialCheckBox iotDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (iotDevicesButton == null) {
        break missingId;
      }

      id = R.id.network_devices_button;
      MaterialCheckBox networkDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (networkDevicesButton == null) {
        break missingId;
      }

      id = R.id.on_premise_servers_button;
      MaterialCheckBox onPremiseServersButton = ViewBindings.findChildViewById(rootView, id);
      if (onPremiseServersButton == null) {
        break missingId;
      }

      id = R.id.other_button;
      MaterialCheckBox otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.questions_flow;
      // The container of the checkboxes is itself a required child, checked after all six of them.
      FlexboxLayout questionsFlow = ViewBindings.findChildViewById(rootView, id);
      if (questionsFlow == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // The last lookup. It runs only after the sixteen before it all succeeded.
      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root element to be a
      // ConstraintLayout.
      return new ManageDevicesSurveyBinding((ConstraintLayout) rootView, bottomDivider, bottomGuide,
          cloudInfrastructureButton, continueButton, endGuide, hardwareButton, innerBottomGuide,
          innerEndGuide, innerStartGuide, iotDevicesButton, networkDevicesButton,
          onPremiseServersButton, otherButton, questionsFlow, skipButton, startGuide, title);
    }
    // Example: if iot_devices_button and skip_button are both absent, the lookups stop at
    // iot_devices_button. id still holds R.id.iot_devices_button, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
