/*
 * Wraps the add_ssh_certificate_actions_popup layout, whose root is a CoordinatorLayout. The
 * binding holds typed references to its title, bottom-sheet drag handle, vertical action list, and
 * the import and paste-from-clipboard rows with their icons and texts. Callers either use inflate,
 * which creates the layout and hands the new root to bind, or pass an already inflated root
 * straight to bind. bind looks up the nine required children by id in a fixed order and builds an
 * instance only when all are found, so every public field is non-null after construction. A
 * missing child makes bind throw rather than return a partial binding.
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

public final class AddSshCertificateActionsPopupBinding {
  /**
   * Private and exposed only through getRoot. bind casts the given view to CoordinatorLayout, so a
   * root of another type fails with ClassCastException before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView addAnSshCertificateTitle;

  @NonNull
  public final LinearLayoutCompat addSshCertificateActionsVerticalLayout;

  @NonNull
  public final LinearLayoutCompat importCertificateAction;

  @NonNull
  public final AppCompatImageView importCertificateIcon;

  @NonNull
  public final AppCompatTextView importCertificateText;

  @NonNull
  public final BottomSheetDragHandleView keychainDragHandleView;

  @NonNull
  public final LinearLayoutCompat pasteSshCertificateFromClipboardAction;

  @NonNull
  public final AppCompatImageView pasteSshCertificateFromClipboardIcon;

  @NonNull
  public final AppCompatTextView pasteSshCertificateFromClipboardText;

  private AddSshCertificateActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView addAnSshCertificateTitle,
      @NonNull LinearLayoutCompat addSshCertificateActionsVerticalLayout,
      @NonNull LinearLayoutCompat importCertificateAction,
      @NonNull AppCompatImageView importCertificateIcon,
      @NonNull AppCompatTextView importCertificateText,
      @NonNull BottomSheetDragHandleView keychainDragHandleView,
      @NonNull LinearLayoutCompat pasteSshCertificateFromClipboardAction,
      @NonNull AppCompatImageView pasteSshCertificateFromClipboardIcon,
      @NonNull AppCompatTextView pasteSshCertificateFromClipboardText) {
    this.rootView = rootView;
    this.addAnSshCertificateTitle = addAnSshCertificateTitle;
    this.addSshCertificateActionsVerticalLayout = addSshCertificateActionsVerticalLayout;
    this.importCertificateAction = importCertificateAction;
    this.importCertificateIcon = importCertificateIcon;
    this.importCertificateText = importCertificateText;
    this.keychainDragHandleView = keychainDragHandleView;
    this.pasteSshCertificateFromClipboardAction = pasteSshCertificateFromClipboardAction;
    this.pasteSshCertificateFromClipboardIcon = pasteSshCertificateFromClipboardIcon;
    this.pasteSshCertificateFromClipboardText = pasteSshCertificateFromClipboardText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSshCertificateActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from the
    // parent without attaching. The returned view is then the layout's own root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.add_ssh_certificate_actions_popup, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSshCertificateActionsPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns every failed lookup into a jump to the error path below it. The
    // block can only be left early through a break, because its last statement returns.
    missingId: {
      id = R.id.add_an_ssh_certificate_title;
      AppCompatTextView addAnSshCertificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAnSshCertificateTitle == null) {
        break missingId;
      }

      id = R.id.add_ssh_certificate_actions_vertical_layout;
      LinearLayoutCompat addSshCertificateActionsVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSshCertificateActionsVerticalLayout == null) {
        break missingId;
      }

      id = R.id.import_certificate_action;
      LinearLayoutCompat importCertificateAction = ViewBindings.findChildViewById(rootView, id);
      if (importCertificateAction == null) {
        break missingId;
      }

      id = R.id.import_certificate_icon;
      AppCompatImageView importCertificateIcon = ViewBindings.findChildViewById(rootView, id);
      if (importCertificateIcon == null) {
        break missingId;
      }

      id = R.id.import_certificate_text;
      AppCompatTextView importCertificateText = ViewBindings.findChildViewById(rootView, id);
      if (importCertificateText == null) {
        break missingId;
      }

      id = R.id.keychain_drag_handle_view;
      BottomSheetDragHandleView keychainDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (keychainDragHandleView == null) {
        break missingId;
      }

      id = R.id.paste_ssh_certificate_from_clipboard_action;
      LinearLayoutCompat pasteSshCertificateFromClipboardAction = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshCertificateFromClipboardAction == null) {
        break missingId;
      }

      id = R.id.paste_ssh_certificate_from_clipboard_icon;
      AppCompatImageView pasteSshCertificateFromClipboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshCertificateFromClipboardIcon == null) {
        break missingId;
      }

      id = R.id.paste_ssh_certificate_from_clipboard_text;
      AppCompatTextView pasteSshCertificateFromClipboardText = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshCertificateFromClipboardText == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new AddSshCertificateActionsPopupBinding((CoordinatorLayout) rootView,
          addAnSshCertificateTitle, addSshCertificateActionsVerticalLayout, importCertificateAction,
          importCertificateIcon, importCertificateText, keychainDragHandleView,
          pasteSshCertificateFromClipboardAction, pasteSshCertificateFromClipboardIcon,
          pasteSshCertificateFromClipboardText);
    }
    // id still holds the value from the lookup that broke out, so the message names the first
    // missing view in lookup order. For example, if both the title and the drag handle are
    // missing, only the title's id is reported, because it is checked first. getResourceName
    // throws Resources.NotFoundException if the id itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
