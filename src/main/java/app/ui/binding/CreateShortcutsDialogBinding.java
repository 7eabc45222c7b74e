/*
 * Wraps the full-screen shortcuts dialog layout and exposes its ten child views as final fields.
 * inflate builds the view tree from the layout resource, can add it to a parent, and then passes
 * the root to bind. bind finds each child by id in declaration order. It either returns a complete
 * binding or throws, naming the first id it could not find. getRoot returns the CoordinatorLayout
 * that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

public final class CreateShortcutsDialogBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout currentKeysGroup;

  @NonNull
  public final RecyclerView gridViewKeys;

  @NonNull
  public final TextView keyBackspace;

  @NonNull
  public final KeyTextView keyEdit1;

  @NonNull
  public final KeyTextView keyEdit2;

  @NonNull
  public final KeyTextView keyEdit3;

  @NonNull
  public final KeyTextView keyEdit4;

  @NonNull
  public final AppCompatImageView save;

  @NonNull
  public final TextView shortcutsDialogTitle;

  private CreateShortcutsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView cancelButton, @NonNull LinearLayout currentKeysGroup,
      @NonNull RecyclerView gridViewKeys, @NonNull TextView keyBackspace,
      @NonNull KeyTextView keyEdit1, @NonNull KeyTextView keyEdit2, @NonNull KeyTextView keyEdit3,
      @NonNull KeyTextView keyEdit4, @NonNull AppCompatImageView save,
      @NonNull TextView shortcutsDialogTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.currentKeysGroup = currentKeysGroup;
    this.gridViewKeys = gridViewKeys;
    this.keyBackspace = keyBackspace;
    this.keyEdit1 = keyEdit1;
    this.keyEdit2 = keyEdit2;
    this.keyEdit3 = keyEdit3;
    this.keyEdit4 = keyEdit4;
    this.save = save;
    this.shortcutsDialogTitle = shortcutsDialogTitle;
  }

  /**
   * Returns the root that bind received; it is set once in the constructor and never reassigned.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateShortcutsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because a parent is passed while attachToRoot is false, the inflater can build layout params
    // from the parent and still return the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.create_shortcuts_dialog_fullscreen, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly; if it is false, parent may be null and the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so a missing child throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static CreateShortcutsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block, leaving id set to the failed
    // lookup for the error message.
    missingId: {
      id = R.id.cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.current_keys_group;
      LinearLayout currentKeysGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentKeysGroup == null) {
        break missingId;
      }

      id = R.id.grid_view_keys;
      RecyclerView gridViewKeys = ViewBindings.findChildViewById(rootView, id);
      if (gridViewKeys == null) {
        break missingId;
      }

      id = R.id.key_backspace;
      TextView keyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (keyBackspace == null) {
        break missingId;
      }

      id = R.id.key_edit1;
      // KeyTextView is the target type of this generic lookup, so a view with this id of any other
      // class throws ClassCastException before the null check.
      KeyTextView keyEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit1 == null) {
        break missingId;
      }

      id = R.id.key_edit2;
      KeyTextView keyEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit2 == null) {
        break missingId;
      }

      id = R.id.key_edit3;
      KeyTextView keyEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit3 == null) {
        break missingId;
      }

      id = R.id.key_edit4;
      KeyTextView keyEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (keyEdit4 == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.shortcuts_dialog_title;
      TextView shortcutsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsDialogTitle == null) {
        break missingId;
      }

      return new CreateShortcutsDialogBinding((CoordinatorLayout) rootView, cancelButton,
          currentKeysGroup, gridViewKeys, keyBackspace, keyEdit1, keyEdit2, keyEdit3, keyEdit4,
          save, shortcutsDialogTitle);
    }
    // Only the first missing id in check order is reported; for example, if both key_edit2 and
    // save are absent, the message names key_edit2 and save is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
