/*
 * Collects typed references to the root, fourteen descendants and a nested action bar binding for
 * one screen layout. inflate creates the view tree and passes it to bind. bind checks each id in a
 * fixed order and throws at the first one missing, using that id's resource name. Only after all
 * lookups succeed are the views handed to the private constructor, so an instance never exists
 * with an unchecked view field. Callers read the final fields and display getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class TwoFactorVerifyCodeScreenBinding {
  private final ConstraintLayout rootView;

  /**
   * Built from the included action bar view only after that view has been found under action_bar.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final Guideline bottomGuide;

  public final MaterialButton confirmButton;

  public final Guideline contentGuide;

  public final ConstraintLayout contentLayout;

  public final NestedScrollView contentScrollContainer;

  public final TextView description;

  public final Guideline endGuide;

  public final AppCompatImageView image;

  public final Guideline startGuide;

  public final TextView title;

  /**
   * The input field and its surrounding layout are separate lookups with separate null checks. The
   * layout containing a field is not enough; both ids must be present.
   */
  public final TextInputEditText totp2faCodeInputField;

  public final TextInputLayout totp2faCodeInputLayout;

  /**
   * Found under two_fa_error and cast to AppCompatTextView. Like every other lookup here, it must
   * exist in the layout or bind throws.
   */
  public final AppCompatTextView twoFaError;

  private TwoFactorVerifyCodeScreenBinding(ConstraintLayout rootView,
      ActionBarBackButtonBinding actionBar, Guideline bottomGuide,
      MaterialButton confirmButton, Guideline contentGuide,
      ConstraintLayout contentLayout, NestedScrollView contentScrollContainer,
      TextView description, Guideline endGuide, AppCompatImageView image,
      Guideline startGuide, TextView title,
      TextInputEditText totp2faCodeInputField,
      TextInputLayout totp2faCodeInputLayout, AppCompatTextView twoFaError) {
    // Fields are final and set only here. The private constructor means bind's checks always
    // precede construction.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.contentScrollContainer = contentScrollContainer;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.startGuide = startGuide;
    this.title = title;
    this.totp2faCodeInputField = totp2faCodeInputField;
    this.totp2faCodeInputLayout = totp2faCodeInputLayout;
    this.twoFaError = twoFaError;
  }

  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, typed as ConstraintLayout. It is the view
    // to attach or display.
    return rootView;
  }

  public static TwoFactorVerifyCodeScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent contributes only layout params. Attaching is
    // done by hand below.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.two_factor_verify_code_screen, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, after
      // inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoFactorVerifyCodeScreenBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up as a plain View, without a cast, because only the nested binding needs its inner
      // structure.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind happens before bottom_guide and the later ids are checked. So a failure
      // inside it surfaces ahead of any later missing-view error.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_guide;
      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_scroll_container;
      // Cast to NestedScrollView. A view of another class under content_scroll_container throws
      // ClassCastException, not the missing-view error.
      NestedScrollView contentScrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.totp_2fa_code_input_field;
      // Cast to TextInputEditText, and the next lookup casts to TextInputLayout. Swapping those
      // two widget types in the layout would make these casts throw.
      TextInputEditText totp2faCodeInputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (totp2faCodeInputField == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.totp_2fa_code_input_layout;
      TextInputLayout totp2faCodeInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (totp2faCodeInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.two_fa_error;
      AppCompatTextView twoFaError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (twoFaError == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups pass, so a non-ConstraintLayout root is
      // caught last.
      return new TwoFactorVerifyCodeScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, confirmButton, contentGuide, contentLayout, contentScrollContainer,
          description, endGuide, image, startGuide, title, totp2faCodeInputField,
          totp2faCodeInputLayout, twoFaError);
    }
    // If two_fa_error were the only absent view, all thirteen earlier lookups would succeed and id
    // would end at two_fa_error's value. The message would then end with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null ensures that no caller receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
