/*
 * Binds a small vault selector layout whose root ConstraintLayout is also exposed as the item
 * field. inflate builds the tree from R.layout.vault_selector_view and calls bind. bind requires
 * an icon, a vault name text and a triangle image beneath the root, and throws naming the first
 * one it cannot find.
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

public final class VaultSelectorViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView vaultName;

  /**
   * Refers to the same object as the root, not to a child, so getRoot and item return one view.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final AppCompatImageView vaultTriangle;

  private VaultSelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView vaultName,
      @NonNull ConstraintLayout item, @NonNull AppCompatImageView vaultTriangle) {
    this.rootView = rootView;
    this.icon = icon;
    this.vaultName = vaultName;
    this.item = item;
    this.vaultTriangle = vaultTriangle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the layout's own root comes back. If
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.vault_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultSelectorViewBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    missingId: {
      // This id comes from a different R class than the others. It is still searched only beneath
      // rootView.
      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vault_name;
      AppCompatTextView vaultName = ViewBindings.findChildViewById(rootView, id);
      if (vaultName == null) {
        break missingId;
      }

      // Not looked up by id, because findChildViewById never matches the root view itself; the
      // root is cast directly instead. id is left unchanged, so a later failure still names the
      // lookup that failed.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.vault_triangle;
      AppCompatImageView vaultTriangle = ViewBindings.findChildViewById(rootView, id);
      if (vaultTriangle == null) {
        break missingId;
      }

      return new VaultSelectorViewBinding((ConstraintLayout) rootView, icon, vaultName, item,
          vaultTriangle);
    }
    // For example, a layout missing the triangle image gives a message ending in
    // ":id/vault_triangle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
