/*
 * Wraps an inflated sign-in chooser layout in an object whose view fields are all checked
 * non-null. inflate builds the view tree, using the parent only for layout parameters, and hands
 * the root to bind. bind searches beneath that root for eighteen ids in turn, one of which becomes
 * a nested action bar binding. Only when every search succeeds does bind pass the results to the
 * private constructor. A missing view aborts binding with an exception that names it, so the
 * layout must declare every id this class asks for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class SignInChooserScreenBinding {
  /**
   * Held apart from the public fields; contentLayout is a second ConstraintLayout found among the
   * root's descendants, not this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the action bar subtree, not the view itself.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScrollContainer;

  /**
   * bind checks the four continue buttons in the order apple, email, enterprise, google, so if
   * more than one is absent, the earliest in that order is the one reported.
   */
  @NonNull
  public final MaterialButton continueWithAppleButton;

  @NonNull
  public final MaterialButton continueWithEmailButton;

  @NonNull
  public final MaterialButton continueWithEnterpriseButton;

  @NonNull
  public final MaterialButton continueWithGoogleButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dontHaveAccount;

  @NonNull
  public final Guideline dontHaveAccountGuideline;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton signUpChooserButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with every argument already null-checked; it copies the nineteen
   * references and does nothing else.
   */
  private SignInChooserScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull Flow buttonsFlow, @NonNull Guideline contentGuide,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView contentScrollContainer,
      @NonNull MaterialButton continueWithAppleButton,
      @NonNull MaterialButton continueWithEmailButton,
      @NonNull MaterialButton continueWithEnterpriseButton,
      @NonNull MaterialButton continueWithGoogleButton, @NonNull TextView description,
      @NonNull TextView dontHaveAccount, @NonNull Guideline dontHaveAccountGuideline,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull MaterialButton signUpChooserButton, @NonNull Guideline startGuide,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.contentScrollContainer = contentScrollContainer;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithEmailButton = continueWithEmailButton;
    this.continueWithEnterpriseButton = continueWithEnterpriseButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.description = description;
    this.dontHaveAccount = dontHaveAccount;
    this.dontHaveAccountGuideline = dontHaveAccountGuideline;
    this.endGuide = endGuide;
    this.image = image;
    this.signUpChooserButton = signUpChooserButton;
    this.startGuide = startGuide;
    this.title = title;
  }

  /**
   * Returns the view given to bind, typed as ConstraintLayout because bind cast it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to inflate makes the returned view the layout root. The parent, if given, only
   * shapes that root's layout parameters until addView attaches it.
   */
  @NonNull
  public static SignInChooserScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.sign_in_chooser_screen,
        parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree it is handed, not only one made by inflate. It checks that tree and
   * inflates nothing itself.
   */
  @NonNull
  public static SignInChooserScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The action_bar, image and title ids come from the imported R class, and the rest come from
      // the app's R class written in full.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method directly and skips the labeled
      // error path below.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buttons_flow;
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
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
      NestedScrollView contentScrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_with_apple_button;
      // A view with this id that is not a MaterialButton makes the cast throw ClassCastException
      // rather than being reported as missing.
      MaterialButton continueWithAppleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_with_email_button;
      MaterialButton continueWithEmailButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueWithEmailButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_with_enterprise_button;
      MaterialButton continueWithEnterpriseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueWithEnterpriseButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_with_google_button;
      MaterialButton continueWithGoogleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.dont_have_account;
      TextView dontHaveAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccount == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.dont_have_account_guideline;
      Guideline dontHaveAccountGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (dontHaveAccountGuideline == null) {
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

      id = com.server.auditor.ssh.client.R.id.sign_up_chooser_button;
      MaterialButton signUpChooserButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signUpChooserButton == null) {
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

      // The root cast happens last, so a root of another type is detected only after all eighteen
      // lookups pass.
      return new SignInChooserScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, buttonsFlow, contentGuide, contentLayout, contentScrollContainer,
          continueWithAppleButton, continueWithEmailButton, continueWithEnterpriseButton,
          continueWithGoogleButton, description, dontHaveAccount, dontHaveAccountGuideline,
          endGuide, image, signUpChooserButton, startGuide, title);
    }
    // id still holds the value from the lookup that failed. For example, a missing
    // dont_have_account_guideline gives Missing required view with ID:
    // <package>:id/dont_have_account_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
