/*
 * Binds the sign-up chooser screen. inflate builds the view tree from
 * R.layout.sign_up_chooser_screen and hands the root to bind. bind finds each of eighteen required
 * children by id and builds the object, or throws naming the first id not found. The action bar
 * child is wrapped by ActionBarBinding.bind inside this bind, so anything that call throws
 * propagates out of here. The result exposes the screen's buttons, texts, image, scroll container,
 * flow helper and guidelines as final fields.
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

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class SignUpChooserScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ActionBarBinding rather than View; it wraps the child found under the action_bar id.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final View bottomDivider;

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

  @NonNull
  public final MaterialButton continueWithAppleButton;

  @NonNull
  public final MaterialButton continueWithEmailButton;

  @NonNull
  public final MaterialButton continueWithGoogleButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton skipOnboardingButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView termsAndPolicy;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the call in bind. Five MaterialButtons, four Guidelines and three
   * TextViews share types, so a swap among them would compile and bind the wrong view.
   */
  private SignUpChooserScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding actionBar, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull Flow buttonsFlow, @NonNull Guideline contentGuide,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView contentScrollContainer,
      @NonNull MaterialButton continueWithAppleButton,
      @NonNull MaterialButton continueWithEmailButton,
      @NonNull MaterialButton continueWithGoogleButton, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull MaterialButton signInButton, @NonNull MaterialButton skipOnboardingButton,
      @NonNull Guideline startGuide, @NonNull TextView termsAndPolicy, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.contentScrollContainer = contentScrollContainer;
    this.continueWithAppleButton = continueWithAppleButton;
    this.continueWithEmailButton = continueWithEmailButton;
    this.continueWithGoogleButton = continueWithGoogleButton;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.signInButton = signInButton;
    this.skipOnboardingButton = skipOnboardingButton;
    this.startGuide = startGuide;
    this.termsAndPolicy = termsAndPolicy;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater and adds the root to the parent only afterwards, so a given
   * parent still supplies layout params. With attachToParent true, parent must be non-null or
   * addView throws. The root is attached before bind runs, so if bind throws, the root is already
   * in the parent.
   */
  @NonNull
  public static SignUpChooserScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than the parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.sign_up_chooser_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpChooserScreenBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    missingId: {
      // This id, and those for image and title, come from a different R class than the rest. The
      // lookup still searches only beneath rootView.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs right after the action bar lookup and before the remaining children are checked, so
      // an exception from ActionBarBinding.bind comes ahead of any later missing id.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      // Flow is a ConstraintLayout helper rather than a visible widget, but it is found and
      // required like any other child.
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView, id);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = R.id.continue_with_apple_button;
      MaterialButton continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleButton == null) {
        break missingId;
      }

      id = R.id.continue_with_email_button;
      MaterialButton continueWithEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithEmailButton == null) {
        break missingId;
      }

      id = R.id.continue_with_google_button;
      MaterialButton continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.skip_onboarding_button;
      MaterialButton skipOnboardingButton = ViewBindings.findChildViewById(rootView, id);
      if (skipOnboardingButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.terms_and_policy;
      TextView termsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPolicy == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all lookups. The nested binding_actionBar, not the raw action
      // bar view, is what the constructor stores.
      return new SignUpChooserScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomDivider, bottomGuide, buttonsFlow, contentGuide, contentLayout,
          contentScrollContainer, continueWithAppleButton, continueWithEmailButton,
          continueWithGoogleButton, description, endGuide, image, signInButton, skipOnboardingButton,
          startGuide, termsAndPolicy, title);
    }
    // The reported name is whatever id held when the block was left; for example, a layout lacking
    // the terms text yields a message ending in ":id/terms_and_policy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
