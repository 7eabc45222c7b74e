/*
 * Holds typed references to the views of the end_of_trial_starter_plan_card layout, so callers can
 * reach them without repeated id lookups. inflate turns the layout resource into a view tree and
 * hands its root to bind. bind finds each required child by id, casts it to its expected widget
 * class and passes them all to the private constructor. The root itself also serves as the card
 * field, so getRoot() and card return the same ConstraintLayout. A missing child stops binding
 * with a NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class EndOfTrialStarterPlanCardBinding {
  /**
   * Returned by getRoot(); bind fills it with the same object as card.
   */
  private final ConstraintLayout rootView;

  /**
   * One of eight Guideline fields; a Guideline is an invisible anchor that other views in a
   * ConstraintLayout are constrained to, with no content of its own to set.
   */
  public final Guideline bottomGuide;

  public final Guideline endGuide;

  /**
   * Not found by id: bind fills this with the root view cast to ConstraintLayout, so it is the
   * very object held in rootView.
   */
  public final ConstraintLayout card;

  public final TextView firstFeatureArgument;

  public final TextView fourthFeatureArgument;

  public final Guideline innerBottomGuide;

  public final ConstraintLayout innerCard;

  public final Guideline innerEndGuide;

  public final Guideline innerStartGuide;

  public final Guideline innerTopGuide;

  /**
   * Kept as a plain View, so bind does no cast here and any view class carrying this id is
   * accepted.
   */
  public final View outline;

  public final TextView planDescription;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references instead of drawing
   * content itself.
   */
  public final Flow planFeaturesFlow;

  public final AppCompatImageView planIcon;

  public final TextView planName;

  public final TextView price;

  public final LinearLayoutCompat priceBox;

  public final TextView secondFeatureArgument;

  public final Guideline startGuide;

  public final TextView thirdFeatureArgument;

  public final Guideline topGuide;

  /**
   * Only stores its arguments; the order must match the call in bind, since many neighbouring
   * parameters share a type and a swap would compile and bind the wrong view.
   */
  private EndOfTrialStarterPlanCardBinding(ConstraintLayout rootView,
      Guideline bottomGuide, Guideline endGuide,
      ConstraintLayout card, TextView firstFeatureArgument,
      TextView fourthFeatureArgument, Guideline innerBottomGuide,
      ConstraintLayout innerCard, Guideline innerEndGuide,
      Guideline innerStartGuide, Guideline innerTopGuide,
      View outline, TextView planDescription, Flow planFeaturesFlow,
      AppCompatImageView planIcon, TextView planName, TextView price,
      LinearLayoutCompat priceBox, TextView secondFeatureArgument,
      Guideline startGuide, TextView thirdFeatureArgument,
      Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.endGuide = endGuide;
    this.card = card;
    this.firstFeatureArgument = firstFeatureArgument;
    this.fourthFeatureArgument = fourthFeatureArgument;
    this.innerBottomGuide = innerBottomGuide;
    this.innerCard = innerCard;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.outline = outline;
    this.planDescription = planDescription;
    this.planFeaturesFlow = planFeaturesFlow;
    this.planIcon = planIcon;
    this.planName = planName;
    this.price = price;
    this.priceBox = priceBox;
    this.secondFeatureArgument = secondFeatureArgument;
    this.startGuide = startGuide;
    this.thirdFeatureArgument = thirdFeatureArgument;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the inflater returns the layout's own
   * root rather than parent, while parent still supplies the layout params; attaching is then done
   * by addView. With attachToParent true, parent must be non-null.
   */
  public static EndOfTrialStarterPlanCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_of_trial_starter_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Takes any view inflated from this layout, by inflate or elsewhere. Example: if plan_icon is
   * absent, all earlier lookups succeed, id holds R.id.plan_icon when the break fires, and the
   * message names that resource.
   */
  public static EndOfTrialStarterPlanCardBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call, while id
    // still holds the lookup that failed.
    missingId: {
      id = R.id.bottom_guide;
      // A child that exists but has another class fails this cast with ClassCastException instead
      // of reaching the missing-view message.
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // The root is cast rather than looked up, after two lookups have already run; a root that is
      // not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.first_feature_argument;
      TextView firstFeatureArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstFeatureArgument == null) {
        break missingId;
      }

      id = R.id.fourth_feature_argument;
      TextView fourthFeatureArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthFeatureArgument == null) {
        break missingId;
      }

      id = R.id.inner_bottom_guide;
      Guideline innerBottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (innerBottomGuide == null) {
        break missingId;
      }

      id = R.id.inner_card;
      ConstraintLayout innerCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = R.id.inner_end_guide;
      Guideline innerEndGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (innerEndGuide == null) {
        break missingId;
      }

      id = R.id.inner_start_guide;
      Guideline innerStartGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (innerStartGuide == null) {
        break missingId;
      }

      id = R.id.inner_top_guide;
      Guideline innerTopGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (innerTopGuide == null) {
        break missingId;
      }

      id = R.id.outline;
      View outline = ViewBindings.findChildViewById(rootView, id);
      if (outline == null) {
        break missingId;
      }

      id = R.id.plan_description;
      TextView planDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.plan_features_flow;
      Flow planFeaturesFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (planFeaturesFlow == null) {
        break missingId;
      }

      id = R.id.plan_icon;
      AppCompatImageView planIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (planIcon == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_box;
      LinearLayoutCompat priceBox = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (priceBox == null) {
        break missingId;
      }

      id = R.id.second_feature_argument;
      TextView secondFeatureArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondFeatureArgument == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.third_feature_argument;
      TextView thirdFeatureArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdFeatureArgument == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // card is passed twice: once as the root and once as the card field.
      return new EndOfTrialStarterPlanCardBinding(card, bottomGuide, endGuide,
          card, firstFeatureArgument, fourthFeatureArgument, innerBottomGuide, innerCard, innerEndGuide,
          innerStartGuide, innerTopGuide, outline, planDescription, planFeaturesFlow, planIcon,
          planName, price, priceBox, secondFeatureArgument, startGuide, thirdFeatureArgument,
          topGuide);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
