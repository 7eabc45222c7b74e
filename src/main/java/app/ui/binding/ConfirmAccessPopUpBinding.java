/*
 * Binds the confirm-access pop-up layout to typed fields, so a caller can reach each view
 * directly. Either inflate overload creates the view tree and passes its root to bind. bind
 * resolves each required descendant in a fixed order and builds the binding, or throws with the
 * resource name of the first absent view. Unlike the other fields, contentLayout is not a
 * descendant but the root itself, so contentLayout and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class ConfirmAccessPopUpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView additionalInfo;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressButton confirmButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatTextView firstLetter;

  @NonNull
  public final AppCompatTextView grantAccessDescription;

  @NonNull
  public final AppCompatTextView grantAccessTitle;

  @NonNull
  public final LinearLayout grantAccessTitleBar;

  @NonNull
  public final AppCompatTextView memberEmail;

  @NonNull
  public final ProgressBar memberEmailProgress;

  @NonNull
  public final SimpleDraweeView memberIcon;

  @NonNull
  public final MaterialButton remindLaterButton;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so every instance comes from bind with all arguments already resolved and non-null.
   */
  private ConfirmAccessPopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView additionalInfo, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressButton confirmButton, @NonNull Guideline endGuideline,
      @NonNull AppCompatTextView firstLetter, @NonNull AppCompatTextView grantAccessDescription,
      @NonNull AppCompatTextView grantAccessTitle, @NonNull LinearLayout grantAccessTitleBar,
      @NonNull AppCompatTextView memberEmail, @NonNull ProgressBar memberEmailProgress,
      @NonNull SimpleDraweeView memberIcon, @NonNull MaterialButton remindLaterButton,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.firstLetter = firstLetter;
    this.grantAccessDescription = grantAccessDescription;
    this.grantAccessTitle = grantAccessTitle;
    this.grantAccessTitleBar = grantAccessTitleBar;
    this.memberEmail = memberEmail;
    this.memberEmailProgress = memberEmailProgress;
    this.memberIcon = memberIcon;
    this.remindLaterButton = remindLaterButton;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmAccessPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmAccessPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below only on request. That step needs
    // a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.confirm_access_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmAccessPopUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit to the throw, with id left at the
    // view that was missing.
    missingId: {
      id = R.id.additional_info;
      AppCompatTextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // The root serves as its own content layout. findChildViewById searches only the root's
      // descendants, so it could not return the root itself. This cast runs after the first
      // lookup, so a root of another type fails here with ClassCastException once additionalInfo
      // has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.confirm_button;
      ProgressButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.grant_access_description;
      AppCompatTextView grantAccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessDescription == null) {
        break missingId;
      }

      id = R.id.grant_access_title;
      AppCompatTextView grantAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessTitle == null) {
        break missingId;
      }

      id = R.id.grant_access_title_bar;
      LinearLayout grantAccessTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (grantAccessTitleBar == null) {
        break missingId;
      }

      id = R.id.member_email;
      AppCompatTextView memberEmail = ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.member_email_progress;
      ProgressBar memberEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (memberEmailProgress == null) {
        break missingId;
      }

      id = R.id.member_icon;
      SimpleDraweeView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.remind_later_button;
      MaterialButton remindLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the first two view arguments reference the
      // same view.
      return new ConfirmAccessPopUpBinding((ConstraintLayout) rootView, additionalInfo,
          contentLayout, confirmButton, endGuideline, firstLetter, grantAccessDescription,
          grantAccessTitle, grantAccessTitleBar, memberEmail, memberEmailProgress, memberIcon,
          remindLaterButton, startGuideline);
    }
    // For example, a layout without the remind-later button produces a message ending in a name of
    // the form package:id/remind_later_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
