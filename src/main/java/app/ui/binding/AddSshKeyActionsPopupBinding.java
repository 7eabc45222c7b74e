/*
 * Wraps the layout add_ssh_key_actions_popup, whose root is a CoordinatorLayout, in an object that
 * holds direct references to its title, drag handle and the generate, import and paste rows with
 * their icons and texts. inflate builds the view tree and hands its root to bind. bind looks up
 * each required child by id in a fixed order and either constructs the binding or throws. Callers
 * keep the instance and reach views through its final fields and getRoot instead of repeating
 * lookups.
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

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all thirteen references are set once and never change afterwards.
 */
public final class AddSshKeyActionsPopupBinding {
  /**
   * Root of the inflated tree; every public field below refers to a view that bind found beneath
   * this root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView addAnSshKeyTitle;

  @NonNull
  public final LinearLayoutCompat addSshKeyActionsLayout;

  @NonNull
  public final LinearLayoutCompat generateKeyAction;

  @NonNull
  public final AppCompatImageView generateKeyIcon;

  @NonNull
  public final AppCompatTextView generateKeyText;

  @NonNull
  public final LinearLayoutCompat importKeyAction;

  @NonNull
  public final AppCompatImageView importKeyIcon;

  @NonNull
  public final AppCompatTextView importKeyText;

  @NonNull
  public final BottomSheetDragHandleView keychainDragHandle;

  @NonNull
  public final LinearLayoutCompat pasteKeyAction;

  @NonNull
  public final AppCompatImageView pasteKeyIcon;

  @NonNull
  public final AppCompatTextView pasteKeyText;

  /**
   * Only assigns fields; all null and type checks have already happened in bind before this runs.
   */
  private AddSshKeyActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView addAnSshKeyTitle,
      @NonNull LinearLayoutCompat addSshKeyActionsLayout,
      @NonNull LinearLayoutCompat generateKeyAction, @NonNull AppCompatImageView generateKeyIcon,
      @NonNull AppCompatTextView generateKeyText, @NonNull LinearLayoutCompat importKeyAction,
      @NonNull AppCompatImageView importKeyIcon, @NonNull AppCompatTextView importKeyText,
      @NonNull BottomSheetDragHandleView keychainDragHandle,
      @NonNull LinearLayoutCompat pasteKeyAction, @NonNull AppCompatImageView pasteKeyIcon,
      @NonNull AppCompatTextView pasteKeyText) {
    this.rootView = rootView;
    this.addAnSshKeyTitle = addAnSshKeyTitle;
    this.addSshKeyActionsLayout = addSshKeyActionsLayout;
    this.generateKeyAction = generateKeyAction;
    this.generateKeyIcon = generateKeyIcon;
    this.generateKeyText = generateKeyText;
    this.importKeyAction = importKeyAction;
    this.importKeyIcon = importKeyIcon;
    this.importKeyText = importKeyText;
    this.keychainDragHandle = keychainDragHandle;
    this.pasteKeyAction = pasteKeyAction;
    this.pasteKeyIcon = pasteKeyIcon;
    this.pasteKeyText = pasteKeyText;
  }

  /**
   * Returns the same object bind received and cast to CoordinatorLayout, so this is the view to
   * attach or display.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent is used only to build the
   * root's layout params. When attachToParent is true the root is added afterwards with addView,
   * which needs a non-null parent or fails with NullPointerException.
   */
  @NonNull
  public static AddSshKeyActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_ssh_key_actions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves twelve children of rootView in the written order. The first lookup that returns null
   * breaks out of the missingId block with id still holding that view's id, so if several views
   * are absent only the first one in this order is reported. rootView must be a CoordinatorLayout,
   * or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static AddSshKeyActionsPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block ends in a return, so control reaches the code after it only through one of the
    // breaks.
    missingId: {
      id = R.id.add_an_ssh_key_title;
      AppCompatTextView addAnSshKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAnSshKeyTitle == null) {
        break missingId;
      }

      id = R.id.add_ssh_key_actions_vertical_layout;
      LinearLayoutCompat addSshKeyActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSshKeyActionsLayout == null) {
        break missingId;
      }

      id = R.id.generate_key_action;
      LinearLayoutCompat generateKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyAction == null) {
        break missingId;
      }

      id = R.id.generate_key_icon;
      AppCompatImageView generateKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyIcon == null) {
        break missingId;
      }

      id = R.id.generate_key_text;
      AppCompatTextView generateKeyText = ViewBindings.findChildViewById(rootView, id);
      if (generateKeyText == null) {
        break missingId;
      }

      id = R.id.import_key_action;
      LinearLayoutCompat importKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (importKeyAction == null) {
        break missingId;
      }

      id = R.id.import_key_icon;
      AppCompatImageView importKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (importKeyIcon == null) {
        break missingId;
      }

      id = R.id.import_key_text;
      AppCompatTextView importKeyText = ViewBindings.findChildViewById(rootView, id);
      if (importKeyText == null) {
        break missingId;
      }

      id = R.id.keychain_drag_handle_view;
      BottomSheetDragHandleView keychainDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (keychainDragHandle == null) {
        break missingId;
      }

      id = R.id.paste_ssh_key_from_clipboard_action;
      LinearLayoutCompat pasteKeyAction = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyAction == null) {
        break missingId;
      }

      id = R.id.paste_ssh_key_from_clipboard_icon;
      AppCompatImageView pasteKeyIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyIcon == null) {
        break missingId;
      }

      id = R.id.paste_ssh_key_from_clipboard_text;
      AppCompatTextView pasteKeyText = ViewBindings.findChildViewById(rootView, id);
      if (pasteKeyText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is non-null as the
      // constructor's annotations require.
      return new AddSshKeyActionsPopupBinding((CoordinatorLayout) rootView, addAnSshKeyTitle,
          addSshKeyActionsLayout, generateKeyAction, generateKeyIcon, generateKeyText,
          importKeyAction, importKeyIcon, importKeyText, keychainDragHandle, pasteKeyAction,
          pasteKeyIcon, pasteKeyText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing paste
    // icon is reported by its resource name rather than a bare integer; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull promise on bind's result, so callers
    // never need a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
