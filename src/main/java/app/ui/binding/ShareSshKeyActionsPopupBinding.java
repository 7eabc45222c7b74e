/*
 * Binds the share_ssh_key_actions_popup layout, a CoordinatorLayout with a bottom-sheet drag
 * handle, a title, a vertical list and a divider. It holds action rows for attaching, copying to
 * the clipboard, exporting to a host, saving as a file and sending by email, plus a
 * paste-from-clipboard icon and text. inflate builds the layout and passes its root to bind, and
 * bind can also be used directly on a root inflated elsewhere. bind checks nineteen child ids in a
 * fixed order and builds the binding only when all are found, so every public field is non-null.
 * The first absent view stops the checks and raises an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

public final class ShareSshKeyActionsPopupBinding {
  /**
   * Private and returned through getRoot. The cast in bind makes a root that is not a
   * CoordinatorLayout fail with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView addAnSshKeyTitle;

  @NonNull
  public final LinearLayoutCompat addSshKeyActionsVerticalLayout;

  @NonNull
  public final LinearLayoutCompat attachToAction;

  @NonNull
  public final AppCompatImageView attachToIcon;

  @NonNull
  public final AppCompatTextView attachToText;

  @NonNull
  public final LinearLayoutCompat copyToClipboardAction;

  @NonNull
  public final AppCompatImageView copyToClipboardIcon;

  @NonNull
  public final AppCompatTextView copyToClipboardText;

  /**
   * Unlike the other action rows, the export row is bound only as its container; no icon or text
   * view is looked up for it.
   */
  @NonNull
  public final LinearLayoutCompat exportToHostAction;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final BottomSheetDragHandleView keychainDragHandleView;

  @NonNull
  public final AppCompatImageView pasteSshKeyFromClipboardIcon;

  @NonNull
  public final AppCompatTextView pasteSshKeyFromClipboardText;

  @NonNull
  public final LinearLayoutCompat saveAsFileAction;

  @NonNull
  public final AppCompatImageView saveAsFileIcon;

  @NonNull
  public final AppCompatTextView saveAsFileText;

  @NonNull
  public final LinearLayoutCompat sendViaEmailAction;

  @NonNull
  public final AppCompatImageView sendViaEmailIcon;

  @NonNull
  public final AppCompatTextView sendViaEmailText;

  /**
   * Called only from bind with all nineteen views found. The argument order must match bind's
   * call, because many neighbouring parameters share a type and a swapped pair would still
   * compile.
   */
  private ShareSshKeyActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView addAnSshKeyTitle,
      @NonNull LinearLayoutCompat addSshKeyActionsVerticalLayout,
      @NonNull LinearLayoutCompat attachToAction, @NonNull AppCompatImageView attachToIcon,
      @NonNull AppCompatTextView attachToText,
      @NonNull LinearLayoutCompat copyToClipboardAction,
      @NonNull AppCompatImageView copyToClipboardIcon,
      @NonNull AppCompatTextView copyToClipboardText,
      @NonNull LinearLayoutCompat exportToHostAction, @NonNull View firstDivider,
      @NonNull BottomSheetDragHandleView keychainDragHandleView,
      @NonNull AppCompatImageView pasteSshKeyFromClipboardIcon,
      @NonNull AppCompatTextView pasteSshKeyFromClipboardText,
      @NonNull LinearLayoutCompat saveAsFileAction, @NonNull AppCompatImageView saveAsFileIcon,
      @NonNull AppCompatTextView saveAsFileText, @NonNull LinearLayoutCompat sendViaEmailAction,
      @NonNull AppCompatImageView sendViaEmailIcon, @NonNull AppCompatTextView sendViaEmailText) {
    // Each field is final and assigned once here, so a binding always refers to the views found by
    // the bind call that created it.
    this.rootView = rootView;
    this.addAnSshKeyTitle = addAnSshKeyTitle;
    this.addSshKeyActionsVerticalLayout = addSshKeyActionsVerticalLayout;
    this.attachToAction = attachToAction;
    this.attachToIcon = attachToIcon;
    this.attachToText = attachToText;
    this.copyToClipboardAction = copyToClipboardAction;
    this.copyToClipboardIcon = copyToClipboardIcon;
    this.copyToClipboardText = copyToClipboardText;
    this.exportToHostAction = exportToHostAction;
    this.firstDivider = firstDivider;
    this.keychainDragHandleView = keychainDragHandleView;
    this.pasteSshKeyFromClipboardIcon = pasteSshKeyFromClipboardIcon;
    this.pasteSshKeyFromClipboardText = pasteSshKeyFromClipboardText;
    this.saveAsFileAction = saveAsFileAction;
    this.saveAsFileIcon = saveAsFileIcon;
    this.saveAsFileText = saveAsFileText;
    this.sendViaEmailAction = sendViaEmailAction;
    this.sendViaEmailIcon = sendViaEmailIcon;
    this.sendViaEmailText = sendViaEmailText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that bind received, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ShareSshKeyActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind; attaching happens by hand below.
    View root = inflater.inflate(R.layout.share_ssh_key_actions_popup, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSshKeyActionsPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup leaves this block through break and lands on the error path after it.
    missingId: {
      id = R.id.add_an_ssh_key_title;
      // If a view with this id exists but is not an AppCompatTextView, the assignment fails with
      // ClassCastException rather than reaching the missing-id path; the same holds for every
      // typed lookup below.
      AppCompatTextView addAnSshKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAnSshKeyTitle == null) {
        break missingId;
      }

      id = R.id.add_ssh_key_actions_vertical_layout;
      LinearLayoutCompat addSshKeyActionsVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSshKeyActionsVerticalLayout == null) {
        break missingId;
      }

      id = R.id.attach_to_action;
      LinearLayoutCompat attachToAction = ViewBindings.findChildViewById(rootView, id);
      if (attachToAction == null) {
        break missingId;
      }

      id = R.id.attach_to_icon;
      AppCompatImageView attachToIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachToIcon == null) {
        break missingId;
      }

      id = R.id.attach_to_text;
      AppCompatTextView attachToText = ViewBindings.findChildViewById(rootView, id);
      if (attachToText == null) {
        break missingId;
      }

      id = R.id.copy_to_clipboard_action;
      LinearLayoutCompat copyToClipboardAction = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardAction == null) {
        break missingId;
      }

      id = R.id.copy_to_clipboard_icon;
      AppCompatImageView copyToClipboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardIcon == null) {
        break missingId;
      }

      id = R.id.copy_to_clipboard_text;
      AppCompatTextView copyToClipboardText = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardText == null) {
        break missingId;
      }

      id = R.id.export_to_host_action;
      LinearLayoutCompat exportToHostAction = ViewBindings.findChildViewById(rootView, id);
      if (exportToHostAction == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so any view type with this id passes the check.
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      // The drag handle is required like every other child, so a layout variant without it cannot
      // be bound.
      id = R.id.keychain_drag_handle_view;
      BottomSheetDragHandleView keychainDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (keychainDragHandleView == null) {
        break missingId;
      }

      id = R.id.paste_ssh_key_from_clipboard_icon;
      AppCompatImageView pasteSshKeyFromClipboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshKeyFromClipboardIcon == null) {
        break missingId;
      }

      id = R.id.paste_ssh_key_from_clipboard_text;
      AppCompatTextView pasteSshKeyFromClipboardText = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshKeyFromClipboardText == null) {
        break missingId;
      }

      id = R.id.save_as_file_action;
      LinearLayoutCompat saveAsFileAction = ViewBindings.findChildViewById(rootView, id);
      if (saveAsFileAction == null) {
        break missingId;
      }

      id = R.id.save_as_file_icon;
      AppCompatImageView saveAsFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveAsFileIcon == null) {
        break missingId;
      }

      id = R.id.save_as_file_text;
      AppCompatTextView saveAsFileText = ViewBindings.findChildViewById(rootView, id);
      if (saveAsFileText == null) {
        break missingId;
      }

      id = R.id.send_via_email_action;
      LinearLayoutCompat sendViaEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (sendViaEmailAction == null) {
        break missingId;
      }

      id = R.id.send_via_email_icon;
      AppCompatImageView sendViaEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendViaEmailIcon == null) {
        break missingId;
      }

      id = R.id.send_via_email_text;
      AppCompatTextView sendViaEmailText = ViewBindings.findChildViewById(rootView, id);
      if (sendViaEmailText == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; the views are passed in the constructor's
      // declared order.
      return new ShareSshKeyActionsPopupBinding((CoordinatorLayout) rootView, addAnSshKeyTitle,
          addSshKeyActionsVerticalLayout, attachToAction, attachToIcon, attachToText,
          copyToClipboardAction, copyToClipboardIcon, copyToClipboardText, exportToHostAction,
          firstDivider, keychainDragHandleView, pasteSshKeyFromClipboardIcon,
          pasteSshKeyFromClipboardText, saveAsFileAction, saveAsFileIcon, saveAsFileText,
          sendViaEmailAction, sendViaEmailIcon, sendViaEmailText);
    }
    // id still holds the failed lookup, so the first missing view in order is named. For example,
    // with both save_as_file_icon and send_via_email_text missing, save_as_file_icon is reported.
    // Every missing view raises the same exception type, NullPointerException, which differs only
    // in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
