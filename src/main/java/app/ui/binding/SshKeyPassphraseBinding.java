/*
 * Holds typed references to the thirteen child views of a layout built from guidelines, a flow
 * helper, a text input field with a TextInputLayout, text views and two material buttons. Only
 * bind is offered, so the caller must supply a view tree that was inflated elsewhere. bind finds
 * each child by id, casts it to its field's type and builds the binding through the private
 * constructor. If any lookup fails, bind throws instead of returning a binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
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

public final class SshKeyPassphraseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper; it is a view in the tree, so it is found and held like the
   * other children.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Guidelines are invisible views, but their ids must still be in the tree, because bind treats
   * them as required like any visible widget.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatImageView keyIcon;

  /**
   * The edit field and the TextInputLayout are looked up separately by their own ids, and both
   * must be present.
   */
  @NonNull
  public final TextInputEditText passphraseInputField;

  @NonNull
  public final TextInputLayout passphraseInputLayout;

  @NonNull
  public final AppCompatTextView passwordDescription;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  /**
   * Found under the id ssh_key_single_item_view, which differs from the field name.
   */
  @NonNull
  public final ConstraintLayout sshKeyItemView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private SshKeyPassphraseBinding(@NonNull ConstraintLayout rootView, @NonNull Flow buttonsFlow,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatImageView keyIcon, @NonNull TextInputEditText passphraseInputField,
      @NonNull TextInputLayout passphraseInputLayout, @NonNull AppCompatTextView passwordDescription,
      @NonNull MaterialButton saveAndContinueButton, @NonNull ConstraintLayout sshKeyItemView,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.buttonsFlow = buttonsFlow;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.footerText = footerText;
    this.headerText = headerText;
    this.keyIcon = keyIcon;
    this.passphraseInputField = passphraseInputField;
    this.passphraseInputLayout = passphraseInputLayout;
    this.passwordDescription = passwordDescription;
    this.saveAndContinueButton = saveAndContinueButton;
    this.sshKeyItemView = sshKeyItemView;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout holding all thirteen ids. A view of the wrong
   * class under one of those ids throws ClassCastException at its cast, rather than the
   * missing-view error.
   */
  @NonNull
  public static SshKeyPassphraseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A null lookup breaks out of this block with id left at the failing id; passing every check
    // reaches the return.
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

      // Ids such as footer_text are shared by name with other layouts, but lookups only cover
      // views below rootView, so only this tree's views can match.
      id = R.id.footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.key_icon;
      AppCompatImageView keyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyIcon == null) {
        break missingId;
      }

      id = R.id.passphrase_input_field;
      TextInputEditText passphraseInputField =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passphraseInputField == null) {
        break missingId;
      }

      id = R.id.passphrase_input_layout;
      TextInputLayout passphraseInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passphraseInputLayout == null) {
        break missingId;
      }

      id = R.id.password_description;
      AppCompatTextView passwordDescription =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      id = R.id.ssh_key_single_item_view;
      ConstraintLayout sshKeyItemView =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sshKeyItemView == null) {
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

      // The root is cast last, so a root of another type fails here after all children were found.
      return new SshKeyPassphraseBinding((ConstraintLayout) rootView, buttonsFlow, continueButton,
          endGuide, footerText, headerText, keyIcon, passphraseInputField, passphraseInputLayout,
          passwordDescription, saveAndContinueButton, sshKeyItemView, startGuide, topGuide);
    }
    // For example, if topGuide is missing, id equals R.id.top_guide and getResourceName yields a
    // name ending in id/top_guide for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
