/*
 * Binds the team_presence_invite_colleagues_screen layout to typed fields: the app bar, the nested
 * action bar binding, the scroll view and content layout, the email container, the bottom panel,
 * the buttons flow and three guidelines. inflate builds the tree and hands the root to bind. bind
 * resolves all fourteen children in order, throws on the first missing one, and then calls the
 * private constructor. The action bar is the only child wrapped in its own binding class rather
 * than stored as a raw view, so its inner views are reached through actionBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class TeamPresenceInviteColleaguesBinding {
    /**
     * A binding built from the included action bar view, not the raw view itself; that bar's
     * content is reached through this object's own fields.
     */
    public final ActionBarContentBinding actionBar;
    public final AppCompatTextView addAnotherEmailButton;
    public final AppBarLayout appBarLayout;
    /**
     * A plain View because bind keeps the lookup result uncast, so any view class carrying the
     * bottom_divider ID satisfies it.
     */
    public final View bottomDivider;
    public final ConstraintLayout bottomPanel;
    public final Flow buttonsFlow;
    public final ConstraintLayout contentLayout;
    public final NestedScrollView contentScrollView;
    public final TextView description;
    public final Guideline endGuide;
    /**
     * An app-specific widget class; bind casts the lookup result to it, so a view of another class
     * under this ID throws ClassCastException.
     */
    public final ProgressButton sendInvitesButton;
    public final Guideline startGuide;
    public final LinearLayoutCompat teamMembersEmailFlow;
    public final Guideline topGuide;
    private final ConstraintLayout rootView;

    private TeamPresenceInviteColleaguesBinding(ConstraintLayout constraintLayout, ActionBarContentBinding actionBarContentBinding, AppCompatTextView appCompatTextView, AppBarLayout appBarLayout, View view, ConstraintLayout constraintLayout2, Flow flow, ConstraintLayout constraintLayout3, NestedScrollView nestedScrollView, TextView textView, Guideline guideline, ProgressButton progressButton, Guideline guideline2, LinearLayoutCompat linearLayoutCompat, Guideline guideline3) {
        this.rootView = constraintLayout;
        this.actionBar = actionBarContentBinding;
        this.addAnotherEmailButton = appCompatTextView;
        this.appBarLayout = appBarLayout;
        this.bottomDivider = view;
        this.bottomPanel = constraintLayout2;
        this.buttonsFlow = flow;
        this.contentLayout = constraintLayout3;
        this.contentScrollView = nestedScrollView;
        this.description = textView;
        this.endGuide = guideline;
        this.sendInvitesButton = progressButton;
        this.startGuide = guideline2;
        this.teamMembersEmailFlow = linearLayoutCompat;
        this.topGuide = guideline3;
    }

    /**
     * Resolves fourteen required children. i holds the ID of the lookup in progress, so the
     * exception after the nested checks names the one that returned null.
     */
    public static TeamPresenceInviteColleaguesBinding bind(View view) {
        int i = R.id.action_bar;
        View findChildViewById2 = ViewBindings.findChildViewById(view, i);
        if (findChildViewById2 != null) {
            // Only the found action bar view is checked for null here; it is passed to
            // ActionBarContentBinding.bind, and that result, not the raw view, goes to the
            // constructor.
            ActionBarContentBinding bind = ActionBarContentBinding.bind(findChildViewById2);
            i = com.server.auditor.ssh.client.R.id.add_another_email_button;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                i = com.server.auditor.ssh.client.R.id.app_bar_layout;
                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
                if (appBarLayout != null) {
                    i = com.server.auditor.ssh.client.R.id.bottom_divider;
                    View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById3 != null) {
                        i = com.server.auditor.ssh.client.R.id.bottom_panel;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (constraintLayout != null) {
                            i = com.server.auditor.ssh.client.R.id.buttons_flow;
                            Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
                            if (flow != null) {
                                i = com.server.auditor.ssh.client.R.id.content_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout2 != null) {
                                    i = com.server.auditor.ssh.client.R.id.content_scroll_view;
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                    if (nestedScrollView != null) {
                                        i = com.server.auditor.ssh.client.R.id.description;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = com.server.auditor.ssh.client.R.id.end_guide;
                                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                            if (guideline != null) {
                                                i = com.server.auditor.ssh.client.R.id.send_invites_button;
                                                ProgressButton progressButton = (ProgressButton) ViewBindings.findChildViewById(view, i);
                                                if (progressButton != null) {
                                                    i = com.server.auditor.ssh.client.R.id.start_guide;
                                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                    if (guideline2 != null) {
                                                        i = com.server.auditor.ssh.client.R.id.team_members_email_flow;
                                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                                                        if (linearLayoutCompat != null) {
                                                            i = com.server.auditor.ssh.client.R.id.top_guide;
                                                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                            if (guideline3 != null) {
                                                                // The root cast to ConstraintLayout runs only after
                                                                // all fourteen lookups succeed.
                                                                return new TeamPresenceInviteColleaguesBinding((ConstraintLayout) view, bind, appCompatTextView, appBarLayout, findChildViewById3, constraintLayout, flow, constraintLayout2, nestedScrollView, textView, guideline, progressButton, guideline2, linearLayoutCompat, guideline3);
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
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so a missing send button
        // yields a message ending in id/send_invites_button.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so the parent's layout parameters apply, then attaches explicitly
     * if requested. Because bind runs after addView, a missing child throws while the view is
     * already in viewGroup.
     */
    public static TeamPresenceInviteColleaguesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.team_presence_invite_colleagues_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
