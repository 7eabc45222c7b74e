/*
 * Binds the team-trial-extended success screen: a ConstraintLayout root with a divider, four
 * guidelines, a bottom panel, a continue button, three Fresco SimpleDraweeView images, a Lottie
 * confetti animation, a title and a description. inflate creates the tree from its layout and
 * passes the root to bind. bind checks all thirteen children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Every child is required, so none of
 * the thirteen child fields of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TeamTrialExtendedBinding {
  private final ConstraintLayout rootView;

  public final View bottomDivider;

  public final Guideline bottomGuide;

  public final ConstraintLayout bottomPanel;

  public final SimpleDraweeView cloudImageLarge;

  public final SimpleDraweeView cloudImageSmall;

  public final LottieAnimationView confettiAnimation;

  public final MaterialButton continueButton;

  public final TextView description;

  public final Guideline endGuide;

  public final Guideline startGuide;

  public final SimpleDraweeView successImage;

  public final TextView titleText;

  public final Guideline topGuide;

  private TeamTrialExtendedBinding(ConstraintLayout rootView, View bottomDivider,
      Guideline bottomGuide, ConstraintLayout bottomPanel, SimpleDraweeView cloudImageLarge,
      SimpleDraweeView cloudImageSmall, LottieAnimationView confettiAnimation,
      MaterialButton continueButton, TextView description, Guideline endGuide, Guideline startGuide,
      SimpleDraweeView successImage, TextView titleText, Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.confettiAnimation = confettiAnimation;
    this.continueButton = continueButton;
    this.description = description;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.titleText = titleText;
    this.topGuide = topGuide;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and passed to the constructor.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamTrialExtendedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root takes layout parameters from parent. It is added by
    // hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.team_trial_successfully_extended_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamTrialExtendedBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      // The order of these checks decides which id is reported when several views are missing. For
      // example, a layout lacking both the divider and the title reports only the divider.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (confettiAnimation == null) {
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

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The top guide is required here, so a layout without it fails at this last step even after
      // all twelve earlier views were found.
      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only with all thirteen children found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TeamTrialExtendedBinding((ConstraintLayout) rootView, bottomDivider, bottomGuide,
          bottomPanel, cloudImageLarge, cloudImageSmall, confettiAnimation, continueButton,
          description, endGuide, startGuide, successImage, titleText, topGuide);
    }
    // id holds the id of the failed lookup, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
