/*
 * Binds the end_of_trial_team_plan_card resource: a root ConstraintLayout with an outer and an
 * inner set of four guidelines each, an inner ConstraintLayout, an outline view, an icon, name and
 * description texts, price texts inside a LinearLayoutCompat, and four feature texts with a Flow.
 * inflate builds the tree and passes it to bind, which resolves twenty-two children in a fixed
 * order and treats the root itself as a twenty-third field. The first missing child ends binding
 * with a NullPointerException naming its id; otherwise the private constructor stores every view.
 * The class sets no text, images or listeners, leaving all content to the caller.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class EndOfTrialTeamPlanCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline endGuide;

  /**
   * Not a child lookup but the root itself, cast to ConstraintLayout, so it can never be reported
   * as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView firstFeatureArgument;

  @NonNull
  public final TextView fourthFeatureArgument;

  @NonNull
  public final Guideline innerBottomGuide;

  /**
   * A nested ConstraintLayout found by id; views placed inside it are still found directly from
   * the root because the search covers the whole subtree.
   */
  @NonNull
  public final ConstraintLayout innerCard;

  @NonNull
  public final Guideline innerEndGuide;

  @NonNull
  public final Guideline innerStartGuide;

  @NonNull
  public final Guideline innerTopGuide;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View outline;

  @NonNull
  public final TextView payAdditionalInfo;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final Flow planFeaturesFlow;

  @NonNull
  public final AppCompatImageView planIcon;

  @NonNull
  public final AppCompatTextView planName;

  @NonNull
  public final TextView price;

  /**
   * The LinearLayoutCompat holding the price texts; those texts are looked up from the root, not
   * from this box.
   */
  @NonNull
  public final LinearLayoutCompat priceBox;

  @NonNull
  public final TextView pricePerType;

  @NonNull
  public final TextView secondFeatureArgument;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView thirdFeatureArgument;

  @NonNull
  public final Guideline topGuide;

  /**
   * Receives the root twice, once as rootView and once as rootLayout, and stores both.
   */
  private EndOfTrialTeamPlanCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull Guideline endGuide,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView firstFeatureArgument,
      @NonNull TextView fourthFeatureArgument, @NonNull Guideline innerBottomGuide,
      @NonNull ConstraintLayout innerCard, @NonNull Guideline innerEndGuide,
      @NonNull Guideline innerStartGuide, @NonNull Guideline innerTopGuide, @NonNull View outline,
      @NonNull TextView payAdditionalInfo, @NonNull TextView planDescription,
      @NonNull Flow planFeaturesFlow, @NonNull AppCompatImageView planIcon,
      @NonNull AppCompatTextView planName, @NonNull TextView price,
      @NonNull LinearLayoutCompat priceBox, @NonNull TextView pricePerType,
      @NonNull TextView secondFeatureArgument, @NonNull Guideline startGuide,
      @NonNull TextView thirdFeatureArgument, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.endGuide = endGuide;
    this.rootLayout = rootLayout;
    this.firstFeatureArgument = firstFeatureArgument;
    this.fourthFeatureArgument = fourthFeatureArgument;
    this.innerBottomGuide = innerBottomGuide;
    this.innerCard = innerCard;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.outline = outline;
    this.payAdditionalInfo = payAdditionalInfo;
    this.planDescription = planDescription;
    this.planFeaturesFlow = planFeaturesFlow;
    this.planIcon = planIcon;
    this.planName = planName;
    this.price = price;
    this.priceBox = priceBox;
    this.pricePerType = pricePerType;
    this.secondFeatureArgument = secondFeatureArgument;
    this.startGuide = startGuide;
    this.thirdFeatureArgument = thirdFeatureArgument;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfTrialTeamPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the parent supply layout parameters without adding
    // the view yet.
    View root = inflater.inflate(R.layout.end_of_trial_team_plan_card, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfTrialTeamPlanCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that failed.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and never matches the root itself, so the
      // root is taken by a cast instead. This cast runs after the two outer guidelines are found:
      // a wrong root type with bottom_guide missing reports the missing guide, while one with both
      // guides present fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.first_feature_argument;
      TextView firstFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureArgument == null) {
        break missingId;
      }

      id = R.id.fourth_feature_argument;
      TextView fourthFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (fourthFeatureArgument == null) {
        break missingId;
      }

      id = R.id.inner_bottom_guide;
      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (innerBottomGuide == null) {
        break missingId;
      }

      id = R.id.inner_card;
      // A view of another class under this id fails with ClassCastException rather than being
      // treated as missing.
      ConstraintLayout innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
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

      id = R.id.outline;
      View outline = ViewBindings.findChildViewById(rootView, id);
      if (outline == null) {
        break missingId;
      }

      id = R.id.pay_additional_info;
      TextView payAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (payAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.plan_description;
      TextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.plan_features_flow;
      Flow planFeaturesFlow = ViewBindings.findChildViewById(rootView, id);
      if (planFeaturesFlow == null) {
        break missingId;
      }

      id = R.id.plan_icon;
      AppCompatImageView planIcon = ViewBindings.findChildViewById(rootView, id);
      if (planIcon == null) {
        break missingId;
      }

      id = R.id.plan_name;
      AppCompatTextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_box;
      // Any view found here must be a LinearLayoutCompat, or the assignment throws
      // ClassCastException.
      LinearLayoutCompat priceBox = ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.price_per_type;
      TextView pricePerType = ViewBindings.findChildViewById(rootView, id);
      if (pricePerType == null) {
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

      id = R.id.third_feature_argument;
      TextView thirdFeatureArgument = ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureArgument == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The first argument repeats the cast already made for rootLayout, so both fields end up
      // with the same object.
      return new EndOfTrialTeamPlanCardBinding((ConstraintLayout) rootView, bottomGuide, endGuide,
          rootLayout, firstFeatureArgument, fourthFeatureArgument, innerBottomGuide, innerCard,
          innerEndGuide, innerStartGuide, innerTopGuide, outline, payAdditionalInfo, planDescription,
          planFeaturesFlow, planIcon, planName, price, priceBox, pricePerType, secondFeatureArgument,
          startGuide, thirdFeatureArgument, topGuide);
    }
    // getResourceName gives the package:id/name form; if both price and top_guide are missing,
    // only price is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
