/*
 * Collects typed references to the root, twelve child views and a nested action bar binding for
 * one screen layout. inflate creates the layout and hands it to bind. bind checks the ids in a
 * fixed order, stops at the first absent one and throws with its resource name. Otherwise it
 * passes every found view to the private constructor, so each view field of a returned instance
 * has been checked for null. Instances never change after construction. Callers read the fields
 * and use getRoot as the view to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class ResetMasterPasswordScreenBinding {
  private final ConstraintLayout rootView;

  /**
   * Wraps the included action bar. It is built only after the view under action_bar has been
   * found, so a missing include is reported with that id instead of failing inside the nested
   * bind.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final Guideline bottomGuide;

  public final ConstraintLayout contentLayout;

  public final MaterialButton continueButton;

  public final TextView description;

  public final Guideline endGuide;

  public final AppCompatImageView image;

  public final AppCompatImageView profileIcon;

  public final Guideline startGuide;

  public final TextView title;

  public final TextView usernameInfo;

  public final ConstraintLayout usernameInfoContainer;

  private ResetMasterPasswordScreenBinding(ConstraintLayout rootView,
      ActionBarBackButtonBinding actionBar, Guideline bottomGuide,
      ConstraintLayout contentLayout, MaterialButton continueButton,
      TextView description, Guideline endGuide,
      AppCompatImageView image, AppCompatImageView profileIcon,
      Guideline startGuide, TextView title, TextView usernameInfo,
      ConstraintLayout usernameInfoContainer) {
    // Every field is final and assigned only here. The constructor is private, so bind is the only
    // way to get an instance, and its checks always run first.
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

  public ConstraintLayout getRoot() {
    // Returns the object that was passed to bind, typed as ConstraintLayout. This is the view to
    // attach or set as content.
    return rootView;
  }

  public static ResetMasterPasswordScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params. The manual addView
    // below adds the view, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.reset_master_password_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResetMasterPasswordScreenBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The include is first taken as a plain View, with no cast, because only the nested binding
      // needs to know its inner structure.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs at this point, before any later id is checked. So if it throws, that
      // happens before a missing bottom_guide or later view would be reported.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      // Each found view is cast to its field's type. If the layout declares another widget class
      // under the same id, the cast throws ClassCastException, not the missing-view error.
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = com.server.auditor.ssh.client.R.id.profile_icon;
      AppCompatImageView profileIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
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

      id = com.server.auditor.ssh.client.R.id.username_info;
      TextView usernameInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usernameInfo == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.username_info_container;
      ConstraintLayout usernameInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (usernameInfoContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // ConstraintLayout is detected after all id checks.
      return new ResetMasterPasswordScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, contentLayout, continueButton, description, endGuide, image, profileIcon,
          startGuide, title, usernameInfo, usernameInfoContainer);
    }
    // If, say, profile_icon is absent, the lookups from action_bar through image succeed, and id
    // is left at profile_icon's value. The exception text then ends with that entry's full
    // resource name, and username_info and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
