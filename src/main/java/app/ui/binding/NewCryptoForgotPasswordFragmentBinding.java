/*
 * Wraps the views of the new_crypto_forgot_password_fragment_layout layout so callers reach each
 * child through a typed field instead of repeated lookups. inflate builds the view tree without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind resolves
 * seventeen children by id, and only after all of them are found does it construct the holder, so
 * no field is ever left null. A missing child stops binding with a NullPointerException that names
 * its id. The password strength section is wrapped in its own PasswordBreachBinding rather than
 * kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Immutable holder: every reference is final and is assigned only by the private constructor,
 * which bind calls once all lookups have succeeded.
 */
public final class NewCryptoForgotPasswordFragmentBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; it is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView confirmationCodeStatus;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText enterNewPasswordField;

  @NonNull
  public final TextInputLayout enterNewPasswordLayout;

  @NonNull
  public final TextInputEditText enterVerificationCodeField;

  @NonNull
  public final TextInputLayout enterVerificationCodeLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final ProgressBar newCryptoMigrationProgressBar;

  @NonNull
  public final LinearLayout newCryptoMigrationProgressLayout;

  @NonNull
  public final AppCompatTextView newCryptoMigrationProgressStatus;

  /**
   * A nested binding, not a raw view: bind wraps the child found under password_strength_section
   * in a PasswordBreachBinding, so that section's own children are reached through this object.
   */
  @NonNull
  public final PasswordBreachBinding passwordStrengthSection;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ProgressBar sendingCodeProgress;

  @NonNull
  public final AppCompatTextView sendingCodeStatus;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind; the constructor does no checks and relies on bind
   * having found every argument.
   */
  private NewCryptoForgotPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull View bottomDivider,
      @NonNull AppCompatTextView confirmationCodeStatus, @NonNull MaterialButton continueButton,
      @NonNull TextInputEditText enterNewPasswordField,
      @NonNull TextInputLayout enterNewPasswordLayout,
      @NonNull TextInputEditText enterVerificationCodeField,
      @NonNull TextInputLayout enterVerificationCodeLayout, @NonNull AppCompatTextView message,
      @NonNull ProgressBar newCryptoMigrationProgressBar,
      @NonNull LinearLayout newCryptoMigrationProgressLayout,
      @NonNull AppCompatTextView newCryptoMigrationProgressStatus,
      @NonNull PasswordBreachBinding passwordStrengthSection, @NonNull ScrollView scrollContent,
      @NonNull ProgressBar sendingCodeProgress, @NonNull AppCompatTextView sendingCodeStatus,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.confirmationCodeStatus = confirmationCodeStatus;
    this.continueButton = continueButton;
    this.enterNewPasswordField = enterNewPasswordField;
    this.enterNewPasswordLayout = enterNewPasswordLayout;
    this.enterVerificationCodeField = enterVerificationCodeField;
    this.enterVerificationCodeLayout = enterVerificationCodeLayout;
    this.message = message;
    this.newCryptoMigrationProgressBar = newCryptoMigrationProgressBar;
    this.newCryptoMigrationProgressLayout = newCryptoMigrationProgressLayout;
    this.newCryptoMigrationProgressStatus = newCryptoMigrationProgressStatus;
    this.passwordStrengthSection = passwordStrengthSection;
    this.scrollContent = scrollContent;
    this.sendingCodeProgress = sendingCodeProgress;
    this.sendingCodeStatus = sendingCodeStatus;
    this.title = title;
  }

  /**
   * Returns the root handed to bind; after inflate this is the newly inflated layout root, which
   * sits in a parent only if attachToParent was true.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to LayoutInflater.inflate so the parent only supplies layout params, then adds
   * the view itself when attachToParent is true. In that case parent must be non-null, or addView
   * throws NullPointerException. Binding runs after the add, so a failing bind leaves the view
   * already in parent.
   */
  @NonNull
  public static NewCryptoForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_crypto_forgot_password_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry every listed id; findChildViewById
   * searches the children of rootView, not rootView itself. Lookups run in field order, so if both
   * continue_button and title are missing, the error names continue_button.
   */
  @NonNull
  public static NewCryptoForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets each failed check jump to the shared error path while id still holds
    // the id that failed; falling off the end of the block is impossible because its last
    // statement returns.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.confirmation_code_status;
      AppCompatTextView confirmationCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeStatus == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.enter_new_password_field;
      TextInputEditText enterNewPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (enterNewPasswordField == null) {
        break missingId;
      }

      id = R.id.enter_new_password_layout;
      TextInputLayout enterNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.enter_verification_code_field;
      TextInputEditText enterVerificationCodeField = ViewBindings.findChildViewById(rootView, id);
      if (enterVerificationCodeField == null) {
        break missingId;
      }

      id = R.id.enter_verification_code_layout;
      TextInputLayout enterVerificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterVerificationCodeLayout == null) {
        break missingId;
      }

      // Unlike most ids here, message and title take their constants from the R class under
      // com.amazonaws.services.s3; findChildViewById compares only the integer value.
      id = com.amazonaws.services.s3.R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_crypto_migration_progress_bar;
      ProgressBar newCryptoMigrationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newCryptoMigrationProgressBar == null) {
        break missingId;
      }

      id = R.id.new_crypto_migration_progress_layout;
      LinearLayout newCryptoMigrationProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (newCryptoMigrationProgressLayout == null) {
        break missingId;
      }

      id = R.id.new_crypto_migration_progress_status;
      AppCompatTextView newCryptoMigrationProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (newCryptoMigrationProgressStatus == null) {
        break missingId;
      }

      id = R.id.password_strength_section;
      View passwordStrengthSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection == null) {
        break missingId;
      }
      // Built only after the null check, so PasswordBreachBinding.bind always receives the section
      // view that was actually found.
      PasswordBreachBinding binding_passwordStrengthSection = PasswordBreachBinding.bind(passwordStrengthSection);

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.sending_code_progress;
      ProgressBar sendingCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendingCodeProgress == null) {
        break missingId;
      }

      id = R.id.sending_code_status;
      AppCompatTextView sendingCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendingCodeStatus == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is another kind of view, even when every
      // child was found.
      return new NewCryptoForgotPasswordFragmentBinding((ConstraintLayout) rootView, backButton,
          bottomDivider, confirmationCodeStatus, continueButton, enterNewPasswordField,
          enterNewPasswordLayout, enterVerificationCodeField, enterVerificationCodeLayout, message,
          newCryptoMigrationProgressBar, newCryptoMigrationProgressLayout,
          newCryptoMigrationProgressStatus, binding_passwordStrengthSection, scrollContent,
          sendingCodeProgress, sendingCodeStatus, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing back_button yields a message ending in
    // ":id/back_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
