/*
 * Binds the create-new-vault row layout: a label, three image views and the root ConstraintLayout.
 * inflate builds it from create_new_vault_item and passes the result to bind. bind casts the root,
 * checks the four children in order and throws naming the first absent one.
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

public final class CreateNewVaultItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView, made public so callers can reach the root through a field
   * as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView externalLinkIcon;

  @NonNull
  public final AppCompatImageView newVaultIcon;

  @NonNull
  public final AppCompatTextView newVaultLabel;

  @NonNull
  public final AppCompatImageView upgradeIcon;

  private CreateNewVaultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView externalLinkIcon,
      @NonNull AppCompatImageView newVaultIcon, @NonNull AppCompatTextView newVaultLabel,
      @NonNull AppCompatImageView upgradeIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.externalLinkIcon = externalLinkIcon;
    this.newVaultIcon = newVaultIcon;
    this.newVaultLabel = newVaultLabel;
    this.upgradeIcon = upgradeIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewVaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the item's own root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.create_new_vault_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewVaultItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // The cast above runs before any child lookup, so a root of the wrong type fails with
    // ClassCastException ahead of any missing-view check.
    int id;
    missingId: {
      id = R.id.external_link_icon;
      AppCompatImageView externalLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkIcon == null) {
        break missingId;
      }

      id = R.id.new_vault_icon;
      AppCompatImageView newVaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (newVaultIcon == null) {
        break missingId;
      }

      id = R.id.new_vault_label;
      AppCompatTextView newVaultLabel = ViewBindings.findChildViewById(rootView, id);
      if (newVaultLabel == null) {
        break missingId;
      }

      id = R.id.upgrade_icon;
      AppCompatImageView upgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIcon == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and layout end up
      // pointing at the same view.
      return new CreateNewVaultItemBinding((ConstraintLayout) rootView, layout, externalLinkIcon,
          newVaultIcon, newVaultLabel, upgradeIcon);
    }
    // Reached only through a break, when id names the icon or label that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
