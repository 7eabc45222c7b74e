/*
 * Binds the team trial extension screen and can also create it. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, and passes the root to bind. bind resolves
 * seventeen children in field order: four dash rings, three step progress indicators, three text
 * views for hosts, groups and invitations, two flows, a title and four guidelines. It fails on the
 * first missing id with a NullPointerException that names it. getRoot returns the same root that
 * was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.DashRingView;

public final class TeamTrialExtensionBinding {
  /**
   * Private root of the screen, returned by getRoot; it is the view inflate created or whatever
   * view was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final DashRingView completeDashRing;

  @NonNull
  public final LinearProgressIndicator completeStepProgress;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView groupsCreated;

  @NonNull
  public final DashRingView groupsDashRing;

  @NonNull
  public final LinearProgressIndicator groupsStepProgress;

  @NonNull
  public final TextView hostsCreated;

  @NonNull
  public final DashRingView hostsDashRing;

  @NonNull
  public final LinearProgressIndicator hostsStepProgress;

  @NonNull
  public final DashRingView invitationsDashRing;

  @NonNull
  public final TextView invitationsSent;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Flow teamSummaryFlow;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Flow trialExtensionFlow;

  private TeamTrialExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull DashRingView completeDashRing,
      @NonNull LinearProgressIndicator completeStepProgress, @NonNull Guideline endGuide,
      @NonNull TextView groupsCreated, @NonNull DashRingView groupsDashRing,
      @NonNull LinearProgressIndicator groupsStepProgress, @NonNull TextView hostsCreated,
      @NonNull DashRingView hostsDashRing, @NonNull LinearProgressIndicator hostsStepProgress,
      @NonNull DashRingView invitationsDashRing, @NonNull TextView invitationsSent,
      @NonNull Guideline startGuide, @NonNull Flow teamSummaryFlow, @NonNull TextView title,
      @NonNull Guideline topGuide, @NonNull Flow trialExtensionFlow) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.completeDashRing = completeDashRing;
    this.completeStepProgress = completeStepProgress;
    this.endGuide = endGuide;
    this.groupsCreated = groupsCreated;
    this.groupsDashRing = groupsDashRing;
    this.groupsStepProgress = groupsStepProgress;
    this.hostsCreated = hostsCreated;
    this.hostsDashRing = hostsDashRing;
    this.hostsStepProgress = hostsStepProgress;
    this.invitationsDashRing = invitationsDashRing;
    this.invitationsSent = invitationsSent;
    this.startGuide = startGuide;
    this.teamSummaryFlow = teamSummaryFlow;
    this.title = title;
    this.topGuide = topGuide;
    this.trialExtensionFlow = trialExtensionFlow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent supply layout parameters for
    // the root. The call returns the inflated root itself rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.team_trial_request_extension_screen, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it and would
    // throw NullPointerException. With false, a null parent is accepted and the root stays
    // detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding happen in one call, so a layout missing any required id throws before
    // the caller receives a binding or a view.
    return bind(root);
  }

  @NonNull
  public static TeamTrialExtensionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block; the return inside is reached only when
    // every one of the seventeen views was found.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.complete_dash_ring;
      DashRingView completeDashRing = (DashRingView) ViewBindings.findChildViewById(rootView, id);
      if (completeDashRing == null) {
        break missingId;
      }

      id = R.id.complete_step_progress;
      // Progress indicators are cast to LinearProgressIndicator, so a view with this id of any
      // other class throws ClassCastException rather than being reported as missing.
      LinearProgressIndicator completeStepProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (completeStepProgress == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.groups_created;
      TextView groupsCreated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupsCreated == null) {
        break missingId;
      }

      id = R.id.groups_dash_ring;
      DashRingView groupsDashRing = (DashRingView) ViewBindings.findChildViewById(rootView, id);
      if (groupsDashRing == null) {
        break missingId;
      }

      id = R.id.groups_step_progress;
      LinearProgressIndicator groupsStepProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (groupsStepProgress == null) {
        break missingId;
      }

      id = R.id.hosts_created;
      TextView hostsCreated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hostsCreated == null) {
        break missingId;
      }

      id = R.id.hosts_dash_ring;
      DashRingView hostsDashRing = (DashRingView) ViewBindings.findChildViewById(rootView, id);
      if (hostsDashRing == null) {
        break missingId;
      }

      id = R.id.hosts_step_progress;
      LinearProgressIndicator hostsStepProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (hostsStepProgress == null) {
        break missingId;
      }

      // Invitations get a ring and a text but, unlike hosts and groups, no step progress lookup,
      // so the binding has no progress field for them.
      id = R.id.invitations_dash_ring;
      DashRingView invitationsDashRing = (DashRingView) ViewBindings.findChildViewById(rootView, id);
      if (invitationsDashRing == null) {
        break missingId;
      }

      id = R.id.invitations_sent;
      TextView invitationsSent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationsSent == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.team_summary_flow;
      Flow teamSummaryFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (teamSummaryFlow == null) {
        break missingId;
      }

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

      id = R.id.trial_extension_flow;
      Flow trialExtensionFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (trialExtensionFlow == null) {
        break missingId;
      }

      // The root cast requires the inflated screen's top view to be a ConstraintLayout; the
      // arguments follow the constructor's parameter order, which matches the field order.
      return new TeamTrialExtensionBinding((ConstraintLayout) rootView, bottomGuide,
          completeDashRing, completeStepProgress, endGuide, groupsCreated, groupsDashRing,
          groupsStepProgress, hostsCreated, hostsDashRing, hostsStepProgress, invitationsDashRing,
          invitationsSent, startGuide, teamSummaryFlow, title, topGuide, trialExtensionFlow);
    }
    // id holds the first failed lookup. For example, if bottom_guide is present and
    // complete_dash_ring is not, the message ends in id/complete_dash_ring and no later ids are
    // examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
