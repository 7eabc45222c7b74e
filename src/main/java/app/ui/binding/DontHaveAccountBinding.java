/*
 * Binds the dont_have_an_account_screen layout to typed fields. inflate builds the tree without
 * attaching it, adds it to the parent if asked, and then calls bind. bind looks up fourteen child
 * views in a fixed order and stops at the first one that is absent. The action_bar child is not
 * stored as a plain view; it is handed to ActionBarBackButtonBinding.bind, and the nested binding
 * that returns is kept instead. Each field is assigned once in the private constructor and refers
 * to a view inside the tree held by rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class DontHaveAccountBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the action_bar child, not the raw view, so callers reach that bar's
   * views through this object.
   */
  public final ActionBarBackButtonBinding actionBarLayout;

  public final Guideline bottomGuide;

  public final ConstraintLayout contentLayout;

  public final MaterialButton createAnAccountButton;

  public final TextView descriptionText;

  public final Guideline endGuide;

  public final AppCompatImageView imageView;

  public final NestedScrollView nestedScrollContentLayout;

  public final AppCompatImageView profileIcon;

  public final MaterialButton signInWithDifferentEmailButton;

  public final Guideline startGuide;

  public final TextView titleText;

  public final TextView usernameInfo;

  public final ConstraintLayout usernameInfoContainer;

  /**
   * Private, so instances come only from bind, after every lookup has produced a non-null view.
   */
  private DontHaveAccountBinding(ConstraintLayout rootView,
      ActionBarBackButtonBinding actionBarLayout, Guideline bottomGuide,
      ConstraintLayout contentLayout, MaterialButton createAnAccountButton,
      TextView descriptionText, Guideline endGuide, AppCompatImageView imageView,
      NestedScrollView nestedScrollContentLayout, AppCompatImageView profileIcon,
      MaterialButton signInWithDifferentEmailButton, Guideline startGuide, TextView titleText,
      TextView usernameInfo, ConstraintLayout usernameInfoContainer) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bottomGuide = bottomGuide;
    this.contentLayout = contentLayout;
    this.createAnAccountButton = createAnAccountButton;
    this.descriptionText = descriptionText;
    this.endGuide = endGuide;
    this.imageView = imageView;
    this.nestedScrollContentLayout = nestedScrollContentLayout;
    this.profileIcon = profileIcon;
    this.signInWithDifferentEmailButton = signInWithDifferentEmailButton;
    this.startGuide = startGuide;
    this.titleText = titleText;
    this.usernameInfo = usernameInfo;
    this.usernameInfoContainer = usernameInfoContainer;
  }

  /**
   * Resolves each required child under rootView and throws NullPointerException naming the first
   * id that is missing. A layout lacking several views reports only the earliest one in this
   * order: with content_layout and end_guide both absent, the message names content_layout.
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  public static DontHaveAccountBinding bind(View rootView) {
    int id;
    missingId: {
      // The ids action_bar, image and title are read from the imported R class, while the others
      // are qualified with com.server.auditor.ssh.client.R. Changing the import therefore changes
      // which ids these three lookups use.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind are not caught here. They leave this method directly,
      // without the missing-id message below.
      ActionBarBackButtonBinding actionBarLayout = ActionBarBackButtonBinding.bind(actionBar);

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

      id = com.server.auditor.ssh.client.R.id.create_an_account;
      MaterialButton createAnAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccountButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Each lookup's result is cast to the declared local type. A view of another class under
      // this id would throw ClassCastException rather than take the break.
      id = R.id.image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = com.server.auditor.ssh.client.R.id.sign_in_with_different_email;
      MaterialButton signInWithDifferentEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithDifferentEmailButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // The argument order must match the constructor's parameters. The three Guideline and two
      // MaterialButton values share types, so swapping two of them would compile and bind the
      // wrong views.
      return new DontHaveAccountBinding((ConstraintLayout) rootView, actionBarLayout, bottomGuide,
          contentLayout, createAnAccountButton, descriptionText, endGuide, imageView,
          nestedScrollContentLayout, profileIcon, signInWithDifferentEmailButton, startGuide,
          titleText, usernameInfo, usernameInfoContainer);
    }
    // This is reached only through a break. id holds the last id assigned, which is the one whose
    // lookup returned null, and getResourceName renders it as a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DontHaveAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The explicit addView below does the attaching, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.dont_have_an_account_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the ConstraintLayout that bind received and cast; every other field points into its
   * tree.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
