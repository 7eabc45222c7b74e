/*
 * Holds typed references to the views of the sign-in screen where an email address is entered: the
 * email text field, its input layout, a separate error text, a continue button, and the nested
 * action bar. inflate creates the layout from its resource and passes the root to bind. bind
 * resolves each child by id in a fixed order, stops at the first one missing, and reports it in a
 * NullPointerException. Callers read the final public fields. getRoot returns the ConstraintLayout
 * to place on screen.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignInEnterEmailScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the ActionBarBackButtonBinding built from the action_bar child, not the child view, so
   * back-button views come through this nested binding.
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
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText emailEditText;

  /**
   * A view of its own, found by the email_error id and separate from emailInputLayout, so it must
   * exist in the layout even when no error is shown.
   */
  @NonNull
  public final AppCompatTextView emailError;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  private SignInEnterEmailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull Guideline contentGuide, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView contentScrollContainer, @NonNull MaterialButton continueButton,
      @NonNull TextView description, @NonNull TextInputEditText emailEditText,
      @NonNull AppCompatTextView emailError, @NonNull TextInputLayout emailInputLayout,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull Guideline startGuide, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.contentScrollContainer = contentScrollContainer;
    this.continueButton = continueButton;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailError = emailError;
    this.emailInputLayout = emailInputLayout;
    this.endGuide = endGuide;
    this.image = image;
    this.startGuide = startGuide;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is passed as false so inflate returns the new root rather than parent, which is
   * the view bind must receive; attaching is done by hand afterwards. A true attachToParent with a
   * null parent fails at addView.
   */
  @NonNull
  public static SignInEnterEmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.sign_in_enter_email_screen,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInEnterEmailScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // Every lookup that returns null breaks to the end of this block and skips the return. The
    // throw after it then reads id, which was set just before the failed lookup.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Only non-null action-bar views reach this wrapping step, because the null case broke out
      // just above.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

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

      id = com.server.auditor.ssh.client.R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The text field, the error text and the input layout are looked up one after another, so if
      // email_edit_text is missing the error names that id and the other two are never searched
      // for.
      id = com.server.auditor.ssh.client.R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.email_error;
      AppCompatTextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // image and title, like action_bar, take their ids from the imported R class; the remaining
      // ids come from com.server.auditor.ssh.client.R by full name.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      // Reached only once all fourteen lookups return views; casting rootView throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new SignInEnterEmailScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, contentGuide, contentLayout, contentScrollContainer, continueButton,
          description, emailEditText, emailError, emailInputLayout, endGuide, image, startGuide,
          title);
    }
    // Control arrives here only through a break, so id names the first required view found
    // missing, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
