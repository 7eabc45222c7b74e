/*
 * Gives typed access to the thirteen views of a screen shown after a trial extension succeeds: a
 * Lottie confetti animation, two Fresco drawee images, text views, a done button, a bottom panel
 * with a divider, and four guidelines. inflate builds the view from
 * pro_trial_successfully_extended and passes it to bind. bind finds each of the twelve children in
 * a fixed order inside a labeled block, breaks out at the first null, and throws a
 * NullPointerException with that ID's resource name. When all are present, the root is cast to
 * ConstraintLayout and the private constructor stores them.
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

public final class ProTrialSuccessBinding {
  /**
   * Returned only by getRoot; holds the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, so every instance comes from bind with all twelve child views already checked for
   * null.
   */
  private ProTrialSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomPanel,
      @NonNull LottieAnimationView confettiAnimation, @NonNull TextView description,
      @NonNull MaterialButton doneButton, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView phoneImage, @NonNull Guideline startGuide,
      @NonNull SimpleDraweeView successImage, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.confettiAnimation = confettiAnimation;
    this.description = description;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.phoneImage = phoneImage;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProTrialSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the addView call below attaches it only on request.
    View root = inflater.inflate(R.layout.pro_trial_successfully_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTrialSuccessBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was
    // missing.
    int id;
    // A break from this labeled block skips the return and reaches the throw below.
    missingId: {
      // Lookups run in this fixed order; if both bottom_divider and done_button are missing, only
      // bottom_divider is reported.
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

      // The animation view is required like the others; a layout without it makes bind throw
      // rather than return a binding.
      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (confettiAnimation == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.phone_image;
      SimpleDraweeView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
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

      // This ID comes from com.amazonaws.services.s3.R rather than the app's R class; the lookup
      // uses only its integer value.
      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException even though every child was found.
      return new ProTrialSuccessBinding((ConstraintLayout) rootView, bottomDivider, bottomGuide,
          bottomPanel, confettiAnimation, description, doneButton, endGuide, phoneImage,
          startGuide, successImage, title, topGuide);
    }
    // For example, with phone_image absent, id equals R.id.phone_image and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
