/*
 * Holds typed references to the views of the end_of_trial_screen layout so callers can reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id, wraps four included plan sections in their own binding classes, and either
 * returns a fully populated instance or throws naming the first id it could not find. Every field
 * is final and set once in the private constructor, so an instance that was built never holds a
 * null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

public final class EndOfTrialBinding {
    /**
     * The root of the bound tree, cast from the view passed to bind and exposed only through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView backButton;

    public final View bottomDivider;

    public final ConstraintLayout bottomPanel;

    /**
     * Not a raw view: this is the included section found under business_trial_plan_bottom_part,
     * already bound through PremiumPromoBinding.bind, so its children are reached through this
     * object's own fields. The other three bottom parts work the same way with their own binding
     * classes.
     */
    public final PremiumPromoBinding businessTrialPlanBottomPart;

    public final TabLayout dotIndicator;

    /**
     * The guidelines carry no content, but they are kept as fields because bind fails if any of
     * them is absent.
     */
    public final Guideline endGuide;

    public final TextView expiredPlanTypeInfo;

    public final ViewPager2 planCardsCarousel;

    public final ProPlanBinding proPlanBottomPart;

    public final Guideline startGuide;

    public final DowngradeDialogBinding starterPlanBottomPart;

    public final PlanUpgradeBinding teamTrialPlanBottomPart;

    public final TextView title;

    public final Guideline topGuide;

    public final AppCompatImageView upgradeImage;

    private EndOfTrialBinding(ConstraintLayout rootView, AppCompatImageView backButton,
      View bottomDivider, ConstraintLayout bottomPanel, PremiumPromoBinding businessTrialPlanBottomPart,
      TabLayout dotIndicator, Guideline endGuide, TextView expiredPlanTypeInfo,
      ViewPager2 planCardsCarousel, ProPlanBinding proPlanBottomPart, Guideline startGuide,
      DowngradeDialogBinding starterPlanBottomPart, PlanUpgradeBinding teamTrialPlanBottomPart,
      TextView title, Guideline topGuide, AppCompatImageView upgradeImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomDivider = bottomDivider;
        this.bottomPanel = bottomPanel;
        this.businessTrialPlanBottomPart = businessTrialPlanBottomPart;
        this.dotIndicator = dotIndicator;
        this.endGuide = endGuide;
        this.expiredPlanTypeInfo = expiredPlanTypeInfo;
        this.planCardsCarousel = planCardsCarousel;
        this.proPlanBottomPart = proPlanBottomPart;
        this.startGuide = startGuide;
        this.starterPlanBottomPart = starterPlanBottomPart;
        this.teamTrialPlanBottomPart = teamTrialPlanBottomPart;
        this.title = title;
        this.topGuide = topGuide;
        this.upgradeImage = upgradeImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent with attach set to false, so the root's layout params are resolved
     * from parent without adding it, and then adds it by hand only when asked. parent must be
     * non-null when attachToParent is true, since addView is called on it.
     */
    public static EndOfTrialBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_of_trial_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown while the
        // root may already sit inside parent.
        return bind(root);
    }

    /**
     * Looks up children in a fixed order and stops at the first one that is absent. The cast on
     * each result throws ClassCastException if a view with that id has a different type, and the
     * final constructor call requires rootView itself to be a ConstraintLayout.
     */
    public static EndOfTrialBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            // id is reassigned before each lookup, so after a break it still holds the id of the
            // view that failed.
            id = R.id.back_button;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.business_trial_plan_bottom_part;
            View businessTrialPlanBottomPart = ViewBindings.findChildViewById(rootView, id);
            if (businessTrialPlanBottomPart == null) {
                break missingId;
            }
            // The included section is found first as a plain View and then bound at once. Its
            // nested bind runs before later siblings such as dot_indicator are checked, so a view
            // missing inside the section is reported before any later one here.
            PremiumPromoBinding binding_businessTrialPlanBottomPart = PremiumPromoBinding.bind(businessTrialPlanBottomPart);

            id = R.id.dot_indicator;
            TabLayout dotIndicator = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (dotIndicator == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.expired_plan_type_info;
            TextView expiredPlanTypeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiredPlanTypeInfo == null) {
                break missingId;
            }

            id = R.id.plan_cards_carousel;
            ViewPager2 planCardsCarousel = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (planCardsCarousel == null) {
                break missingId;
            }

            id = R.id.pro_plan_bottom_part;
            View proPlanBottomPart = ViewBindings.findChildViewById(rootView, id);
            if (proPlanBottomPart == null) {
                break missingId;
            }
            ProPlanBinding binding_proPlanBottomPart = ProPlanBinding.bind(proPlanBottomPart);

            id = R.id.start_guide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.starter_plan_bottom_part;
            View starterPlanBottomPart = ViewBindings.findChildViewById(rootView, id);
            if (starterPlanBottomPart == null) {
                break missingId;
            }
            DowngradeDialogBinding binding_starterPlanBottomPart = DowngradeDialogBinding.bind(starterPlanBottomPart);

            id = R.id.team_trial_plan_bottom_part;
            View teamTrialPlanBottomPart = ViewBindings.findChildViewById(rootView, id);
            if (teamTrialPlanBottomPart == null) {
                break missingId;
            }
            PlanUpgradeBinding binding_teamTrialPlanBottomPart = PlanUpgradeBinding.bind(teamTrialPlanBottomPart);

            // This id is read from the com.amazonaws.services.s3 R class rather than the app's own
            // R; the lookup uses whatever integer that field holds.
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

            id = R.id.upgrade_image;
            AppCompatImageView upgradeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (upgradeImage == null) {
                break missingId;
            }

            return new EndOfTrialBinding((ConstraintLayout) rootView, backButton, bottomDivider,
                bottomPanel, binding_businessTrialPlanBottomPart, dotIndicator, endGuide,
                expiredPlanTypeInfo, planCardsCarousel, binding_proPlanBottomPart, startGuide,
                binding_starterPlanBottomPart, binding_teamTrialPlanBottomPart, title, topGuide,
                upgradeImage);
        }
        // Example: if back_button and bottom_divider are found but bottom_panel is not, id still
        // holds R.id.bottom_panel, and getResourceName returns a "package:id/bottom_panel" string
        // for the message. getResourceName throws Resources.NotFoundException if the id has no
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
