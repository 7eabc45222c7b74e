/*
 * Inflates or binds a sign-up screen. It holds a scroll container and content layout, an email
 * input with its edit text and a separate error text, continue and sign-in buttons, a title,
 * description and image, an included action bar and three guidelines. bind looks up fourteen ids
 * in a fixed order. For the action bar, it finds the included root as a plain View and binds it
 * with ActionBarBackButtonBinding, storing that nested binding. The first missing view stops the
 * walk with a NullPointerException naming it; otherwise every field is set and the root is cast to
 * ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the sign_up_enter_email_screen layout.
 */
public final class SignUpEnterEmailScreenBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the action bar's views are reached through that
   * binding's own fields.
   */
  public final ActionBarBackButtonBinding includedActionBar;

  public final Guideline bottomGuide;

  public final ConstraintLayout contentLayout;

  /**
   * contentScrollContainer and contentLayout are each searched from the root rather than one
   * inside the other, so how they nest does not change the lookups.
   */
  public final NestedScrollView contentScrollContainer;

  public final MaterialButton continueButton;

  public final TextView description;

  public final TextInputEditText emailEditText;

  /**
   * A separate AppCompatTextView bound by the email_error id, distinct from emailInputLayout.
   */
  public final AppCompatTextView emailError;

  public final TextInputLayout emailInputLayout;

  public final Guideline endGuide;

  public final AppCompatImageView image;

  public final MaterialButton signInButton;

  public final Guideline startGuide;

  public final TextView title;

  private SignUpEnterEmailScreenBinding(ConstraintLayout rootView,
      ActionBarBackButtonBinding includedActionBar, Guideline bottomGuide,
      ConstraintLayout contentLayout, NestedScrollView contentScrollContainer,
      MaterialButton continueButton, TextView description,
      TextInputEditText emailEditText, AppCompatTextView emailError,
      TextInputLayout emailInputLayout, Guideline endGuide,
      AppCompatImageView image, MaterialButton signInButton,
      Guideline startGuide, TextView title) {
    this.rootView = rootView;
    this.includedActionBar = includedActionBar;
    this.bottomGuide = bottomGuide;
    this.contentLayout = contentLayout;
    this.contentScrollContainer = contentScrollContainer;
    this.continueButton = continueButton;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailError = emailError;
    this.emailInputLayout = emailInputLayout;
    this.endGuide = endGuide;
    this.image = image;
    this.signInButton = signInButton;
    this.startGuide = startGuide;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SignUpEnterEmailScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching happens through addView below, before bind
    // runs, so a bind failure leaves the root added when attachToParent is true.
    View root = inflater.inflate(R.layout.sign_up_enter_email_screen, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignUpEnterEmailScreenBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // Not cast, because only the included layout's root view is needed to hand to the nested
      // bind.
      View includedActionBar = ViewBindings.findChildViewById(rootView, id);
      if (includedActionBar == null) {
        // Checked before the nested bind, so a missing include is reported by its action_bar id
        // rather than failing inside the nested binding.
        break missingId;
      }
      // This runs before the other lookups. If it throws, the exception leaves this method
      // directly, none of the checks below run, and the message built at the end is never reached.
      ActionBarBackButtonBinding actionBarBinding = ActionBarBackButtonBinding.bind(includedActionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The edit text is found from the root by its own id, not through emailInputLayout, so both
      // ids must be present below the root.
      id = R.id.email_edit_text;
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

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // sign_in_button and continue_button are separate required lookups. Either one missing fails
      // the whole bind.
      id = R.id.sign_in_button;
      MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all fourteen ids are found. The action
      // bar argument is the nested binding, not the View found for action_bar.
      return new SignUpEnterEmailScreenBinding((ConstraintLayout) rootView, actionBarBinding,
          bottomGuide, contentLayout, contentScrollContainer, continueButton, description,
          emailEditText, emailError, emailInputLayout, endGuide, image, signInButton, startGuide,
          title);
    }
    // id holds the last value assigned before the break, so the message names exactly one view
    // even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
