/*
 * Holds typed references to every view of the account screen layout, so callers reach its rows,
 * switch, sections and guidelines without repeated lookups. Instances come only from bind. inflate
 * builds the view tree, optionally attaches it, then hands it to bind. bind looks up each view by
 * id in a fixed order and wraps the action bar include in its own binding. It constructs the
 * object only when every lookup succeeds, and otherwise throws an exception naming the first id it
 * could not find. The fields are final, so the references never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class AccountBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root must be that class.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout accountContentRoot;

  public final ScrollView accountScrollArea;

  /**
   * A nested binding for the included action bar rather than a raw View, so its own child views
   * are reached through this object.
   */
  public final AccountActionBarBinding actionBar;

  public final AppCompatTextView change2faStateItem;

  public final AppCompatTextView changeEmailItem;

  public final AppCompatTextView changePasswordItem;

  public final AppCompatTextView devicesItem;

  public final AppCompatTextView expireInfoLabel;

  public final Guideline leftGuideline;

  public final Guideline leftProfileGuideline;

  public final View lineUnderProfile;

  public final View lineUnderSecurity;

  public final AppCompatTextView logoutItem;

  public final AppCompatTextView manageSubscriptionButton;

  public final AppCompatTextView oneLineSubscriptionInfoLabel;

  public final ConstraintLayout profileSection;

  public final AppCompatTextView profileSectionSubtitle;

  public final AppCompatTextView restoreSubscriptionButton;

  public final Guideline rightGuideline;

  public final Guideline rightProfileGuideline;

  public final ConstraintLayout securitySection;

  /**
   * Held as a plain View with no cast, like the two divider lines, so any view class with this id
   * satisfies bind.
   */
  public final View securitySectionBarrier;

  public final AppCompatTextView securitySectionSubtitle;

  public final View syncKeysClickableGap;

  public final AppCompatTextView syncKeysAndIdentitiesItem;

  public final MaterialSwitch syncKeysAndIdentitiesSwitch;

  public final Guideline topGuideline;

  public final LinearLayoutCompat upgradeButtonLayout;

  public final AppCompatImageView upgradeImage;

  public final AppCompatTextView upgradeLabel;

  public final AppCompatTextView verifyEmailItem;

  /**
   * Only assigns. bind is the sole caller and passes a non-null value for every parameter, so none
   * of these fields is ever null.
   */
  private AccountBinding(ConstraintLayout rootView,
      ConstraintLayout accountContentRoot, ScrollView accountScrollArea,
      AccountActionBarBinding actionBar, AppCompatTextView change2faStateItem,
      AppCompatTextView changeEmailItem, AppCompatTextView changePasswordItem,
      AppCompatTextView devicesItem, AppCompatTextView expireInfoLabel,
      Guideline leftGuideline, Guideline leftProfileGuideline,
      View lineUnderProfile, View lineUnderSecurity,
      AppCompatTextView logoutItem, AppCompatTextView manageSubscriptionButton,
      AppCompatTextView oneLineSubscriptionInfoLabel,
      ConstraintLayout profileSection, AppCompatTextView profileSectionSubtitle,
      AppCompatTextView restoreSubscriptionButton, Guideline rightGuideline,
      Guideline rightProfileGuideline, ConstraintLayout securitySection,
      View securitySectionBarrier, AppCompatTextView securitySectionSubtitle,
      View syncKeysClickableGap, AppCompatTextView syncKeysAndIdentitiesItem,
      MaterialSwitch syncKeysAndIdentitiesSwitch, Guideline topGuideline,
      LinearLayoutCompat upgradeButtonLayout, AppCompatImageView upgradeImage,
      AppCompatTextView upgradeLabel, AppCompatTextView verifyEmailItem) {
    this.rootView = rootView;
    this.accountContentRoot = accountContentRoot;
    this.accountScrollArea = accountScrollArea;
    this.actionBar = actionBar;
    this.change2faStateItem = change2faStateItem;
    this.changeEmailItem = changeEmailItem;
    this.changePasswordItem = changePasswordItem;
    this.devicesItem = devicesItem;
    this.expireInfoLabel = expireInfoLabel;
    this.leftGuideline = leftGuideline;
    this.leftProfileGuideline = leftProfileGuideline;
    this.lineUnderProfile = lineUnderProfile;
    this.lineUnderSecurity = lineUnderSecurity;
    this.logoutItem = logoutItem;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.oneLineSubscriptionInfoLabel = oneLineSubscriptionInfoLabel;
    this.profileSection = profileSection;
    this.profileSectionSubtitle = profileSectionSubtitle;
    this.restoreSubscriptionButton = restoreSubscriptionButton;
    this.rightGuideline = rightGuideline;
    this.rightProfileGuideline = rightProfileGuideline;
    this.securitySection = securitySection;
    this.securitySectionBarrier = securitySectionBarrier;
    this.securitySectionSubtitle = securitySectionSubtitle;
    this.syncKeysClickableGap = syncKeysClickableGap;
    this.syncKeysAndIdentitiesItem = syncKeysAndIdentitiesItem;
    this.syncKeysAndIdentitiesSwitch = syncKeysAndIdentitiesSwitch;
    this.topGuideline = topGuideline;
    this.upgradeButtonLayout = upgradeButtonLayout;
    this.upgradeImage = upgradeImage;
    this.upgradeLabel = upgradeLabel;
    this.verifyEmailItem = verifyEmailItem;
  }

  /**
   * Returns the same view bind was given, not a fresh inflation; pass this to setContentView or
   * return it from a fragment.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null whenever attachToParent is true, because addView is then called on
   * it and a null parent throws NullPointerException; with a parent and false, the view gets the
   * parent's layout params but stays detached.
   */
  public static AccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is what bind and getRoot need; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.start_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same checks as any caller-supplied view, so a layout missing
    // a required id fails here rather than later.
    return bind(root);
  }

  /**
   * Each found view is cast to its declared type, so a view of another class under a known id
   * throws ClassCastException instead of the missing-view error. Nothing is stored until all 31
   * lookups pass, so a failed bind leaves no partial object.
   */
  public static AccountBinding bind(View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was absent.
    int id;
    // Every path through this block ends in either the return or a break, so code after the block
    // runs only when a lookup returned null.
    missingId: {
      id = R.id.account_content_root;
      ConstraintLayout accountContentRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountContentRoot == null) {
        break missingId;
      }

      id = R.id.account_scroll_area;
      ScrollView accountScrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (accountScrollArea == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar;
      // Fetched as a plain View because it is wrapped in its own binding rather than cast.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built as soon as the include is found, before the remaining lookups, so the nested
      // binding's own work happens midway through this method.
      AccountActionBarBinding binding_actionBar = AccountActionBarBinding.bind(actionBar);

      id = R.id.change_2fa_state_item;
      AppCompatTextView change2faStateItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (change2faStateItem == null) {
        break missingId;
      }

      id = R.id.change_email_item;
      AppCompatTextView changeEmailItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeEmailItem == null) {
        break missingId;
      }

      id = R.id.change_password_item;
      AppCompatTextView changePasswordItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordItem == null) {
        break missingId;
      }

      id = R.id.devices_item;
      AppCompatTextView devicesItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (devicesItem == null) {
        break missingId;
      }

      id = R.id.expire_info_label;
      AppCompatTextView expireInfoLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (expireInfoLabel == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.left_profile_guideline;
      Guideline leftProfileGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftProfileGuideline == null) {
        break missingId;
      }

      id = R.id.line_under_profile;
      // Divider views need no cast, so only their presence is checked.
      View lineUnderProfile = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderProfile == null) {
        break missingId;
      }

      id = R.id.line_under_security;
      View lineUnderSecurity = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderSecurity == null) {
        break missingId;
      }

      id = R.id.logout_item;
      AppCompatTextView logoutItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      id = R.id.manage_subscription_button;
      AppCompatTextView manageSubscriptionButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.one_line_subscription_info_label;
      AppCompatTextView oneLineSubscriptionInfoLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oneLineSubscriptionInfoLabel == null) {
        break missingId;
      }

      id = R.id.profile_section;
      ConstraintLayout profileSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }

      id = R.id.profile_section_subtitle;
      AppCompatTextView profileSectionSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.restore_subscription_button;
      AppCompatTextView restoreSubscriptionButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.right_profile_guideline;
      Guideline rightProfileGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightProfileGuideline == null) {
        break missingId;
      }

      id = R.id.security_section;
      ConstraintLayout securitySection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (securitySection == null) {
        break missingId;
      }

      id = R.id.security_section_barrier;
      View securitySectionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (securitySectionBarrier == null) {
        break missingId;
      }

      id = R.id.security_section_subtitle;
      AppCompatTextView securitySectionSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (securitySectionSubtitle == null) {
        break missingId;
      }

      id = R.id.sync_keys_and_identities_clickable_gap;
      View syncKeysClickableGap = ViewBindings.findChildViewById(rootView, id);
      if (syncKeysClickableGap == null) {
        break missingId;
      }

      id = R.id.sync_keys_and_identities_item;
      AppCompatTextView syncKeysAndIdentitiesItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (syncKeysAndIdentitiesItem == null) {
        break missingId;
      }

      id = R.id.sync_keys_and_identities_switch;
      // The switch is checked like any other view; if its class in the layout differs from
      // MaterialSwitch, the cast throws before the null check runs.
      MaterialSwitch syncKeysAndIdentitiesSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (syncKeysAndIdentitiesSwitch == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.upgrade_button_layout;
      LinearLayoutCompat upgradeButtonLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (upgradeButtonLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_image;
      AppCompatImageView upgradeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeImage == null) {
        break missingId;
      }

      id = R.id.upgrade_label;
      AppCompatTextView upgradeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeLabel == null) {
        break missingId;
      }

      id = R.id.verify_email_item;
      AppCompatTextView verifyEmailItem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailItem == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup. The arguments must follow the
      // constructor's parameter order exactly: most are AppCompatTextView or Guideline, so
      // swapping two of the same type still compiles but binds the wrong views.
      return new AccountBinding((ConstraintLayout) rootView, accountContentRoot, accountScrollArea,
          binding_actionBar, change2faStateItem, changeEmailItem, changePasswordItem, devicesItem,
          expireInfoLabel, leftGuideline, leftProfileGuideline, lineUnderProfile, lineUnderSecurity,
          logoutItem, manageSubscriptionButton, oneLineSubscriptionInfoLabel, profileSection,
          profileSectionSubtitle, restoreSubscriptionButton, rightGuideline, rightProfileGuideline,
          securitySection, securitySectionBarrier, securitySectionSubtitle, syncKeysClickableGap,
          syncKeysAndIdentitiesItem, syncKeysAndIdentitiesSwitch, topGuideline,
          upgradeButtonLayout, upgradeImage, upgradeLabel, verifyEmailItem);
    }
    // Turns the numeric id into its resource name for the message. For example, if logout_item is
    // absent, the eleven earlier lookups succeed, id equals R.id.logout_item, and that name
    // appears in the text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to recover from a bad layout has to
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
