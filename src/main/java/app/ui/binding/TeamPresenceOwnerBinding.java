/*
 * Binds the team_presence_team_owner_view_holder resource, whose root ConstraintLayout holds an
 * avatar image, a text view for a first letter, a Barrier, and name and role text views. inflate
 * builds the tree and hands it to bind, which looks up each child in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only after all five lookups succeed
 * does the private constructor store the views, so every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class TeamPresenceOwnerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLetter;

  /**
   * A Fresco SimpleDraweeView; the binding only holds it and loads no image into it.
   */
  @NonNull
  public final SimpleDraweeView profileAvatar;

  /**
   * A ConstraintLayout helper whose placement comes from the layout; it is checked like any other
   * child.
   */
  @NonNull
  public final Barrier profileAvatarBarrier;

  @NonNull
  public final AppCompatTextView teamMemberName;

  @NonNull
  public final AppCompatTextView teamMemberRole;

  /**
   * Private; bind calls it only after every lookup succeeded.
   */
  private TeamPresenceOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstLetter, @NonNull SimpleDraweeView profileAvatar,
      @NonNull Barrier profileAvatarBarrier, @NonNull AppCompatTextView teamMemberName,
      @NonNull AppCompatTextView teamMemberRole) {
    this.rootView = rootView;
    this.firstLetter = firstLetter;
    this.profileAvatar = profileAvatar;
    this.profileAvatarBarrier = profileAvatarBarrier;
    this.teamMemberName = teamMemberName;
    this.teamMemberRole = teamMemberRole;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamPresenceOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the parent supply layout parameters without adding
    // the view yet.
    View root = inflater.inflate(R.layout.team_presence_team_owner_view_holder, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPresenceOwnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that failed.
    missingId: {
      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      // A view of a different class under this id fails with ClassCastException instead of being
      // reported as missing.
      SimpleDraweeView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_barrier;
      Barrier profileAvatarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarBarrier == null) {
        break missingId;
      }

      id = R.id.team_member_name;
      AppCompatTextView teamMemberName = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberName == null) {
        break missingId;
      }

      id = R.id.team_member_role;
      AppCompatTextView teamMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberRole == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all five children were found.
      return new TeamPresenceOwnerBinding((ConstraintLayout) rootView, firstLetter, profileAvatar,
          profileAvatarBarrier, teamMemberName, teamMemberRole);
    }
    // If both team_member_name and team_member_role are missing, only team_member_name is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
