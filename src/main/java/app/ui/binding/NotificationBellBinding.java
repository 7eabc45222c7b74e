/*
 * Gives typed access to a layout holding a single bell image. `inflate` builds the layout and
 * passes its root to `bind`. `bind` finds the bell by id and keeps it; if it is absent, `bind`
 * throws with the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class NotificationBellBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notificationBell;

  private NotificationBellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notificationBell) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
  }

  @NonNull
  public static NotificationBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The view is attached below when requested, which
    // then requires a non-null `parent`.
    View root = inflater.inflate(R.layout.notification_bell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBellBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // With only one lookup, the break path can report no id other than `notification_bell`.
    missingId: {
      id = R.id.notification_bell;
      AppCompatImageView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      // The layout root must be a `ConstraintLayout`, or this cast throws a `ClassCastException`.
      return new NotificationBellBinding((ConstraintLayout) rootView, notificationBell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
