/*
 * Holds typed references to the views of the already-have-an-account layout, so callers can reach
 * each one without looking it up again. inflate builds the view tree and hands its root to bind.
 * bind finds each required descendant by id in a fixed order, then either passes them all to the
 * private constructor or throws, naming the first view it could not find. The action bar is
 * wrapped in its own nested binding rather than kept as a plain view. Every field is final and set
 * once, so an instance stays tied to the single view tree it was bound from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class AlreadyHaveAnAccountScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; it is built from the action-bar view by that binding's
   * own bind call.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton enterEncryptionPassword;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final NestedScrollView nestedScrollContentLayout;

  @NonNull
  public final AppCompatImageView profileIcon;

  @NonNull
  public final MaterialButton signUpWithDifferentEmail;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView usernameInfo;

  @NonNull
  public final ConstraintLayout usernameInfoContainer;

  /**
   * Private, so instances come only from bind, which has already found every argument; no null
   * checks are repeated here.
   */
  private AlreadyHaveAnAccountScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull MaterialButton enterEncryptionPassword,
      @NonNull AppCompatImageView image, @NonNull NestedScrollView nestedScrollContentLayout,
      @NonNull AppCompatImageView profileIcon, @NonNull MaterialButton signUpWithDifferentEmail,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull TextView usernameInfo,
      @NonNull ConstraintLayout usernameInfoContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contentLayout = contentLayout;
    this.description = description;
    this.endGuide = endGuide;
    this.enterEncryptionPassword = enterEncryptionPassword;
    this.image = image;
    this.nestedScrollContentLayout = nestedScrollContentLayout;
    this.profileIcon = profileIcon;
    this.signUpWithDifferentEmail = signUpWithDifferentEmail;
    this.startGuide = startGuide;
    this.title = title;
    this.usernameInfo = usernameInfo;
    this.usernameInfoContainer = usernameInfoContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlreadyHaveAnAccountScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater derive layout params from
    // that parent; the root is then added by hand only when asked. If attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.already_have_an_account_screen,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind behaves the same whether or not the root was attached, because it searches only below
    // the root.
    return bind(root);
  }

  @NonNull
  public static AlreadyHaveAnAccountScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break leaves the labeled block at the first absent view, and control falls through to the
    // throw with id still holding that view's id. For example, if description is absent, id ends
    // as the description id and none of the later lookups run.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups
      // run.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.enter_encryption_password;
      MaterialButton enterEncryptionPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterEncryptionPassword == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.nested_scroll_content_layout;
      NestedScrollView nestedScrollContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.profile_icon;
      AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.sign_up_with_different_email;
      MaterialButton signUpWithDifferentEmail = ViewBindings.findChildViewById(rootView, id);
      if (signUpWithDifferentEmail == null) {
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

      id = com.server.auditor.ssh.client.R.id.username_info;
      TextView usernameInfo = ViewBindings.findChildViewById(rootView, id);
      if (usernameInfo == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.username_info_container;
      ConstraintLayout usernameInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernameInfoContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than with the missing-view
      // error.
      return new AlreadyHaveAnAccountScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, contentLayout, description, endGuide, enterEncryptionPassword, image,
          nestedScrollContentLayout, profileIcon, signUpWithDifferentEmail, startGuide, title,
          usernameInfo, usernameInfoContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
