/*
 * Binds the port number setup layout by taking an already inflated root and resolving nine
 * children into public final fields. The children are two buttons, a port text field and its input
 * layout, a description text, a flow helper and three guidelines. Lookups run in the order the
 * fields are declared and stop at the first absent view, which is reported by resource name in a
 * NullPointerException. getRoot hands back the same view that was passed to bind.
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

public final class PortNumberSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  /**
   * The field and its layout are found by their own ids, one after the other; nothing here checks
   * how the two are nested.
   */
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

  private PortNumberSetupBinding(@NonNull ConstraintLayout rootView, @NonNull Flow buttonsFlow,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull TextInputEditText portInputField, @NonNull TextInputLayout portInputLayout,
      @NonNull AppCompatTextView portNumberDescription, @NonNull MaterialButton saveAndContinueButton,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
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

  @NonNull
  public static PortNumberSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A lookup that finds nothing breaks out of this block, so the return is skipped and the code
    // after the block runs with id still set to the failed lookup.
    missingId: {
      id = R.id.buttons_flow;
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.port_input_field;
      // Each cast assumes the view under that id has the declared class; a view of another class
      // throws ClassCastException instead of taking the missing-view path.
      TextInputEditText portInputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (portInputField == null) {
        break missingId;
      }

      id = R.id.port_input_layout;
      TextInputLayout portInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (portInputLayout == null) {
        break missingId;
      }

      id = R.id.port_number_description;
      AppCompatTextView portNumberDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (portNumberDescription == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. Casting the root throws
      // ClassCastException if the layout's root is some other view type.
      return new PortNumberSetupBinding((ConstraintLayout) rootView, buttonsFlow, continueButton,
          endGuide, portInputField, portInputLayout, portNumberDescription, saveAndContinueButton,
          startGuide, topGuide);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry. For example,
    // if buttons_flow and continue_button are found but end_guide is not, the message ends in
    // id/end_guide, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
