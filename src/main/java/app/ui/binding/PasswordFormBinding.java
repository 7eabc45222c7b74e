/*
 * Gives typed access to a password form whose ConstraintLayout root holds a description, a text
 * input with its layout, two buttons arranged by a Flow helper, and three guidelines. Only bind is
 * offered, so the caller must inflate or otherwise obtain the root view and pass it in. bind
 * resolves all nine children in a fixed order and returns a binding only when each one exists.
 * Otherwise it throws, naming the first missing ID.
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

public final class PasswordFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView passwordDescription;

  /**
   * This field's name does not match its ID: passwordInput is found under password_input_field,
   * which matters when matching layout IDs to fields.
   */
  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private PasswordFormBinding(@NonNull ConstraintLayout rootView, @NonNull Flow buttonsFlow,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView passwordDescription, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordInputLayout, @NonNull MaterialButton saveAndContinueButton,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.buttonsFlow = buttonsFlow;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.passwordDescription = passwordDescription;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.saveAndContinueButton = saveAndContinueButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain every child looked up below. Guidelines and the Flow
   * helper are required just like the buttons and text views, so removing any of them from the
   * layout makes this method throw.
   */
  @NonNull
  public static PasswordFormBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    // Each null check breaks out of this labelled block, skipping construction and leaving id at
    // the failed ID. With buttons_flow and top_guide both absent, the message names buttons_flow,
    // since it is checked first.
    missingId: {
      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, R.id.buttons_flow);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.password_description;
      AppCompatTextView passwordDescription = ViewBindings.findChildViewById(rootView,
          R.id.password_description);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.password_input_field;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView,
          R.id.password_input_field);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView,
          R.id.password_input_layout);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = ViewBindings.findChildViewById(rootView,
          R.id.save_and_continue_button);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException after all lookups succeed.
      return new PasswordFormBinding((ConstraintLayout) rootView, buttonsFlow, continueButton,
          endGuide, passwordDescription, passwordInput, passwordInputLayout, saveAndContinueButton,
          startGuide, topGuide);
    }
    // The numeric ID is resolved to its full resource name for the message, for example one ending
    // in id/save_and_continue_button when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
