/*
 * Binds reset_password_screen, whose root is a ConstraintLayout, to an object holding its title,
 * description, image, username row, continue button, three guidelines and a nested binding for the
 * included action bar. inflate creates the view tree and passes the root to bind. bind finds each
 * child in order, wraps the action bar view in its own ActionBarBackButtonBinding, and either
 * builds the instance or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ResetPasswordScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields this holds a binding, not a view; the views inside the included action
   * bar are reached through it.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * Guideline views are invisible anchors inside a ConstraintLayout, yet bind still requires them
   * and fails if one is absent.
   */
  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView profileIcon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView usernameInfo;

  @NonNull
  public final ConstraintLayout usernameInfoContainer;

  private ResetPasswordScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton continueButton,
      @NonNull TextView description, @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView profileIcon, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull TextView usernameInfo,
      @NonNull ConstraintLayout usernameInfoContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.profileIcon = profileIcon;
    this.startGuide = startGuide;
    this.title = title;
    this.usernameInfo = usernameInfo;
    this.usernameInfoContainer = usernameInfoContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent is used for layout params; it must be non-null when attachToParent is true, since
   * addView is then called on it.
   */
  @NonNull
  public static ResetPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reset_password_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve ids are checked in the written order, for example action_bar first and
   * username_info_container last, and the first absent one is reported. rootView must be a
   * ConstraintLayout for the cast at the return.
   */
  @NonNull
  public static ResetPasswordScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // Fetched as a plain View because it is the root of an included layout; the views inside it
      // are resolved by the nested bind call below.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind leaves this
      // method before later ids are checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = R.id.profile_icon;
      AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username_info;
      TextView usernameInfo = ViewBindings.findChildViewById(rootView, id);
      if (usernameInfo == null) {
        break missingId;
      }

      id = R.id.username_info_container;
      ConstraintLayout usernameInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameInfoContainer == null) {
        break missingId;
      }

      // binding_actionBar is passed in place of the raw view, so the field keeps the nested
      // binding rather than the included root.
      return new ResetPasswordScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, contentLayout, continueButton, description, endGuide, image, profileIcon,
          startGuide, title, usernameInfo, usernameInfoContainer);
    }
    // id holds the last value assigned before the break, which is the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
