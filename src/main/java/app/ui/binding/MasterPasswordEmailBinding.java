/*
 * Gives typed access to the email-entry screen of the master password flow. `inflate` builds the
 * layout and passes its root to `bind`. `bind` performs fourteen lookups in a fixed order and
 * stops at the first one that fails. The included action bar is wrapped in its own
 * `ActionBarBackButtonBinding` rather than kept as a plain view. A successful `bind` fills every
 * public field, and `getRoot` returns the top-level `ConstraintLayout`.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MasterPasswordEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built by passing the view found under `action_bar` to
   * `ActionBarBackButtonBinding.bind`.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * This button is found by searching the whole tree under the root, not through `actionBar`. That
   * is why it is exposed as a top-level field here.
   */
  @NonNull
  public final MaterialButton logoutButton;

  /**
   * The three guidelines are only positioning helpers of `ConstraintLayout`; they draw nothing but
   * are still required to be present.
   */
  @NonNull
  public final Guideline bottomGuide;

  /**
   * This is a `ConstraintLayout` nested below the root. Its children are still looked up from the
   * root, not from this layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  /**
   * The edit text that sits inside `emailInputLayout`. Both are required, and each is found
   * separately by its own id.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final AppCompatTextView emailError;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  private MasterPasswordEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull MaterialButton logoutButton,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView contentScrollContainer, @NonNull MaterialButton continueButton,
      @NonNull TextView description, @NonNull TextInputEditText emailEditText,
      @NonNull AppCompatTextView emailError, @NonNull TextInputLayout emailInputLayout,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView image,
      @NonNull Guideline startGuide, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.logoutButton = logoutButton;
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
    this.startGuide = startGuide;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPasswordEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attach set to false gives the root correct layout params while leaving
    // the choice of adding it to the check below.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.master_password_enter_email_screen,
        parent, false);
    // `parent` may only be null when `attachToParent` is false; otherwise `addView` is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordEmailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // `id` is updated before each lookup, so a break leaves it naming the view that failed. For
    // example, if everything through `continue_button` is found but `description` is absent, the
    // exception names `description`.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the action bar view is found, before any of the remaining
      // ids are checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      // This id comes from the fully qualified R class, while `action_bar`, `image` and `title`
      // come from the imported one. Each must match an id in the inflated layout, or the lookup
      // returns null and binding stops.
      id = com.server.auditor.ssh.client.R.id.action_bar_logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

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

      id = com.server.auditor.ssh.client.R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.email_error;
      AppCompatTextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // One of the three lookups that use the imported R class instead of the fully qualified one.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The cast requires the layout root to be a `ConstraintLayout`. The arguments follow the
      // constructor's order, with the nested action bar binding passed in place of the raw view.
      return new MasterPasswordEmailBinding((ConstraintLayout) rootView, binding_actionBar,
          logoutButton, bottomGuide, contentLayout, contentScrollContainer, continueButton,
          description, emailEditText, emailError, emailInputLayout, endGuide, image, startGuide,
          title);
    }
    // Resolves the last assigned id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
