/*
 * Gives typed access to the views of the change email layout, including a nested binding for its
 * action bar. inflate creates the tree detached from the parent, optionally adds it, and passes
 * the root to bind. bind looks up sixteen children in a fixed order, stops at the first missing
 * one and throws with its resource name. Only when every lookup succeeds is a ChangeEmailBinding
 * built. The instance holds final references and does no further lookups, so it reflects the tree
 * as it was at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class ChangeEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the child with id action_bar, not a raw view; that child's own
   * views are reached through it.
   */
  @NonNull
  public final ActionBarBackButtonBinding toolbar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final AppCompatTextView emailError;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final AppCompatTextView passwordError;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ChangeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding toolbar, @NonNull Guideline bottomGuide,
      @NonNull MaterialButton confirmButton, @NonNull Guideline contentGuide,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView description,
      @NonNull TextInputEditText emailEditText, @NonNull AppCompatTextView emailError,
      @NonNull TextInputLayout emailInputLayout, @NonNull Guideline endGuide,
      @NonNull AppCompatImageView image, @NonNull TextInputEditText passwordEditText,
      @NonNull AppCompatTextView passwordError, @NonNull TextInputLayout passwordInputLayout,
      @NonNull Guideline startGuide, @NonNull TextView title) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailError = emailError;
    this.emailInputLayout = emailInputLayout;
    this.endGuide = endGuide;
    this.image = image;
    this.passwordEditText = passwordEditText;
    this.passwordError = passwordError;
    this.passwordInputLayout = passwordInputLayout;
    this.startGuide = startGuide;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated or bound root, the view to place in a container or set as content.
    return rootView;
  }

  @NonNull
  public static ChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so parent only supplies layout parameters; when attachToParent
    // is true the view is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each required lookup writes its id into id before searching, so a break always leaves id
    // naming the view that was not found. For example, if email_error and title are both absent,
    // the message names email_error because it is checked first.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is made only after action_bar is confirmed present; any exception
      // thrown by that bind propagates from this call and is not turned into this method's
      // missing-view message.
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // Each found view is cast to the field's type, so a view of another type under the same id
      // gives ClassCastException instead of the missing-view error.
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      // The email and password fields are each split into three views: the edit text, its
      // TextInputLayout wrapper and a separate error text view, all looked up independently.
      TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_error;
      AppCompatTextView emailError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_error;
      AppCompatTextView passwordError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // ConstraintLayout fails last, with ClassCastException.
      return new ChangeEmailBinding((ConstraintLayout) rootView, binding_toolbar, bottomGuide,
          confirmButton, contentGuide, contentLayout, description, emailEditText, emailError,
          emailInputLayout, endGuide, image, passwordEditText, passwordError, passwordInputLayout,
          startGuide, title);
    }
    // Only reachable through a break, so id is always the resource id of the missing view;
    // getResourceName turns that number into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
