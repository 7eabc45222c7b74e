/*
 * Holds typed references to the views of the end-of-trial business plan card, so callers can reach
 * them without repeated lookups. inflate builds the view tree from
 * R.layout.end_of_trial_business_plan_card, optionally adds it to a parent, and hands the new root
 * to bind. bind looks up each required child by id in a fixed order and casts it to its expected
 * class. It then either returns a fully populated binding or throws on the first id it cannot
 * find. Once built, the binding's final fields all point into that one view tree.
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

/**
 * Instances come only from bind, directly or through inflate. Every field is filled either from a
 * lookup that passed a null check or from the root view itself.
 */
public final class EndOfTrialBusinessPlanCardBinding {
    /**
     * The layout's top-level view, returned by getRoot. The public container field refers to the
     * same object, since bind casts rootView for both.
     */
    private final ConstraintLayout root;

    public final Guideline bottomGuide;

    public final Guideline endGuide;

    /**
     * Same object as root: bind assigns it from rootView rather than from a child lookup.
     */
    public final ConstraintLayout container;

    public final TextView firstFeatureArgument;

    public final TextView fourthFeatureArgument;

    public final Guideline innerBottomGuide;

    public final ConstraintLayout innerCard;

    public final Guideline innerEndGuide;

    public final Guideline innerStartGuide;

    public final Guideline innerTopGuide;

    public final View outline;

    public final TextView payAdditionalInfo;

    public final TextView planDescription;

    public final Flow planFeaturesFlow;

    public final AppCompatImageView planIcon;

    public final TextView planName;

    public final TextView price;

    public final LinearLayoutCompat priceBox;

    public final TextView pricePerType;

    public final TextView secondFeatureArgument;

    public final TextView soonLabel;

    public final Guideline startGuide;

    public final TextView thirdFeatureArgument;

    public final Guideline topGuide;

    /**
     * Only stores the views; all lookups and null checks happen in bind before this runs. Many
     * parameters share a type, so an argument swapped in the call at the end of bind would still
     * compile and silently bind the wrong view.
     */
    private EndOfTrialBusinessPlanCardBinding(ConstraintLayout root, Guideline bottomGuide,
            Guideline endGuide, ConstraintLayout container, TextView firstFeatureArgument, TextView
            fourthFeatureArgument, Guideline innerBottomGuide, ConstraintLayout innerCard,
            Guideline innerEndGuide, Guideline innerStartGuide, Guideline innerTopGuide, View
            outline, TextView payAdditionalInfo, TextView planDescription, Flow planFeaturesFlow,
            AppCompatImageView planIcon, TextView planName, TextView price, LinearLayoutCompat
            priceBox, TextView pricePerType, TextView secondFeatureArgument, TextView soonLabel,
            Guideline startGuide, TextView thirdFeatureArgument, Guideline topGuide) {
        this.root = root;
        this.bottomGuide = bottomGuide;
        this.endGuide = endGuide;
        this.container = container;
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
        this.soonLabel = soonLabel;
        this.startGuide = startGuide;
        this.thirdFeatureArgument = thirdFeatureArgument;
        this.topGuide = topGuide;
    }

    /**
     * Returns the same view that was passed to bind, ready to add to a window or parent.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Creates the card and its binding in one step. parent may be null only when attachToParent is
     * false, because it is dereferenced otherwise.
     */
    public static EndOfTrialBusinessPlanCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the card's own root; with true it would return
        // parent, and bind would then search and cast parent instead. Passing parent still lets
        // the inflater build layout parameters for the card.
        View root = inflater.inflate(R.layout.end_of_trial_business_plan_card, parent, false);
        // Adding the view by hand after inflation places it as attaching would, while root keeps
        // pointing at the card for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all twenty-three required ids and whose root is a
     * ConstraintLayout. Otherwise it throws rather than returning a partial binding.
     */
    public static EndOfTrialBusinessPlanCardBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each id is assigned before its lookup, not after, because the error path below reads it
        // to name the missing view. A new lookup added without that assignment would report the
        // previous id.
        missingId: {
            id = R.id.bottom_guide;
            // The cast checks only the class: a view with this id but another type throws
            // ClassCastException here instead of the missing-view error.
            Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            // The root itself is the container, so no lookup or null check is needed. A root that
            // is not a ConstraintLayout fails here with ClassCastException, after the two guides
            // have been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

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
            // Kept as a plain View, so a view of any class with this id is accepted.
            View outline = ViewBindings.findChildViewById(rootView, id);
            if (outline == null) {
                break missingId;
            }

            id = R.id.pay_additional_info;
            TextView payAdditionalInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payAdditionalInfo == null) {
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

            id = R.id.price_per_type;
            TextView pricePerType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pricePerType == null) {
                break missingId;
            }

            id = R.id.second_feature_argument;
            TextView secondFeatureArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondFeatureArgument == null) {
                break missingId;
            }

            id = R.id.soon_label;
            TextView soonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (soonLabel == null) {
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

            // Reached only when every lookup succeeded. rootView is passed both as root and,
            // through container, a second time.
            return new EndOfTrialBusinessPlanCardBinding((ConstraintLayout) rootView, bottomGuide,
                    endGuide, container, firstFeatureArgument, fourthFeatureArgument,
                    innerBottomGuide, innerCard, innerEndGuide, innerStartGuide, innerTopGuide,
                    outline, payAdditionalInfo, planDescription, planFeaturesFlow, planIcon,
                    planName, price, priceBox, pricePerType, secondFeatureArgument, soonLabel,
                    startGuide, thirdFeatureArgument, topGuide);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name; for example, a card without soon_label yields a message ending
        // in id/soon_label.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see this at bind or inflate time, before any field can be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
