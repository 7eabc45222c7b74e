/*
 * Binds a plan-upgrade layout made of four guidelines, a Flow helper and four action buttons. bind
 * looks each one up by id in sequence. Once all nine are found, it wraps them with the
 * ConstraintLayout root, which getRoot returns. The first absent id stops the process and is
 * reported in a NullPointerException, so callers get either every field populated or no binding at
 * all.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PlanUpgradeBinding {
    /**
     * Holds the root cast in bind; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final Flow buttonsFlow;

    @NonNull
    public final MaterialButton buyTeamButton;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final MaterialButton laterButton;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline topGuide;

    @NonNull
    public final MaterialButton tryFreeButton;

    @NonNull
    public final MaterialButton yourCurrentPlanButton;

    /**
     * Private, so instances exist only after bind has confirmed all nine children. The parameter
     * order follows the field declarations.
     */
    private PlanUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuide,
            @NonNull Flow buttonsFlow, @NonNull MaterialButton buyTeamButton,
            @NonNull Guideline endGuide, @NonNull MaterialButton laterButton,
            @NonNull Guideline startGuide, @NonNull Guideline topGuide,
            @NonNull MaterialButton tryFreeButton, @NonNull MaterialButton yourCurrentPlanButton) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.buttonsFlow = buttonsFlow;
        this.buyTeamButton = buyTeamButton;
        this.endGuide = endGuide;
        this.laterButton = laterButton;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
        this.tryFreeButton = tryFreeButton;
        this.yourCurrentPlanButton = yourCurrentPlanButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Guidelines and the Flow helper are looked up like any other child. The layout must therefore
     * declare them as views with these ids, and a missing guideline fails binding exactly as a
     * missing button does.
     */
    @NonNull
    public static PlanUpgradeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottom_guide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.buttons_flow;
            Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
            if (buttonsFlow == null) {
                break missingId;
            }

            id = R.id.buy_team_button;
            MaterialButton buyTeamButton = ViewBindings.findChildViewById(rootView, id);
            if (buyTeamButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.later_button;
            MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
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

            id = R.id.your_current_plan_button;
            MaterialButton yourCurrentPlanButton = ViewBindings.findChildViewById(rootView, id);
            if (yourCurrentPlanButton == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups. A root of another type passes
            // every id check and then throws ClassCastException.
            return new PlanUpgradeBinding((ConstraintLayout) rootView, bottomGuide, buttonsFlow,
                    buyTeamButton, endGuide, laterButton, startGuide, topGuide, tryFreeButton,
                    yourCurrentPlanButton);
        }
        // With the later button absent, the first four lookups succeed and id holds
        // R.id.later_button when the break runs, so the exception names it. The four views checked
        // after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
