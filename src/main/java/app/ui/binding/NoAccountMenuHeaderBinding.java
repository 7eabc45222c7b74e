/*
 * Gives typed access to the five children of R.layout.no_account_menu_header. inflate builds and
 * optionally attaches the view tree, then calls bind. bind looks up each child by id in a fixed
 * order and throws NullPointerException with the resource name of the first one not found. The
 * private constructor stores the root and all five children. The class has no getRoot accessor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

/**
 * Fields are public and final. The constructor is private, so each instance comes from bind with
 * every view present.
 */
public final class NoAccountMenuHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final AppCompatImageView profileIconView;

  @NonNull
  public final AppCompatTextView securityAlertLabel;

  @NonNull
  public final AppCompatTextView signInLabel;

  @NonNull
  public final AppCompatImageView upgradeIconView;

  private NoAccountMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationBellView notificationBell,
      @NonNull AppCompatImageView profileIconView,
      @NonNull AppCompatTextView securityAlertLabel, @NonNull AppCompatTextView signInLabel,
      @NonNull AppCompatImageView upgradeIconView) {
    this.rootView = rootView;
    this.notificationBell = notificationBell;
    this.profileIconView = profileIconView;
    this.securityAlertLabel = securityAlertLabel;
    this.signInLabel = signInLabel;
    this.upgradeIconView = upgradeIconView;
  }

  @NonNull
  public static NoAccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the header's own root, not parent.
    View root = inflater.inflate(R.layout.no_account_menu_header, parent, false);
    // Attaching dereferences parent, so parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAccountMenuHeaderBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup. After a break it names the child that was missing.
    int id;
    // A break exits to the throw below; the return inside is reached only when all five children
    // were found.
    missingId: {
      id = R.id.notification_bell;
      // A custom view type: the cast from the lookup result must match the class declared for this
      // id in the layout.
      NotificationBellView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.profile_icon_view;
      AppCompatImageView profileIconView = ViewBindings.findChildViewById(rootView, id);
      if (profileIconView == null) {
        break missingId;
      }

      id = R.id.security_alert_label;
      AppCompatTextView securityAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityAlertLabel == null) {
        break missingId;
      }

      id = R.id.sign_in_label;
      AppCompatTextView signInLabel = ViewBindings.findChildViewById(rootView, id);
      if (signInLabel == null) {
        break missingId;
      }

      id = R.id.upgrade_icon_view;
      AppCompatImageView upgradeIconView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIconView == null) {
        break missingId;
      }

      // The cast requires the header's root to be a ConstraintLayout.
      return new NoAccountMenuHeaderBinding((ConstraintLayout) rootView, notificationBell,
          profileIconView, securityAlertLabel, signInLabel, upgradeIconView);
    }
    // Example: if sign_in_label is missing, the first three lookups succeed. id is left at
    // R.id.sign_in_label, and its resource name ends the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
