/*
 * Binds the four required views of the invite team member row layout into final fields: two image
 * views, a barrier and a title. inflate creates the row and passes its root to bind. bind looks up
 * each view beneath that root and builds the object only when all four are found; otherwise it
 * throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;

public final class TeamPresenceInviteMemberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconBackground;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final AppCompatTextView title;

  private TeamPresenceInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconBackground,
      @NonNull Barrier iconBarrier, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconBarrier = iconBarrier;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamPresenceInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below and then requires a
    // non-null parent.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.team_presence_invite_team_member_view_holder,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPresenceInviteMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The icon and title ids come from the imported R class, while icon_background and
      // icon_barrier come from the app's R class written in full.
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.icon_background;
      AppCompatImageView iconBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.icon_barrier;
      // Barrier is a ConstraintLayout helper, yet it is looked up and null-checked like any other
      // view.
      Barrier iconBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type throws
      // ClassCastException after all lookups succeed.
      return new TeamPresenceInviteMemberBinding((ConstraintLayout) rootView, icon, iconBackground,
          iconBarrier, title);
    }
    // For example, with icon_barrier absent, the first two lookups pass, and the message names
    // <package>:id/icon_barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
