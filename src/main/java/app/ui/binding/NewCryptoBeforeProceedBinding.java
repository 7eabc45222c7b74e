/*
 * Binds the new_crypto_before_proceed_layout screen, a ConstraintLayout root holding twelve child
 * views. These are a back button image, a title, three message texts, two RecyclerViews for
 * devices and members, a NestedScrollView, two guidelines, a divider and a confirmation button.
 * inflate creates the hierarchy and forwards it to bind. bind checks each id in a fixed order and
 * returns a fully populated holder, or throws with the resource name of the first id not found
 * below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class NewCryptoBeforeProceedBinding {
  private final ConstraintLayout rootView;

  /**
   * The back control is an image view, not a button widget; click handling has to be attached to
   * it by the caller.
   */
  public final AppCompatImageView backButton;

  public final AppCompatTextView beforeProceedCommonMessage;

  public final AppCompatTextView beforeProceedDevicesAttentionMessage;

  public final AppCompatTextView beforeProceedMembersAttentionMessage;

  public final View bottomDivider;

  /**
   * Both lists are bound only as RecyclerViews; adapters and layout managers are not set here and
   * must be supplied by the caller before items appear.
   */
  public final RecyclerView devicesList;

  public final MaterialButton iWillUpdateButton;

  /**
   * The field is spelled leftGuideline but is bound to the resource id left_guidline; the same
   * holds for rightGuideline and right_guidline below.
   */
  public final Guideline leftGuideline;

  public final RecyclerView membersList;

  public final Guideline rightGuideline;

  public final NestedScrollView scrollView;

  public final AppCompatTextView title;

  /**
   * Private so that instances only come from bind after every view has been found; the argument
   * order must match the new call at the end of bind.
   */
  private NewCryptoBeforeProceedBinding(ConstraintLayout rootView,
      AppCompatImageView backButton,
      AppCompatTextView beforeProceedCommonMessage,
      AppCompatTextView beforeProceedDevicesAttentionMessage,
      AppCompatTextView beforeProceedMembersAttentionMessage, View bottomDivider,
      RecyclerView devicesList, MaterialButton iWillUpdateButton,
      Guideline leftGuideline, RecyclerView membersList,
      Guideline rightGuideline, NestedScrollView scrollView,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.beforeProceedCommonMessage = beforeProceedCommonMessage;
    this.beforeProceedDevicesAttentionMessage = beforeProceedDevicesAttentionMessage;
    this.beforeProceedMembersAttentionMessage = beforeProceedMembersAttentionMessage;
    this.bottomDivider = bottomDivider;
    this.devicesList = devicesList;
    this.iWillUpdateButton = iWillUpdateButton;
    this.leftGuideline = leftGuideline;
    this.membersList = membersList;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NewCryptoBeforeProceedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflated tree is added to it just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.new_crypto_before_proceed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView's children. If rootView is not a ViewGroup, nothing
   * is found and the first check fails, naming back_button.
   */
  public static NewCryptoBeforeProceedBinding bind(View rootView) {
    int id;
    // Leaving this labelled block by break skips the constructor and reaches the throw with id
    // still holding the id of the first absent view.
    missingId: {
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.before_proceed_common_message;
      AppCompatTextView beforeProceedCommonMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedCommonMessage == null) {
        break missingId;
      }

      id = R.id.before_proceed_devices_attention_message;
      AppCompatTextView beforeProceedDevicesAttentionMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedDevicesAttentionMessage == null) {
        break missingId;
      }

      id = R.id.before_proceed_members_attention_message;
      AppCompatTextView beforeProceedMembersAttentionMessage = ViewBindings.findChildViewById(rootView, id);
      if (beforeProceedMembersAttentionMessage == null) {
        break missingId;
      }

      // Typed as plain View, so the divider may be any widget class as long as it carries this id.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.devices_list;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.i_will_update_button;
      MaterialButton iWillUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (iWillUpdateButton == null) {
        break missingId;
      }

      // The id names here must keep their spelling from the layout resources; correcting only one
      // side would make this lookup fail.
      id = R.id.left_guidline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.right_guidline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The title id is read from com.amazonaws.services.s3.R. findChildViewById uses only its
      // integer value, which must match the id on this layout's title view.
      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different ViewGroup root
      // would pass all lookups and throw a ClassCastException here.
      return new NewCryptoBeforeProceedBinding((ConstraintLayout) rootView, backButton,
          beforeProceedCommonMessage, beforeProceedDevicesAttentionMessage,
          beforeProceedMembersAttentionMessage, bottomDivider, devicesList, iWillUpdateButton,
          leftGuideline, membersList, rightGuideline, scrollView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
