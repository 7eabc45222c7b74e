/*
 * Binds the introductory-offer congratulations screen: a Lottie confetti animation, a success
 * image, a title with description and three feature lines, payment-charge text, a Flexbox
 * container, a divider, a done button and seven guidelines. inflate builds the tree from
 * introductory_offer_congratulations_screen and always finishes in bind. bind checks all eighteen
 * children in a fixed order and throws a NullPointerException naming the first absent one. Only
 * when every lookup succeeds does it build the object, whose fields then stay fixed.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferCongratulationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Lottie animation view; bind only finds it, so starting or stopping playback is left to
   * callers.
   */
  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView firstFeatureArgument;

  /**
   * Four inner guidelines sit alongside the outer start, end and bottom ones; all seven are
   * required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final Guideline innerBottomGuide;

  @NonNull
  public final Guideline innerEndGuide;

  @NonNull
  public final Guideline innerStartGuide;

  @NonNull
  public final Guideline innerTopGuide;

  /**
   * FlexboxLayout from the Google flexbox library, found under the main_info_flow id.
   */
  @NonNull
  public final FlexboxLayout mainInfoFlow;

  @NonNull
  public final TextView paymentChargeInfo;

  @NonNull
  public final TextView secondFeatureArgument;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView thirdFeatureArgument;

  @NonNull
  public final TextView title;

  /**
   * Nineteen arguments: the root, followed by the eighteen children in the same order bind looks
   * them up.
   */
  private IntroductoryOfferCongratulationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull LottieAnimationView confettiAnimation, @NonNull TextView description,
      @NonNull MaterialButton doneButton, @NonNull Guideline endGuide,
      @NonNull TextView firstFeatureArgument, @NonNull Guideline innerBottomGuide,
      @NonNull Guideline innerEndGuide, @NonNull Guideline innerStartGuide,
      @NonNull Guideline innerTopGuide, @NonNull FlexboxLayout mainInfoFlow,
      @NonNull TextView paymentChargeInfo, @NonNull TextView secondFeatureArgument,
      @NonNull Guideline startGuide, @NonNull AppCompatImageView successImage,
      @NonNull TextView thirdFeatureArgument, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.confettiAnimation = confettiAnimation;
    this.description = description;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.firstFeatureArgument = firstFeatureArgument;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.mainInfoFlow = mainInfoFlow;
    this.paymentChargeInfo = paymentChargeInfo;
    this.secondFeatureArgument = secondFeatureArgument;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.thirdFeatureArgument = thirdFeatureArgument;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the screen root itself; a true attachToParent then
    // adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.introductory_offer_congratulations_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductoryOfferCongratulationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // With eighteen checks in one block, a layout missing several views reports only the earliest
    // in this order. For example, if both description and title are absent, the message names
    // description.
    missingId: {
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

      id = R.id.first_feature_argument;
      TextView firstFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureArgument == null) {
        break missingId;
      }

      id = R.id.inner_bottom_guide;
      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerBottomGuide == null) {
        break missingId;
      }

      id = R.id.inner_end_guide;
      Guideline innerEndGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerEndGuide == null) {
        break missingId;
      }

      id = R.id.inner_start_guide;
      Guideline innerStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerStartGuide == null) {
        break missingId;
      }

      id = R.id.inner_top_guide;
      Guideline innerTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerTopGuide == null) {
        break missingId;
      }

      id = R.id.main_info_flow;
      FlexboxLayout mainInfoFlow = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoFlow == null) {
        break missingId;
      }

      id = R.id.payment_charge_info;
      TextView paymentChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentChargeInfo == null) {
        break missingId;
      }

      id = R.id.second_feature_argument;
      TextView secondFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureArgument == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.third_feature_argument;
      TextView thirdFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureArgument == null) {
        break missingId;
      }

      // title is the last lookup, so its absence is reported only after all seventeen earlier
      // children were found.
      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child check, so a wrong root
      // type surfaces as ClassCastException rather than a missing-view error.
      return new IntroductoryOfferCongratulationsBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, confettiAnimation, description, doneButton, endGuide, firstFeatureArgument,
          innerBottomGuide, innerEndGuide, innerStartGuide, innerTopGuide, mainInfoFlow,
          paymentChargeInfo, secondFeatureArgument, startGuide, successImage, thirdFeatureArgument,
          title);
    }
    // id holds the id of the lookup that broke out of the block, and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
