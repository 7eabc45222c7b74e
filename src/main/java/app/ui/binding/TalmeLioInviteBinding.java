/*
 * Holds typed references to the views of the setup_team_vault_invite_colleagues_screen layout.
 * These include a nested action bar binding, an app bar, content and bottom panels, a scroll view,
 * guidelines, a flow, text views, an email list container and a ProgressButton. inflate builds
 * that layout without attaching it, optionally adds it to parent, then calls bind. bind finds the
 * action bar first and wraps it with ActionBarContentBinding.bind. It then looks up the fourteen
 * remaining views in a fixed order and throws on the first absent one; only when every lookup
 * succeeds is the immutable holder created, and getRoot returns its ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.appbar.AppBarLayout;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class TalmeLioInviteBinding {
    /**
     * The rootView passed to bind, cast to ConstraintLayout; it is returned by getRoot and is not
     * found by id.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A nested holder built from the view under the action_bar id, so that view's children are
     * reached through this field rather than looked up here.
     */
    @NonNull
    public final ActionBarContentBinding actionBar;

    @NonNull
    public final AppCompatTextView addAnotherEmailButton;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final Flow buttonsFlow;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView contentScrollView;

    /**
     * Filled from the view under the description id, not one named after this field. Renaming
     * either side must keep the two in step.
     */
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final ProgressButton sendInvitesButton;

    @NonNull
    public final TextView setupStepInfo;

    @NonNull
    public final Guideline startGuide;

    /**
     * Despite its name this is a LinearLayoutCompat, not a Flow helper. The view under
     * team_members_email_flow must be that class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat teamMembersEmailFlow;

    @NonNull
    public final Guideline topGuide;

    /**
     * Private, so bind is the only way to create an instance, and it checks each view for null
     * first.
     */
    private TalmeLioInviteBinding(@NonNull final ConstraintLayout rootLayout,
            @NonNull final ActionBarContentBinding actionBar,
            @NonNull final AppCompatTextView addAnotherEmailButton,
            @NonNull final AppBarLayout appBarLayout, @NonNull final View bottomDivider,
            @NonNull final ConstraintLayout bottomPanel, @NonNull final Flow buttonsFlow,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final NestedScrollView contentScrollView,
            @NonNull final TextView descriptionText, @NonNull final Guideline endGuide,
            @NonNull final ProgressButton sendInvitesButton, @NonNull final TextView setupStepInfo,
            @NonNull final Guideline startGuide,
            @NonNull final LinearLayoutCompat teamMembersEmailFlow,
            @NonNull final Guideline topGuide) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.addAnotherEmailButton = addAnotherEmailButton;
        this.appBarLayout = appBarLayout;
        this.bottomDivider = bottomDivider;
        this.bottomPanel = bottomPanel;
        this.buttonsFlow = buttonsFlow;
        this.contentLayout = contentLayout;
        this.contentScrollView = contentScrollView;
        this.descriptionText = descriptionText;
        this.endGuide = endGuide;
        this.sendInvitesButton = sendInvitesButton;
        this.setupStepInfo = setupStepInfo;
        this.startGuide = startGuide;
        this.teamMembersEmailFlow = teamMembersEmailFlow;
        this.topGuide = topGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TalmeLioInviteBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block to the throw below while id still holds the
        // failing id. A full set of lookups returns from inside the block.
        missingId: {
            // The unqualified R is the imported class, while the later lookups name the app's R in
            // full. The layout must hold views under each of these ids.
            id = R.id.action_bar;
            final View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // Wraps the action bar view before any other lookup. An exception thrown inside
            // ActionBarContentBinding.bind propagates directly rather than through the missingId
            // path.
            final ActionBarContentBinding binding_actionBar = ActionBarContentBinding.bind(actionBar);

            id = com.server.auditor.ssh.client.R.id.add_another_email_button;
            final AppCompatTextView addAnotherEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (addAnotherEmailButton == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.app_bar_layout;
            final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.bottom_divider;
            final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.bottom_panel;
            final ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.buttons_flow;
            final Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
            if (buttonsFlow == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.content_layout;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.content_scroll_view;
            final NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.description;
            final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.end_guide;
            final Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.send_invites_button;
            // The assignment requires the view under send_invites_button to be a ProgressButton or
            // a subclass; any other class throws ClassCastException here.
            final ProgressButton sendInvitesButton = ViewBindings.findChildViewById(rootView, id);
            if (sendInvitesButton == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.setup_step_info;
            final TextView setupStepInfo = ViewBindings.findChildViewById(rootView, id);
            if (setupStepInfo == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.start_guide;
            final Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.team_members_email_flow;
            final LinearLayoutCompat teamMembersEmailFlow = ViewBindings.findChildViewById(rootView, id);
            if (teamMembersEmailFlow == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.top_guide;
            final Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            // Requires the root to be a ConstraintLayout; a different root type throws
            // ClassCastException even after all fifteen lookups succeeded.
            return new TalmeLioInviteBinding((ConstraintLayout) rootView, binding_actionBar,
                    addAnotherEmailButton, appBarLayout, bottomDivider, bottomPanel, buttonsFlow,
                    contentLayout, contentScrollView, descriptionText, endGuide, sendInvitesButton,
                    setupStepInfo, startGuide, teamMembersEmailFlow, topGuide);
        }
        // The message names the resource of the first failing id. For example, if only top_guide
        // is absent, the message ends with that entry after all earlier lookups have passed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TalmeLioInviteBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attach set to false, so parent only supplies LayoutParams and the inflated
        // root, not parent, is returned for bind.
        final View root = inflater.inflate(
                com.server.auditor.ssh.client.R.layout.setup_team_vault_invite_colleagues_screen,
                parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The view is attached before bind, so it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
