/*
 * Gives typed access to the widgets of the port number entry view: an input field with its layout,
 * a description text, two buttons placed by a Flow, and three guidelines. Only bind is provided,
 * so the caller must supply a tree that is already inflated and has a ConstraintLayout at its
 * root. bind checks nine ids in order and throws a NullPointerException that names the first one
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortNumberInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextInputEditText portInputField;

  @NonNull
  public final TextInputLayout portInputLayout;

  @NonNull
  public final AppCompatTextView portNumberDescription;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, so only bind creates instances, and only after all nine views are confirmed present.
   */
  private PortNumberInputBinding(@NonNull ConstraintLayout rootView, @NonNull Flow buttonsFlow,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull TextInputEditText portInputField, @NonNull TextInputLayout portInputLayout,
      @NonNull AppCompatTextView portNumberDescription,
      @NonNull MaterialButton saveAndContinueButton, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.buttonsFlow = buttonsFlow;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.portInputField = portInputField;
    this.portInputLayout = portInputLayout;
    this.portNumberDescription = portNumberDescription;
    this.saveAndContinueButton = saveAndContinueButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method here, this is the only entry point; the root is cast to
   * ConstraintLayout only after every lookup has passed.
   */
  @NonNull
  public static PortNumberInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Flow and Guideline are helper views looked up by id like any widget, so they too must be
      // present or the whole bind fails.
      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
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

      id = R.id.port_input_field;
      TextInputEditText portInputField = ViewBindings.findChildViewById(rootView, id);
      if (portInputField == null) {
        break missingId;
      }

      id = R.id.port_input_layout;
      TextInputLayout portInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (portInputLayout == null) {
        break missingId;
      }

      id = R.id.port_number_description;
      AppCompatTextView portNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (portNumberDescription == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reaching this line means none of the nine lookups broke out; a root that is not a
      // ConstraintLayout still fails here with a ClassCastException.
      return new PortNumberInputBinding((ConstraintLayout) rootView, buttonsFlow, continueButton,
          endGuide, portInputField, portInputLayout, portNumberDescription, saveAndContinueButton,
          startGuide, topGuide);
    }
    // For example, if start_guide were missing, id would still hold R.id.start_guide and the
    // message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
