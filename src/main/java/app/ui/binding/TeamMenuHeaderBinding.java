/*
 * Binds the team_menu_header layout, a ConstraintLayout with a first-letter text, a notification
 * bell, a profile image view, and team name and username texts. inflate builds the layout and
 * passes the root to bind, which resolves the five children in order and throws on the first
 * missing one. Unlike the other bindings here, this class has no getRoot, so the root it stores
 * cannot be read back from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

public final class TeamMenuHeaderBinding {
  /**
   * Stored by the constructor but never exposed, since the class declares no getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final SimpleDraweeView profileIconView;

  @NonNull
  public final AppCompatTextView teamName;

  @NonNull
  public final AppCompatTextView username;

  /**
   * Only bind calls this, after all five views have been found, so every public field is non-null.
   */
  private TeamMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstLetter, @NonNull NotificationBellView notificationBell,
      @NonNull SimpleDraweeView profileIconView, @NonNull AppCompatTextView teamName,
      @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.firstLetter = firstLetter;
    this.notificationBell = notificationBell;
    this.profileIconView = profileIconView;
    this.teamName = teamName;
    this.username = username;
  }

  @NonNull
  public static TeamMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.team_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMenuHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      // A view with this id that is not a NotificationBellView fails the assignment with
      // ClassCastException rather than being reported as missing.
      NotificationBellView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.profile_icon_view;
      SimpleDraweeView profileIconView = ViewBindings.findChildViewById(rootView, id);
      if (profileIconView == null) {
        break missingId;
      }

      id = R.id.team_name;
      AppCompatTextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new TeamMenuHeaderBinding((ConstraintLayout) rootView, firstLetter, notificationBell,
          profileIconView, teamName, username);
    }
    // Names the first absent view in lookup order, for example first_letter rather than username
    // when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
