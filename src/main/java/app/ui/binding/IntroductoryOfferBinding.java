/*
 * Holds typed references to the views of the introductory offer screen, whose root must be a
 * ConstraintLayout. inflate builds that layout and passes the root to bind. bind looks up each
 * child by id, in order, and throws a NullPointerException naming the first one that is absent. On
 * success the private constructor stores every reference, and since all fields are required, none
 * is null. The annual and monthly radio buttons and the RadioGroup are separate fields, and the
 * code here handles no selection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root just before it returns.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialRadioButton annualIntroductoryOffer;

  public final @NonNull View bottomDivider;

  public final @NonNull Guideline bottomGuide;

  public final @NonNull MaterialButton closeButton;

  public final @NonNull TextView description;

  public final @NonNull Guideline endGuide;

  public final @NonNull FlexboxLayout featuresFlow;

  public final @NonNull TextView firstFeatureArgument;

  public final @NonNull MaterialRadioButton monthlyIntroductoryOffer;

  public final @NonNull RadioGroup offerSelectorContainer;

  public final @NonNull TextView secondFeatureArgument;

  public final @NonNull Guideline startGuide;

  public final @NonNull AppCompatTextView subscriptionPaymentChargeInfo;

  public final @NonNull TextView thirdFeatureArgument;

  public final @NonNull TextView title;

  public final @NonNull Guideline topGuide;

  public final @NonNull MaterialButton tryFreeButton;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private IntroductoryOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton annualIntroductoryOffer, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull MaterialButton closeButton,
      @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull FlexboxLayout featuresFlow, @NonNull TextView firstFeatureArgument,
      @NonNull MaterialRadioButton monthlyIntroductoryOffer,
      @NonNull RadioGroup offerSelectorContainer, @NonNull TextView secondFeatureArgument,
      @NonNull Guideline startGuide, @NonNull AppCompatTextView subscriptionPaymentChargeInfo,
      @NonNull TextView thirdFeatureArgument, @NonNull TextView title, @NonNull Guideline topGuide,
      @NonNull MaterialButton tryFreeButton) {
    this.rootView = rootView;
    this.annualIntroductoryOffer = annualIntroductoryOffer;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.closeButton = closeButton;
    this.description = description;
    this.endGuide = endGuide;
    this.featuresFlow = featuresFlow;
    this.firstFeatureArgument = firstFeatureArgument;
    this.monthlyIntroductoryOffer = monthlyIntroductoryOffer;
    this.offerSelectorContainer = offerSelectorContainer;
    this.secondFeatureArgument = secondFeatureArgument;
    this.startGuide = startGuide;
    this.subscriptionPaymentChargeInfo = subscriptionPaymentChargeInfo;
    this.thirdFeatureArgument = thirdFeatureArgument;
    this.title = title;
    this.topGuide = topGuide;
    this.tryFreeButton = tryFreeButton;
  }

  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks each child in the order below; the first null stops the sequence at once, so the later
   * lookups never run.
   */
  public static @NonNull IntroductoryOfferBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label jumps to the throw below, with id holding the id of the failed
    // lookup.
    missingId: {
      id = R.id.annual_introductory_offer;
      // findChildViewById is generic; a view under this id that is not a MaterialRadioButton fails
      // the assignment with ClassCastException, not with the missing-view error.
      MaterialRadioButton annualIntroductoryOffer = ViewBindings.findChildViewById(rootView, id);
      if (annualIntroductoryOffer == null) {
        break missingId;
      }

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

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.features_flow;
      FlexboxLayout featuresFlow = ViewBindings.findChildViewById(rootView, id);
      if (featuresFlow == null) {
        break missingId;
      }

      id = R.id.first_feature_argument;
      TextView firstFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureArgument == null) {
        break missingId;
      }

      id = R.id.monthly_introductory_offer;
      MaterialRadioButton monthlyIntroductoryOffer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyIntroductoryOffer == null) {
        break missingId;
      }

      id = R.id.offer_selector_container;
      RadioGroup offerSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerSelectorContainer == null) {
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

      id = R.id.subscription_payment_charge_info;
      AppCompatTextView subscriptionPaymentChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPaymentChargeInfo == null) {
        break missingId;
      }

      id = R.id.third_feature_argument;
      TextView thirdFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureArgument == null) {
        break missingId;
      }

      // title is the only id here read from another package's R class; it is still required, like
      // the rest.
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

      id = R.id.try_free_button;
      MaterialButton tryFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tryFreeButton == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root of the wrong type throws
      // ClassCastException rather than a missing-view error.
      return new IntroductoryOfferBinding((ConstraintLayout) rootView, annualIntroductoryOffer,
          bottomDivider, bottomGuide, closeButton, description, endGuide, featuresFlow,
          firstFeatureArgument, monthlyIntroductoryOffer, offerSelectorContainer,
          secondFeatureArgument, startGuide, subscriptionPaymentChargeInfo, thirdFeatureArgument,
          title, topGuide, tryFreeButton);
    }
    // Example: if third_feature_argument is absent, id equals R.id.third_feature_argument at the
    // break, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the introductory offer layout and binds it; attachToParent set to true needs a
   * non-null parent, since addView is called on it.
   */
  public static @NonNull IntroductoryOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the root exactly once, while still
    // letting parent shape the layout params.
    View root = inflater.inflate(R.layout.introductory_offer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IntroductoryOfferBinding.bind(root);
  }
}
