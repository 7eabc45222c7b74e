/*
 * Holds typed references to the views of the change-password layout, so callers reach them without
 * their own lookups. inflate builds the layout and hands its root to bind. bind finds each
 * required child by id in a fixed order, wraps the action bar and strength section views in their
 * own bindings, and passes everything to the private constructor. A binding exists only once every
 * child has been found, so all its public fields are non-null; the first missing id instead ends
 * bind with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class ChangePasswordBinding {
  /**
   * Root of the inflated layout, reached through getRootView rather than as a public field; bind
   * casts it, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the found action_bar view with
   * ActionBarBackButtonBinding.bind.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputEditText newPasswordEdit;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextInputEditText oldPasswordEdit;

  @NonNull
  public final TextInputLayout oldPasswordInputLayout;

  /**
   * Also a nested binding, built by PasswordBreachBinding.bind from the
   * passphrase_strength_section view.
   */
  @NonNull
  public final PasswordBreachBinding passphraseStrengthSection;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  private ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull Guideline contentGuide, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressButton continueButton, @NonNull Guideline endGuide,
      @NonNull AppCompatImageView image, @NonNull TextInputEditText newPasswordEdit,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull TextInputEditText oldPasswordEdit,
      @NonNull TextInputLayout oldPasswordInputLayout,
      @NonNull PasswordBreachBinding passphraseStrengthSection, @NonNull Guideline startGuide,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.image = image;
    this.newPasswordEdit = newPasswordEdit;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.oldPasswordEdit = oldPasswordEdit;
    this.oldPasswordInputLayout = oldPasswordInputLayout;
    this.passphraseStrengthSection = passphraseStrengthSection;
    this.startGuide = startGuide;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent still supplies layout params to the root; the
    // attach is done by hand below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the same root both sits in the parent and backs the
    // returned binding.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on any break, it still holds the id that was not found.
    int id;
    // Labeled block in place of early returns: each failed lookup breaks out to the error path
    // below and skips the constructor, and reaching the return means all fourteen children were
    // found.
    missingId: {
      // This id, image and title come from the imported R class, while the rest use the fully
      // qualified app R; each must resolve to a child of this layout.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a real view.
      ActionBarBackButtonBinding bindingActionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      ProgressButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.new_password_edit_text;
      TextInputEditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.old_password_edit_text;
      TextInputEditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.old_password_input_layout;
      TextInputLayout oldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.passphrase_strength_section;
      View passphraseStrengthSection = ViewBindings.findChildViewById(rootView, id);
      if (passphraseStrengthSection == null) {
        break missingId;
      }
      PasswordBreachBinding bindingPassphraseStrengthSection = PasswordBreachBinding.bind(passphraseStrengthSection);

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChangePasswordBinding((ConstraintLayout) rootView, bindingActionBar, bottomGuide,
          contentGuide, contentLayout, continueButton, endGuide, image, newPasswordEdit,
          newPasswordInputLayout, oldPasswordEdit, oldPasswordInputLayout,
          bindingPassphraseStrengthSection, startGuide, title);
    }
    // Turns the failed numeric id into its resource name: if title is absent, id still equals
    // R.id.title here and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child surfaces as this NullPointerException at bind time, never later through
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
