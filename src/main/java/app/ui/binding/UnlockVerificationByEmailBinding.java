/*
 * Binds unlock_verification_by_email_screen, whose root is a ConstraintLayout, to an object
 * holding a nested action bar binding, guidelines, texts, images, a contact-us text view and a
 * ProgressButton for continuing. inflate creates the tree and passes its root to bind. bind looks
 * up thirteen ids in order, wraps the included action bar in ActionBarBackButtonBinding, and
 * either constructs the binding or throws with the name of the first missing id.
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

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class UnlockVerificationByEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the included action bar's own views are reached through it.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Declared as a plain TextView, so any view of that type or a subclass with this id satisfies
   * the binding.
   */
  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as the app's ProgressButton, so the view with id continue_button must be that class for
   * the assignment to succeed.
   */
  @NonNull
  public final ProgressButton continueButton;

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

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private UnlockVerificationByEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull TextView contactUsButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressButton continueButton, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView profileIcon, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull TextView usernameInfo,
      @NonNull ConstraintLayout usernameInfoContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.contactUsButton = contactUsButton;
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
   * Parent supplies layout params only; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static UnlockVerificationByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unlock_verification_by_email_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Thirteen lookups run in the written order, from action_bar to username_info_container, and
   * only the first absent id is reported. rootView must be a ConstraintLayout for the cast at the
   * return.
   */
  @NonNull
  public static UnlockVerificationByEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // Fetched as a plain View because it is the root of an included layout, whose inner views
      // are resolved on the next line.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so an exception from the nested bind leaves this method
      // before they are checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ProgressButton continueButton = ViewBindings.findChildViewById(rootView, id);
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

      // binding_actionBar replaces the raw view here, so the actionBar field holds the nested
      // binding.
      return new UnlockVerificationByEmailBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomGuide, contactUsButton, contentLayout, continueButton, description, endGuide, image,
          profileIcon, startGuide, title, usernameInfo, usernameInfoContainer);
    }
    // id holds the value assigned just before the break, so the message names exactly the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
