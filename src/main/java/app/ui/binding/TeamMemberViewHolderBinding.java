/*
 * Inflates or binds a team member row built from a ConstraintLayout root. The row has a
 * first-letter text, a profile avatar with a Barrier, a name and a role text, and a footer Flow
 * holding an invitation status text and a separator image. inflate builds the view from its layout
 * and hands it to bind. bind then walks eight ids in order, each replacing the held id before its
 * lookup, so a null result can be reported by name in a NullPointerException. When all eight are
 * found, the root is cast and the views are passed to the private constructor, and no field of a
 * returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the team_presence_team_member_view_holder layout.
 */
public final class TeamMemberViewHolderBinding {
  /**
   * Reached only through getRoot, which returns the view that was passed to bind.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView firstLetter;

  /**
   * A ConstraintLayout Flow helper, required like the other views even though it draws nothing
   * itself.
   */
  public final Flow footerFlow;

  public final AppCompatTextView invitationStatus;

  /**
   * An AppCompatImageView bound by the invitation_status_separator id. It is a separate view from
   * invitationStatus, and both must exist.
   */
  public final AppCompatImageView invitationStatusSeparator;

  public final SimpleDraweeView profileAvatar;

  /**
   * A ConstraintLayout Barrier that is only found here; this binding never configures which views
   * it refers to.
   */
  public final Barrier profileAvatarBarrier;

  public final AppCompatTextView teamMemberName;

  public final AppCompatTextView teamMemberRole;

  private TeamMemberViewHolderBinding(ConstraintLayout rootView,
      AppCompatTextView firstLetter, Flow footerFlow,
      AppCompatTextView invitationStatus,
      AppCompatImageView invitationStatusSeparator,
      SimpleDraweeView profileAvatar, Barrier profileAvatarBarrier,
      AppCompatTextView teamMemberName, AppCompatTextView teamMemberRole) {
    this.rootView = rootView;
    this.firstLetter = firstLetter;
    this.footerFlow = footerFlow;
    this.invitationStatus = invitationStatus;
    this.invitationStatusSeparator = invitationStatusSeparator;
    this.profileAvatar = profileAvatar;
    this.profileAvatarBarrier = profileAvatarBarrier;
    this.teamMemberName = teamMemberName;
    this.teamMemberRole = teamMemberRole;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamMemberViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it.
    // The next lines add it only when attachToParent is true, and a null parent with that flag set
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.team_presence_team_member_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  public static TeamMemberViewHolderBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      // The first check. For example, if first_letter exists but footer_flow does not, the walk
      // stops at the next step and the message names footer_flow.
      id = R.id.first_letter;
      AppCompatTextView firstLetter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.footer_flow;
      Flow footerFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (footerFlow == null) {
        break missingId;
      }

      id = R.id.invitation_status;
      AppCompatTextView invitationStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationStatus == null) {
        break missingId;
      }

      id = R.id.invitation_status_separator;
      AppCompatImageView invitationStatusSeparator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (invitationStatusSeparator == null) {
        break missingId;
      }

      // profile_avatar and profile_avatar_barrier are distinct ids, and both are required; the
      // barrier is not taken from the avatar view.
      id = R.id.profile_avatar;
      SimpleDraweeView profileAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_barrier;
      Barrier profileAvatarBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarBarrier == null) {
        break missingId;
      }

      id = R.id.team_member_name;
      AppCompatTextView teamMemberName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (teamMemberName == null) {
        break missingId;
      }

      id = R.id.team_member_role;
      AppCompatTextView teamMemberRole = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (teamMemberRole == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only here, so a root of another type with all eight
      // children present fails with ClassCastException instead of the missing-view message.
      return new TeamMemberViewHolderBinding((ConstraintLayout) rootView, firstLetter, footerFlow,
          invitationStatus, invitationStatusSeparator, profileAvatar, profileAvatarBarrier,
          teamMemberName, teamMemberRole);
    }
    // getResourceName resolves the held id through the root's Resources to give a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
