/*
 * Wraps one inflated access-confirmation notification layout and hands out typed references to its
 * ten named children, so callers need no repeated lookups. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and then always passes the new root to bind.
 * bind finds each child and stops at the first absent one with a NullPointerException naming that
 * id. When every child is present it calls the private constructor, which only stores the
 * references; after that the object holds final fields and does no further work.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * Instances come only from inflate or bind, and each holds the views of exactly one inflated tree,
 * so several copies of the layout need one binding each.
 */
public final class AccessConfirmationNotificationBinding {
  /**
   * Root of the bound tree; kept private and exposed read-only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView additionalInfo;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView firstLetter;

  /**
   * Button of the app's ProgressButton type, found under the grant_access_to_team_data_button id
   * rather than an id matching the field name.
   */
  @NonNull
  public final ProgressButton grantAccessButton;

  @NonNull
  public final AppCompatTextView memberEmail;

  /**
   * Fresco's SimpleDraweeView, typed as such so callers can use its image-loading methods without
   * a cast.
   */
  @NonNull
  public final SimpleDraweeView memberIcon;

  @NonNull
  public final AppCompatImageView notificationNewIndicator;

  @NonNull
  public final AppCompatTextView notificationTime;

  @NonNull
  public final AppCompatTextView notificationTitle;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so every instance comes from bind, which only reaches this call after all ten child
   * lookups returned a view.
   */
  private AccessConfirmationNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView additionalInfo, @NonNull Guideline endGuideline,
      @NonNull AppCompatTextView firstLetter, @NonNull ProgressButton grantAccessButton,
      @NonNull AppCompatTextView memberEmail, @NonNull SimpleDraweeView memberIcon,
      @NonNull AppCompatImageView notificationNewIndicator,
      @NonNull AppCompatTextView notificationTime, @NonNull AppCompatTextView notificationTitle,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.endGuideline = endGuideline;
    this.firstLetter = firstLetter;
    this.grantAccessButton = grantAccessButton;
    this.memberEmail = memberEmail;
    this.memberIcon = memberIcon;
    this.notificationNewIndicator = notificationNewIndicator;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessConfirmationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, still given
    // the parent's layout params, instead of the parent; bind needs that root, so attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.access_confirmation_notification_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessConfirmationNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still set to the
    // view that was not found, and the successful path returns before reaching that code.
    missingId: {
      id = R.id.additional_info;
      AppCompatTextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.grant_access_to_team_data_button;
      ProgressButton grantAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessButton == null) {
        break missingId;
      }

      id = R.id.member_email;
      AppCompatTextView memberEmail = ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.member_icon;
      SimpleDraweeView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.notification_new_indicator;
      AppCompatImageView notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewIndicator == null) {
        break missingId;
      }

      id = R.id.notification_time;
      AppCompatTextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails with
      // ClassCastException even when all children are present.
      return new AccessConfirmationNotificationBinding((ConstraintLayout) rootView, additionalInfo,
          endGuideline, firstLetter, grantAccessButton, memberEmail, memberIcon,
          notificationNewIndicator, notificationTime, notificationTitle, startGuideline);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
