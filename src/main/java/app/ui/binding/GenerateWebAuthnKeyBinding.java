/*
 * Gives typed access to a form screen inside a ConstraintLayout root, with a back-button action
 * bar, a scroll view, name and passphrase inputs, and a toggle image next to the passphrase. It
 * also holds a save-passphrase checkbox with its label, a network-error panel, and a
 * progress-style generate button placed by a Flow, all framed by four guidelines. inflate builds
 * the view tree and defers to bind. bind finds the action bar first, wraps it, and then checks
 * nineteen more ids in alphabetical order. It returns an instance only when all twenty lookups
 * succeed; otherwise it throws a NullPointerException naming the first missing id. Only references
 * are held, and no text, visibility or listener is set on any view here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class GenerateWebAuthnKeyBinding {
  /**
   * The ConstraintLayout given to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper for the included action bar, built by ActionBarBackButtonBinding.bind from the view
   * under the action_bar id.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Flow helper that positions the buttons; it is a required child even though it draws nothing
   * itself.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final ConstraintLayout editPanel;

  @NonNull
  public final Guideline endGuide;

  /**
   * The app's own ProgressButton widget, found and checked like any framework view.
   */
  @NonNull
  public final ProgressButton generateKeyButton;

  /**
   * Edit text and wrapping TextInputLayout are bound separately; the text is read from the edit
   * text, while Material hint and error display belong to the layout.
   */
  @NonNull
  public final TextInputEditText inputName;

  @NonNull
  public final TextInputLayout inputNameLayout;

  /**
   * Passphrase entry, paired with inputPassphraseLayout in the same way as the name field and its
   * layout.
   */
  @NonNull
  public final TextInputEditText inputPassphrase;

  @NonNull
  public final TextInputLayout inputPassphraseLayout;

  /**
   * The network error icon, panel and message are three separate required views, so the layout
   * must contain all of them even when no error is shown.
   */
  @NonNull
  public final AppCompatImageView networkErrorIcon;

  @NonNull
  public final ConstraintLayout networkErrorLayout;

  @NonNull
  public final TextView networkErrorMessage;

  /**
   * An image view rather than a button type; any click handling must be attached by the caller.
   */
  @NonNull
  public final AppCompatImageView passphraseEyeButton;

  /**
   * The checkbox, its text label and the layout holding both are bound as three separate fields.
   */
  @NonNull
  public final MaterialCheckBox savePassphraseCheckbox;

  @NonNull
  public final AppCompatTextView savePassphraseLabel;

  @NonNull
  public final LinearLayoutCompat savePassphraseLayout;

  /**
   * The scrolling container, required like every other view on this screen.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private; bind is the only place that builds an instance, and it does so only after all twenty
   * views are found.
   */
  private GenerateWebAuthnKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull Flow buttonsFlow, @NonNull ConstraintLayout editPanel, @NonNull Guideline endGuide,
      @NonNull ProgressButton generateKeyButton, @NonNull TextInputEditText inputName,
      @NonNull TextInputLayout inputNameLayout, @NonNull TextInputEditText inputPassphrase,
      @NonNull TextInputLayout inputPassphraseLayout, @NonNull AppCompatImageView networkErrorIcon,
      @NonNull ConstraintLayout networkErrorLayout, @NonNull TextView networkErrorMessage,
      @NonNull AppCompatImageView passphraseEyeButton,
      @NonNull MaterialCheckBox savePassphraseCheckbox,
      @NonNull AppCompatTextView savePassphraseLabel,
      @NonNull LinearLayoutCompat savePassphraseLayout, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.editPanel = editPanel;
    this.endGuide = endGuide;
    this.generateKeyButton = generateKeyButton;
    this.inputName = inputName;
    this.inputNameLayout = inputNameLayout;
    this.inputPassphrase = inputPassphrase;
    this.inputPassphraseLayout = inputPassphraseLayout;
    this.networkErrorIcon = networkErrorIcon;
    this.networkErrorLayout = networkErrorLayout;
    this.networkErrorMessage = networkErrorMessage;
    this.passphraseEyeButton = passphraseEyeButton;
    this.savePassphraseCheckbox = savePassphraseCheckbox;
    this.savePassphraseLabel = savePassphraseLabel;
    this.savePassphraseLayout = savePassphraseLayout;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateWebAuthnKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, if given, only supplies layout params; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.generate_web_authn_key_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes this call throw.
    return bind(root);
  }

  @NonNull
  public static GenerateWebAuthnKeyBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // The labeled block turns each failed lookup into a jump to the throw at the end; the return
    // inside is reached only when every lookup succeeds.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wrapping happens immediately, so the action bar's binding is built before any of the
      // nineteen other ids are checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
      id = R.id.bottom_guide;
      // findChildViewById searches only below rootView, and its generic result is cast to
      // Guideline on assignment.
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.edit_panel;
      ConstraintLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.generate_key_button;
      ProgressButton generateKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyButton == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_name_layout;
      TextInputLayout inputNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNameLayout == null) {
        break missingId;
      }

      id = R.id.input_passphrase;
      TextInputEditText inputPassphrase = ViewBindings.findChildViewById(rootView, id);
      if (inputPassphrase == null) {
        break missingId;
      }

      id = R.id.input_passphrase_layout;
      TextInputLayout inputPassphraseLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPassphraseLayout == null) {
        break missingId;
      }

      id = R.id.network_error_icon;
      AppCompatImageView networkErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorIcon == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      ConstraintLayout networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.network_error_message;
      TextView networkErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorMessage == null) {
        break missingId;
      }

      id = R.id.passphrase_eye_button;
      AppCompatImageView passphraseEyeButton = ViewBindings.findChildViewById(rootView, id);
      if (passphraseEyeButton == null) {
        break missingId;
      }

      id = R.id.save_passphrase_checkbox;
      MaterialCheckBox savePassphraseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (savePassphraseCheckbox == null) {
        break missingId;
      }

      id = R.id.save_passphrase_label;
      AppCompatTextView savePassphraseLabel = ViewBindings.findChildViewById(rootView, id);
      if (savePassphraseLabel == null) {
        break missingId;
      }

      id = R.id.save_passphrase_layout;
      LinearLayoutCompat savePassphraseLayout = ViewBindings.findChildViewById(rootView, id);
      if (savePassphraseLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The root is cast only here; a root that is not a ConstraintLayout passes every lookup and
      // then throws ClassCastException.
      return new GenerateWebAuthnKeyBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, buttonsFlow, editPanel, endGuide, generateKeyButton, inputName,
          inputNameLayout, inputPassphrase, inputPassphraseLayout, networkErrorIcon,
          networkErrorLayout, networkErrorMessage, passphraseEyeButton, savePassphraseCheckbox,
          savePassphraseLabel, savePassphraseLayout, scrollView, startGuide, topGuide);
    }
    // id still holds the lookup that failed; for example, if scroll_view is missing, the eighteen
    // lookups before it succeeded and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
