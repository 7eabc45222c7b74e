/*
 * Gives typed access to the children of R.layout.master_password_enter_password_screen: eighteen
 * views, plus one nested binding for the action_bar child. inflate builds the tree and passes its
 * root to bind. bind checks each id in field-name order and wraps action_bar in its own
 * ActionBarBackButtonBinding, so the views inside that child are reachable too. If any id is not
 * found, bind throws with that id's resource name instead of returning.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Only bind can create instances, because the constructor is private, so every field below is set
 * and non-null.
 */
public final class MasterPasswordEnterPasswordScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the action_bar child rather than the view itself, so that child's own
   * views are reached through this field.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * contentScrollContainer and contentContainer are found by id independently of how they nest,
   * since the lookup searches the tree below the root. Each must still be present.
   */
  @NonNull
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final AppCompatTextView emailError;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayoutCompat loginThrottledMessageContainer;

  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * passwordInputLayout and passwordEditText are matched by their own ids, not derived from one
   * another. Both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatImageView profileIcon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView throttledIconView;

  @NonNull
  public final AppCompatTextView throttledMessageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton unlockButton;

  @NonNull
  public final TextView usernameInfo;

  @NonNull
  public final ConstraintLayout usernameInfoContainer;

  /**
   * Called only from bind, with arguments in the same alphabetical order as the lookups. The first
   * one is a binding, not a view.
   */
  private MasterPasswordEnterPasswordScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout contentContainer,
      @NonNull NestedScrollView contentScrollContainer, @NonNull AppCompatTextView emailError,
      @NonNull Guideline endGuide, @NonNull MaterialButton forgotPasswordButton,
      @NonNull AppCompatImageView image, @NonNull LinearLayoutCompat loginThrottledMessageContainer,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull AppCompatImageView profileIcon, @NonNull Guideline startGuide,
      @NonNull AppCompatImageView throttledIconView,
      @NonNull AppCompatTextView throttledMessageView, @NonNull TextView title,
      @NonNull MaterialButton unlockButton, @NonNull TextView usernameInfo,
      @NonNull ConstraintLayout usernameInfoContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentContainer = contentContainer;
    this.contentScrollContainer = contentScrollContainer;
    this.emailError = emailError;
    this.endGuide = endGuide;
    this.forgotPasswordButton = forgotPasswordButton;
    this.image = image;
    this.loginThrottledMessageContainer = loginThrottledMessageContainer;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.profileIcon = profileIcon;
    this.startGuide = startGuide;
    this.throttledIconView = throttledIconView;
    this.throttledMessageView = throttledMessageView;
    this.title = title;
    this.unlockButton = unlockButton;
    this.usernameInfo = usernameInfo;
    this.usernameInfoContainer = usernameInfoContainer;
  }

  /**
   * Returns the ConstraintLayout root given to bind; the nested action bar binding is reached
   * through actionBar instead.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPasswordEnterPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the view returned here is the layout's root, not parent, so bind
    // searches the right tree. Passing parent still lets the root receive fitting layout params.
    View root = inflater.inflate(R.layout.master_password_enter_password_screen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordEnterPasswordScreenBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // Every lookup assigns id first, so a break out of this block leaves id naming the view that
    // was missing. Example: if image is absent, id is the image id when control reaches the throw
    // below.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // Fetched as a plain View and null-checked here, so a missing action_bar is reported under
      // this layout's id before the nested bind is attempted.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup. Any exception it throws leaves this method
      // before the ids further down are checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = R.id.email_error;
      AppCompatTextView emailError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      MaterialButton forgotPasswordButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.login_throttled_message_container;
      LinearLayoutCompat loginThrottledMessageContainer =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (loginThrottledMessageContainer == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      AppCompatImageView profileIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.throttled_icon_view;
      AppCompatImageView throttledIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (throttledIconView == null) {
        break missingId;
      }

      id = R.id.throttled_message_view;
      AppCompatTextView throttledMessageView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (throttledMessageView == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      MaterialButton unlockButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.username_info;
      TextView usernameInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usernameInfo == null) {
        break missingId;
      }

      id = R.id.username_info_container;
      ConstraintLayout usernameInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (usernameInfoContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. The
      // same applies to any child above whose actual class does not match its cast.
      return new MasterPasswordEnterPasswordScreenBinding((ConstraintLayout) rootView,
          binding_actionBar, bottomGuide, contentContainer, contentScrollContainer, emailError,
          endGuide, forgotPasswordButton, image, loginThrottledMessageContainer, passwordEditText,
          passwordInputLayout, profileIcon, startGuide, throttledIconView, throttledMessageView,
          title, unlockButton, usernameInfo, usernameInfoContainer);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout missing any of these ids never produces a
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
