/*
 * Holds typed references to the seventeen child views of the credentials_kind_bottom_sheet layout,
 * whose root is a CoordinatorLayout. inflate creates the tree and delegates to bind. bind resolves
 * each id in a fixed order and builds the holder only after every lookup has returned a view;
 * otherwise it throws naming the first id that failed. The children form three parallel groups
 * (multikey, private, shared), each with an icon, title, description and info layout. A drag
 * handle, a mode title, an actions layout, and a success layout with its title complete the set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

public final class CredentialsKindBottomSheetBinding {
  /**
   * Kept private and exposed through getRoot, so callers can read the root but not reassign it.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatTextView credentialsModeTitle;

  public final BottomSheetDragHandleView handleView;

  /**
   * Bound to the id hosts_actions_vertical_layout, not to an id matching the field name; the two
   * can be renamed separately only if this lookup is kept in step.
   */
  public final ConstraintLayout hostsActionsLayout;

  public final AppCompatImageView multikeyIcon;

  public final AppCompatTextView multikeyModeDescription;

  public final ConstraintLayout multikeyModeInfoLayout;

  public final AppCompatTextView multikeyModeTitle;

  public final AppCompatImageView privateIcon;

  public final AppCompatTextView privateModeDescription;

  public final ConstraintLayout privateModeInfoLayout;

  public final AppCompatTextView privateModeTitle;

  public final AppCompatImageView sharedIcon;

  public final AppCompatTextView sharedModeDescription;

  public final ConstraintLayout sharedModeInfoLayout;

  public final AppCompatTextView sharedModeTitle;

  public final ConstraintLayout successLayout;

  public final AppCompatTextView successScreenTitle;

  /**
   * Private so the holder can only come from bind, which checks every argument for null first; the
   * argument order here must match the order of the new call in bind.
   */
  private CredentialsKindBottomSheetBinding(CoordinatorLayout rootView,
      AppCompatTextView credentialsModeTitle,
      BottomSheetDragHandleView handleView,
      ConstraintLayout hostsActionsLayout, AppCompatImageView multikeyIcon,
      AppCompatTextView multikeyModeDescription,
      ConstraintLayout multikeyModeInfoLayout,
      AppCompatTextView multikeyModeTitle, AppCompatImageView privateIcon,
      AppCompatTextView privateModeDescription,
      ConstraintLayout privateModeInfoLayout,
      AppCompatTextView privateModeTitle, AppCompatImageView sharedIcon,
      AppCompatTextView sharedModeDescription,
      ConstraintLayout sharedModeInfoLayout, AppCompatTextView sharedModeTitle,
      ConstraintLayout successLayout, AppCompatTextView successScreenTitle) {
    this.rootView = rootView;
    this.credentialsModeTitle = credentialsModeTitle;
    this.handleView = handleView;
    this.hostsActionsLayout = hostsActionsLayout;
    this.multikeyIcon = multikeyIcon;
    this.multikeyModeDescription = multikeyModeDescription;
    this.multikeyModeInfoLayout = multikeyModeInfoLayout;
    this.multikeyModeTitle = multikeyModeTitle;
    this.privateIcon = privateIcon;
    this.privateModeDescription = privateModeDescription;
    this.privateModeInfoLayout = privateModeInfoLayout;
    this.privateModeTitle = privateModeTitle;
    this.sharedIcon = sharedIcon;
    this.sharedModeDescription = sharedModeDescription;
    this.sharedModeInfoLayout = sharedModeInfoLayout;
    this.sharedModeTitle = sharedModeTitle;
    this.successLayout = successLayout;
    this.successScreenTitle = successScreenTitle;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CredentialsKindBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent can supply layout params. It is added to parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.credentials_kind_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the subtrees of rootView's children, not rootView itself, and finds
   * nothing if rootView is not a ViewGroup. In that case the first lookup fails and the message
   * names credentials_mode_title.
   */
  public static CredentialsKindBottomSheetBinding bind(View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // throw. Because id is assigned before each lookup, it holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.credentials_mode_title;
      AppCompatTextView credentialsModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsModeTitle == null) {
        break missingId;
      }

      id = R.id.handle_view;
      BottomSheetDragHandleView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.hosts_actions_vertical_layout;
      ConstraintLayout hostsActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostsActionsLayout == null) {
        break missingId;
      }

      // The three mode groups are checked multikey, then private, then shared; this order only
      // decides which absent view is reported when several are absent.
      id = R.id.multikey_icon;
      AppCompatImageView multikeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (multikeyIcon == null) {
        break missingId;
      }

      id = R.id.multikey_mode_description;
      AppCompatTextView multikeyModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (multikeyModeDescription == null) {
        break missingId;
      }

      id = R.id.multikey_mode_info_layout;
      ConstraintLayout multikeyModeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (multikeyModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.multikey_mode_title;
      AppCompatTextView multikeyModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (multikeyModeTitle == null) {
        break missingId;
      }

      id = R.id.private_icon;
      AppCompatImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.private_mode_description;
      AppCompatTextView privateModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (privateModeDescription == null) {
        break missingId;
      }

      id = R.id.private_mode_info_layout;
      ConstraintLayout privateModeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.private_mode_title;
      AppCompatTextView privateModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateModeTitle == null) {
        break missingId;
      }

      id = R.id.shared_icon;
      AppCompatImageView sharedIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharedIcon == null) {
        break missingId;
      }

      id = R.id.shared_mode_description;
      AppCompatTextView sharedModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (sharedModeDescription == null) {
        break missingId;
      }

      id = R.id.shared_mode_info_layout;
      ConstraintLayout sharedModeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.shared_mode_title;
      AppCompatTextView sharedModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedModeTitle == null) {
        break missingId;
      }

      id = R.id.success_layout;
      ConstraintLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.success_screen_title;
      AppCompatTextView successScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (successScreenTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout; any other ViewGroup passes all
      // lookups above and then fails here with a ClassCastException.
      return new CredentialsKindBottomSheetBinding((CoordinatorLayout) rootView, credentialsModeTitle,
          handleView, hostsActionsLayout, multikeyIcon, multikeyModeDescription,
          multikeyModeInfoLayout, multikeyModeTitle, privateIcon, privateModeDescription,
          privateModeInfoLayout, privateModeTitle, sharedIcon, sharedModeDescription,
          sharedModeInfoLayout, sharedModeTitle, successLayout, successScreenTitle);
    }
    // Reached only through a break. The message carries the resource name of id, for example
    // ending in success_layout when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
