/*
 * Binds a layout built around a password input, its error text and a confirm button, together with
 * an animation, title, description and guidelines. inflate builds the tree from
 * require_two_factor_auth_password_layout and passes its root to bind, which looks up sixteen
 * children and wraps the action bar child in an ActionBarBackButtonBinding. Twelve of the children
 * are required, and bind throws if any of them is absent. The other four (contentCard,
 * contentGuide, scrollView, topGuide) are stored even when null. The root is kept as a plain View,
 * so bind accepts any root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RequireTwoFactorAuthPasswordBinding {
  /**
   * Declared as plain View, so bind needs no cast and any root type is accepted.
   */
  private final View rootView;

  /**
   * Nested binding built from the action bar child, rather than the raw view.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final LottieAnimationView animatedImage;

  public final AppCompatImageView animatedImageGhost;

  public final Guideline bottomGuide;

  public final MaterialButton confirmButton;

  /**
   * May be null, because bind looks it up without requiring it; check before use.
   */
  public final CardView contentCard;

  /**
   * May be null, because bind treats this guideline as optional.
   */
  public final Guideline contentGuide;

  public final TextView description;

  public final Guideline endGuide;

  public final TextInputEditText passwordEditText;

  public final AppCompatTextView passwordError;

  public final TextInputLayout passwordInputLayout;

  /**
   * May be null, because bind treats this scroll view as optional.
   */
  public final NestedScrollView scrollView;

  public final Guideline startGuide;

  public final TextView title;

  /**
   * May be null, because bind treats this guideline as optional.
   */
  public final Guideline topGuide;

  private RequireTwoFactorAuthPasswordBinding(View rootView,
      ActionBarBackButtonBinding actionBar, LottieAnimationView animatedImage,
      AppCompatImageView animatedImageGhost, Guideline bottomGuide,
      MaterialButton confirmButton, CardView contentCard,
      Guideline contentGuide, TextView description, Guideline endGuide,
      TextInputEditText passwordEditText, AppCompatTextView passwordError,
      TextInputLayout passwordInputLayout, NestedScrollView scrollView,
      Guideline startGuide, TextView title, Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animatedImage = animatedImage;
    this.animatedImageGhost = animatedImageGhost;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentCard = contentCard;
    this.contentGuide = contentGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.passwordEditText = passwordEditText;
    this.passwordError = passwordError;
    this.passwordInputLayout = passwordInputLayout;
    this.scrollView = scrollView;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the view given to bind. After inflate with attachToParent true, it is already a child
   * of parent.
   */
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, then adds the root to parent only when attachToParent is
   * true. In that case parent must be non-null.
   */
  public static RequireTwoFactorAuthPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.require_two_factor_auth_password_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RequireTwoFactorAuthPasswordBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id holding the required lookup that failed, and execution resumes after
    // the block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw action bar view is not stored.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.animated_image;
      LottieAnimationView animatedImage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animatedImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.animated_image_ghost;
      AppCompatImageView animatedImageGhost = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (animatedImageGhost == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Optional views; these may be null.
      CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.content_card);
      // The optional lookups pass their ids directly and never assign id, so they cannot change
      // which name a later required failure reports.
      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.content_guide);

      // id is reassigned here before the next required lookup. A missing description is therefore
      // reported as description, not as the earlier confirm_button.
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

      id = com.server.auditor.ssh.client.R.id.password_edit_text;
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.password_error;
      AppCompatTextView passwordError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordError == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.password_input_layout;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      // Optional view; may be null.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.scroll_view);

      // The guidelines start_guide, end_guide and bottom_guide are required, while content_guide
      // and top_guide are optional.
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

      // Optional view; may be null.
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.top_guide);

      // rootView is passed uncast. The four optional arguments may be null, and all the others are
      // non-null by this point.
      return new RequireTwoFactorAuthPasswordBinding(rootView, binding_actionBar, animatedImage,
          animatedImageGhost, bottomGuide, confirmButton, contentCard, contentGuide, description,
          endGuide, passwordEditText, passwordError, passwordInputLayout, scrollView, startGuide,
          title, topGuide);
    }
    // getResourceName turns the failing id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
