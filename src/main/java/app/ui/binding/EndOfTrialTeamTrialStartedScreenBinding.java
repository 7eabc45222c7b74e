/*
 * Binds R.layout.end_of_trial_team_trial_started_screen to twelve child views and its
 * ConstraintLayout root. inflate creates the tree without attaching it, optionally adds it to the
 * parent, and delegates to bind. bind checks each id in a fixed order and only constructs the
 * binding when every view is present. Otherwise it throws an exception that names the first absent
 * id. The fields cover images, an animation view, text, a button and layout guidelines; the class
 * only stores them and adds no behaviour beyond lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class EndOfTrialTeamTrialStartedScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View: bind applies no subclass cast, so any view class carrying this id is
   * accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private and check-free; bind guarantees every argument is non-null before calling it.
   */
  private EndOfTrialTeamTrialStartedScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull ConstraintLayout bottomPanel, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall,
      @NonNull LottieAnimationView confettiAnimation, @NonNull TextView description,
      @NonNull MaterialButton doneButton, @NonNull Guideline endGuide,
      @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.confettiAnimation = confettiAnimation;
    this.description = description;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the same root view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the layout's own root is returned, then attaches with addView
   * when asked; attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static EndOfTrialTeamTrialStartedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_of_trial_team_trial_started_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in the order below; the first null breaks out with id pointing at it, and
   * views after it are never searched. A view present under its id but of another type fails at
   * the cast with ClassCastException.
   */
  @NonNull
  public static EndOfTrialTeamTrialStartedScreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      // No cast here, unlike the other lookups.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (confettiAnimation == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // This id is read from the R class under com.amazonaws.services.s3 instead of the app's own
      // R; findChildViewById matches on the int value alone, so only the number matters, not which
      // class supplied it.
      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is cast to ConstraintLayout here,
      // after the children are found.
      return new EndOfTrialTeamTrialStartedScreenBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          cloudImageLarge, cloudImageSmall, confettiAnimation, description, doneButton, endGuide,
          startGuide, successImage, title, topGuide);
    }
    // id still holds the failed lookup, so the message names exactly that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
