/*
 * Gives typed access to the views of the team trial-extension-rejected screen: image, title,
 * description, two action buttons, three guidelines and a bottom panel with a divider. inflate
 * creates the screen's view and hands it to bind. bind looks up ten required children in a fixed
 * order and either builds the holder or throws naming the first id it could not find. The root is
 * exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TeamTrialExtensionRejectedBinding {
    /**
     * A plain View: bind stores this lookup result without a cast, so a view of any class with
     * that id is accepted.
     */
    public final View bottomDivider;
    public final ConstraintLayout bottomPanel;
    public final MaterialButton choosePlanButton;
    public final MaterialButton contactUsButton;
    public final TextView description;
    public final Guideline endGuide;
    /**
     * Fresco's SimpleDraweeView; the cast in bind requires the view with this id to be one.
     */
    public final SimpleDraweeView image;
    private final ConstraintLayout rootView;
    public final Guideline startGuide;
    public final TextView title;
    public final Guideline topGuide;

    private TeamTrialExtensionRejectedBinding(ConstraintLayout rootView, View bottomDivider, ConstraintLayout bottomPanel, MaterialButton choosePlanButton, MaterialButton contactUsButton, TextView description, Guideline endGuide, SimpleDraweeView image, Guideline startGuide, TextView title, Guideline topGuide) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.bottomPanel = bottomPanel;
        this.choosePlanButton = choosePlanButton;
        this.contactUsButton = contactUsButton;
        this.description = description;
        this.endGuide = endGuide;
        this.image = image;
        this.startGuide = startGuide;
        this.title = title;
        this.topGuide = topGuide;
    }

    /**
     * Returns the ConstraintLayout given to bind, which is the same view inflate created.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TeamTrialExtensionRejectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so layout params come from parent without adding the view. An
        // attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.team_trial_extension_rejected_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows any attach, so a missing view throws after root is already in parent.
        return bind(root);
    }

    public static TeamTrialExtensionRejectedBinding bind(View rootView) {
        // id tracks the view looked up last so a missing one can be reported
        int id = R.id.bottom_divider;
        // The first lookup; a null here skips all nested checks and reports bottom_divider.
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
        if (findChildViewById != null) {
            id = R.id.bottom_panel;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_panel);
            if (constraintLayout != null) {
                id = R.id.choose_plan_button;
                // Two MaterialButton lookups follow; their results go to choosePlanButton and
                // contactUsButton in that order.
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.choose_plan_button);
                if (materialButton != null) {
                    id = R.id.contact_us_button;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.contact_us_button);
                    if (materialButton2 != null) {
                        id = R.id.description;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
                        if (textView != null) {
                            id = R.id.end_guide;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
                            if (guideline != null) {
                                id = com.amazonaws.services.s3.R.id.image;
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.image);
                                if (simpleDraweeView != null) {
                                    id = R.id.start_guide;
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
                                    if (guideline2 != null) {
                                        id = com.amazonaws.services.s3.R.id.title;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.title);
                                        if (textView2 != null) {
                                            id = R.id.top_guide;
                                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
                                            if (guideline3 != null) {
                                                // Positional mapping: findChildViewById becomes
                                                // bottomDivider, textView description and textView2
                                                // title. guideline becomes endGuide, guideline2
                                                // startGuide and guideline3 topGuide. The root cast
                                                // requires a ConstraintLayout root element.
                                                return new TeamTrialExtensionRejectedBinding((ConstraintLayout) rootView, findChildViewById, constraintLayout, materialButton, materialButton2, textView, guideline, simpleDraweeView, guideline2, textView2, guideline3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to start_guide exists but title is missing, id holds the
        // title id and top_guide is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
