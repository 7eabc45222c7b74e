/*
 * Binds an already-inflated password strength view: a ConstraintLayout root holding a strength
 * bar, a Flow helper, suggestion and warning texts, and a breach-check text with a progress
 * layout, bar and label. Only bind is offered, so the caller supplies the view tree. bind finds
 * eight children by id in a fixed order and builds the object only if all of them exist; the first
 * missing id ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.PasswordStrengthBar;

/**
 * Instances come only from bind, and every field is final, so the references stay fixed to the
 * views of the tree they were built from.
 */
public final class PasswordStrengthBinding {
  /**
   * The root of the tree, kept privately; constraintLayout below refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checkPasswordBreach;

  @NonNull
  public final ProgressBar passwordBreachProgressBar;

  @NonNull
  public final AppCompatTextView passwordBreachProgressLabel;

  @NonNull
  public final LinearLayout passwordBreachProgressLayout;

  @NonNull
  public final PasswordStrengthBar passwordStrengthBar;

  /**
   * A ConstraintLayout helper that arranges other views; it is bound by id like an ordinary child.
   */
  @NonNull
  public final Flow passwordStrengthFlow;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatTextView suggestion;

  @NonNull
  public final AppCompatTextView warning;

  /**
   * Private; bind's checks are what make the NonNull annotations here true.
   */
  private PasswordStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checkPasswordBreach,
      @NonNull ProgressBar passwordBreachProgressBar,
      @NonNull AppCompatTextView passwordBreachProgressLabel,
      @NonNull LinearLayout passwordBreachProgressLayout,
      @NonNull PasswordStrengthBar passwordStrengthBar, @NonNull Flow passwordStrengthFlow,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView suggestion,
      @NonNull AppCompatTextView warning) {
    this.rootView = rootView;
    this.checkPasswordBreach = checkPasswordBreach;
    this.passwordBreachProgressBar = passwordBreachProgressBar;
    this.passwordBreachProgressLabel = passwordBreachProgressLabel;
    this.passwordBreachProgressLayout = passwordBreachProgressLayout;
    this.passwordStrengthBar = passwordStrengthBar;
    this.passwordStrengthFlow = passwordStrengthFlow;
    this.constraintLayout = constraintLayout;
    this.suggestion = suggestion;
    this.warning = warning;
  }

  @NonNull
  public static PasswordStrengthBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error after the block names the missing one.
    int id;
    missingId: {
      // Lookups go in this order, so if check_password_breach and warning were both absent, the
      // error would name check_password_breach.
      id = R.id.check_password_breach;
      AppCompatTextView checkPasswordBreach = ViewBindings.findChildViewById(rootView, id);
      if (checkPasswordBreach == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_bar;
      ProgressBar passwordBreachProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressBar == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_label;
      AppCompatTextView passwordBreachProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressLabel == null) {
        break missingId;
      }

      id = R.id.password_breach_progress_layout;
      // Looked up directly from the root, like the label and bar above, so no lookup depends on
      // which container a view sits in.
      LinearLayout passwordBreachProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordBreachProgressLayout == null) {
        break missingId;
      }

      id = R.id.password_strength_bar;
      // The binding only holds this reference and sets nothing on the widget.
      PasswordStrengthBar passwordStrengthBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthBar == null) {
        break missingId;
      }

      id = R.id.password_strength_flow;
      Flow passwordStrengthFlow = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthFlow == null) {
        break missingId;
      }

      // The root itself, not a child: this cast throws a ClassCastException if the root is not a
      // ConstraintLayout, and it runs before the suggestion and warning lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.suggestion;
      AppCompatTextView suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.warning;
      AppCompatTextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view.
      return new PasswordStrengthBinding((ConstraintLayout) rootView, checkPasswordBreach,
          passwordBreachProgressBar, passwordBreachProgressLabel, passwordBreachProgressLayout,
          passwordStrengthBar, passwordStrengthFlow, constraintLayout, suggestion, warning);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
