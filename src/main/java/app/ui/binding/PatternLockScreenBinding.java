/*
 * Wraps the pattern lock screen layout. bind checks that every required child view exists under a
 * given root, keeps them in public final fields, and wraps the included action bar in its own
 * binding. inflate builds the tree and hands it to bind, and getRoot returns the ConstraintLayout
 * at the top. If the layout lacks any required view, bind throws instead of returning a partly
 * filled binding.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

/**
 * Holds the views of the pattern lock screen layout, looked up once by bind().
 */
public final class PatternLockScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final LottieAnimationView animatedImage;

  @NonNull
  public final AppCompatImageView animatedImageGhost;

  @NonNull
  public final Guideline centerAnchor;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final LockPatternView lockPatternView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton unlockWithMasterPasswordButton;

  /**
   * Only bind calls this, after every argument has been found, so no field is null in a
   * constructed binding.
   */
  private PatternLockScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull LottieAnimationView animatedImage,
      @NonNull AppCompatImageView animatedImageGhost, @NonNull Guideline centerAnchor,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialButton continueButton,
      @NonNull TextView description, @NonNull AppCompatTextView errorMessage,
      @NonNull LockPatternView lockPatternView, @NonNull TextView title,
      @NonNull MaterialButton unlockWithMasterPasswordButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animatedImage = animatedImage;
    this.animatedImageGhost = animatedImageGhost;
    this.centerAnchor = centerAnchor;
    this.contentContainer = contentContainer;
    this.continueButton = continueButton;
    this.description = description;
    this.errorMessage = errorMessage;
    this.lockPatternView = lockPatternView;
    this.title = title;
    this.unlockWithMasterPasswordButton = unlockWithMasterPasswordButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind casts; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.pattern_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternLockScreenBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails it still holds the id that was not
    // found.
    int id;
    // Any break leaves this block and falls through to the error path below; only a complete set
    // of views reaches the return inside it.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches beneath the root, so a view only has to sit somewhere under it,
      // not as a direct child.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is an included layout, so its found root is wrapped in its own binding
      // class rather than stored as a plain view.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.animated_image;
      LottieAnimationView animatedImage = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage == null) {
        break missingId;
      }

      id = R.id.animated_image_ghost;
      AppCompatImageView animatedImageGhost = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageGhost == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      Guideline centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      LockPatternView lockPatternView = ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      // Lookups run in field order, so the first absent view in that order is the one reported: if
      // both error_message and title are gone, error_message is named.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_with_master_password_button;
      MaterialButton unlockWithMasterPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockWithMasterPasswordButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type passes every
      // lookup and then fails with a ClassCastException rather than the missing-id error.
      return new PatternLockScreenBinding((ConstraintLayout) rootView, binding_actionBar,
          animatedImage, animatedImageGhost, centerAnchor, contentContainer, continueButton,
          description, errorMessage, lockPatternView, title, unlockWithMasterPasswordButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view, for example ending in id/lock_pattern_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
