/*
 * Binds the username-entry layout: a ConstraintLayout root with a Flow helper, continue and
 * save-and-continue buttons, an image view for selecting an identity, three guidelines, the
 * username input field and its layout, and a description text. Only bind builds it, for a root
 * inflated elsewhere. bind resolves the ten children in order and throws a NullPointerException
 * naming the first one that is absent. getRootView returns the cast root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class UsernameEntryBinding {
  private final ConstraintLayout rootView;

  public final Flow buttonsFlow;

  public final MaterialButton continueButton;

  public final Guideline endGuide;

  public final MaterialButton saveAndContinueButton;

  public final AppCompatImageView selectIdentityButton;

  public final Guideline startGuide;

  public final Guideline topGuide;

  public final TextInputEditText usernameInputField;

  public final TextInputLayout usernameInputLayout;

  public final AppCompatTextView usernameNumberDescription;

  private UsernameEntryBinding(ConstraintLayout rootView, Flow buttonsFlow,
      MaterialButton continueButton, Guideline endGuide, MaterialButton saveAndContinueButton,
      AppCompatImageView selectIdentityButton, Guideline startGuide, Guideline topGuide,
      TextInputEditText usernameInputField, TextInputLayout usernameInputLayout,
      AppCompatTextView usernameNumberDescription) {
    this.rootView = rootView;
    this.buttonsFlow = buttonsFlow;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.saveAndContinueButton = saveAndContinueButton;
    this.selectIdentityButton = selectIdentityButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.usernameInputField = usernameInputField;
    this.usernameInputLayout = usernameInputLayout;
    this.usernameNumberDescription = usernameNumberDescription;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * rootView must contain all ten children and be a ConstraintLayout. A missing child throws
   * NullPointerException below, and a wrong root type throws ClassCastException at the return.
   */
  public static UsernameEntryBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      // The Flow helper is looked up like any other child and is required, so a layout that drops
      // it fails here before any button is checked.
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

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      id = R.id.select_identity_button;
      AppCompatImageView selectIdentityButton = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentityButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // Unlike some other screens, the top guide is required here, so its absence fails binding.
      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The input field and its TextInputLayout are checked separately, so a layout that has only
      // one of them still fails, reporting whichever one is absent.
      id = R.id.username_input_field;
      TextInputEditText usernameInputField = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputField == null) {
        break missingId;
      }

      id = R.id.username_input_layout;
      TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      id = R.id.username_number_description;
      AppCompatTextView usernameNumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (usernameNumberDescription == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so none of the child fields of the new
      // binding is null.
      return new UsernameEntryBinding((ConstraintLayout) rootView, buttonsFlow, continueButton,
          endGuide, saveAndContinueButton, selectIdentityButton, startGuide, topGuide,
          usernameInputField, usernameInputLayout, usernameNumberDescription);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
