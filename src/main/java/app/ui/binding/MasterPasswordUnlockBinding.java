/*
 * Collects the twelve required views of the master password unlock layout into final typed fields,
 * among them the password field, its error text and the unlock button. inflate builds the layout
 * and passes its root to bind, which looks up each child by id in a fixed order, casts it and
 * hands them all to the private constructor. A null lookup stops bind with a NullPointerException
 * naming that view's resource, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Holds no state beyond the views it was built with; each field refers to the same view object
 * that lives in the tree under the root.
 */
public final class MasterPasswordUnlockBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animatedImage;

  public final AppCompatImageView animatedImageGhost;

  /**
   * The four Guideline fields are layout helpers found by id like any other child, so code can
   * call Guideline methods on them without a cast.
   */
  public final Guideline bottomGuide;

  public final Guideline contentGuide;

  public final TextView description;

  public final Guideline endGuide;

  /**
   * Found by its own id, separately from passwordInputLayout; bind does not check that this field
   * sits inside that layout.
   */
  public final TextInputEditText passwordEditText;

  public final AppCompatTextView passwordError;

  public final TextInputLayout passwordInputLayout;

  public final Guideline startGuide;

  public final TextView title;

  public final MaterialButton unlockButton;

  private MasterPasswordUnlockBinding(ConstraintLayout rootView,
      LottieAnimationView animatedImage,
      AppCompatImageView animatedImageGhost, Guideline bottomGuide,
      Guideline contentGuide, TextView description, Guideline endGuide,
      TextInputEditText passwordEditText, AppCompatTextView passwordError,
      TextInputLayout passwordInputLayout, Guideline startGuide,
      TextView title, MaterialButton unlockButton) {
    this.rootView = rootView;
    this.animatedImage = animatedImage;
    this.animatedImageGhost = animatedImageGhost;
    this.bottomGuide = bottomGuide;
    this.contentGuide = contentGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.passwordEditText = passwordEditText;
    this.passwordError = passwordError;
    this.passwordInputLayout = passwordInputLayout;
    this.startGuide = startGuide;
    this.title = title;
    this.unlockButton = unlockButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MasterPasswordUnlockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; with attachToParent true it must
    // be non-null because addView is then called on it before bind runs.
    View root = inflater.inflate(R.layout.master_password_unlock_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MasterPasswordUnlockBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw, so
    // every failure path shares one error message.
    missingId: {
      id = R.id.animated_image;
      LottieAnimationView animatedImage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.animated_image);
      if (animatedImage == null) {
        break missingId;
      }

      // Example: with animated_image present but animated_image_ghost absent, id is
      // R.id.animated_image_ghost when this lookup returns null, and the message names
      // animated_image_ghost.
      id = R.id.animated_image_ghost;
      AppCompatImageView animatedImageGhost = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.animated_image_ghost);
      if (animatedImageGhost == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.content_guide);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      // If password_edit_text holds a view of another type, this cast throws ClassCastException,
      // which the null checks do not catch.
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.password_edit_text);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_error;
      AppCompatTextView passwordError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.password_error);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.password_input_layout);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      MaterialButton unlockButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.unlock_button);
      if (unlockButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve children were found, so getRoot
      // always returns that type.
      return new MasterPasswordUnlockBinding((ConstraintLayout) rootView, animatedImage,
          animatedImageGhost, bottomGuide, contentGuide, description, endGuide, passwordEditText,
          passwordError, passwordInputLayout, startGuide, title, unlockButton);
    }
    // getResourceName yields the full package:type/entry form of whichever id was last assigned,
    // which is the first one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
