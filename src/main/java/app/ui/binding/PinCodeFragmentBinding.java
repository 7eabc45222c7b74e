/*
 * Gives typed access to the PIN code screen: a ConstraintLayout root holding an action bar, a
 * LottieAnimationView with an AppCompatImageView named animatedImageGhost, title, description and
 * error texts, a PinEntryEditText, unlockWithMasterPasswordButton, and several guidelines. inflate
 * creates the layout and hands its root to bind. bind looks up each child in a fixed order and
 * builds the binding only when all fourteen are found. The action bar is the one child stored as a
 * nested binding rather than a plain view. On the first missing child, bind throws with that
 * child's resource name.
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
import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.widget.edittext.PinEntryEditText;

public final class PinCodeFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the object that ActionBarBackButtonBinding.bind returned for the view found under the
   * action_bar ID, not that view itself.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final LottieAnimationView animatedImage;

  @NonNull
  public final AppCompatImageView animatedImageGhost;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline centerAnchor;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final PinEntryEditText pinEntryEditText;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton unlockWithMasterPasswordButton;

  private PinCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull LottieAnimationView animatedImage,
      @NonNull AppCompatImageView animatedImageGhost, @NonNull Guideline bottomGuide,
      @NonNull Guideline centerAnchor, @NonNull ConstraintLayout contentContainer,
      @NonNull Guideline contentGuide, @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView errorMessage, @NonNull PinEntryEditText pinEntryEditText,
      @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull MaterialButton unlockWithMasterPasswordButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animatedImage = animatedImage;
    this.animatedImageGhost = animatedImageGhost;
    this.bottomGuide = bottomGuide;
    this.centerAnchor = centerAnchor;
    this.contentContainer = contentContainer;
    this.contentGuide = contentGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.errorMessage = errorMessage;
    this.pinEntryEditText = pinEntryEditText;
    this.startGuide = startGuide;
    this.title = title;
    this.unlockWithMasterPasswordButton = unlockWithMasterPasswordButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers without a parent must pass null and false
   * explicitly. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PinCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout
    // parameters here, and attaching is done separately by the addView call below.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.pin_code_fragment_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id holding the failed constant, so the
    // code after the block can name it. With animated_image and title both absent, the message
    // names animated_image because it is checked earlier.
    missingId: {
      id = R.id.action_bar;
      // The action bar is first found as a plain View and null-checked here, so its absence is
      // reported by this method like any other child. Only then is it passed to
      // ActionBarBackButtonBinding.bind. Anything that call throws propagates out of this method
      // unchanged, and the lookups below it never run.
      View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      // Each id assignment names the same constant as the lookup right after it, so the error
      // message always describes the view that was actually searched for.
      id = com.server.auditor.ssh.client.R.id.animated_image;
      LottieAnimationView animatedImage = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.animated_image);
      if (animatedImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.animated_image_ghost;
      AppCompatImageView animatedImageGhost = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.animated_image_ghost);
      if (animatedImageGhost == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.center_anchor;
      Guideline centerAnchor = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.center_anchor);
      if (centerAnchor == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_guide;
      Guideline contentGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.content_guide);
      if (contentGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.description);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.error_message);
      if (errorMessage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.pin_entry_edit_text;
      PinEntryEditText pinEntryEditText = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.pin_entry_edit_text);
      if (pinEntryEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.unlock_with_master_password_button;
      MaterialButton unlockWithMasterPasswordButton = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.unlock_with_master_password_button);
      if (unlockWithMasterPasswordButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so any other root type throws
      // ClassCastException after all fourteen lookups succeeded. The nested binding is passed
      // where the raw action bar view would otherwise go.
      return new PinCodeFragmentBinding((ConstraintLayout) rootView, binding_actionBar,
          animatedImage, animatedImageGhost, bottomGuide, centerAnchor, contentContainer,
          contentGuide, description, endGuide, errorMessage, pinEntryEditText, startGuide, title,
          unlockWithMasterPasswordButton);
    }
    // getResourceName gives the full package:id/entry name of the failed ID, for example one
    // ending in id/pin_entry_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
