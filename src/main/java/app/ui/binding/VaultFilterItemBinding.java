/*
 * Gives typed, null-checked access to the four child views of a vault filter item: a checkbox, an
 * icon, a name label and an upgrade icon. inflate builds the item from its layout and hands the
 * root to bind. bind searches beneath that root for each id in turn and constructs the binding
 * only if all four are present; otherwise the first absent id is reported in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class VaultFilterItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView upgradeIcon;

  private VaultFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView name, @NonNull AppCompatImageView upgradeIcon) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.name = name;
    this.upgradeIcon = upgradeIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the item root is returned; it is attached below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.vault_filter_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids in this method come from three R classes: the imported one for checkbox and fully
      // qualified ones for the others. Each value must match the id the layout assigned for the
      // lookup to find the view.
      id = R.id.checkbox;
      // A view with this id that is not an AppCompatCheckBox makes this cast throw
      // ClassCastException before the null check.
      AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.upgrade_icon;
      AppCompatImageView upgradeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeIcon == null) {
        break missingId;
      }

      // The root cast runs after all four lookups, so a root that is not a ConstraintLayout fails
      // only here.
      return new VaultFilterItemBinding((ConstraintLayout) rootView, checkbox, icon, name,
          upgradeIcon);
    }
    // For example, if upgrade_icon is missing, id holds its value at the break, and the message
    // ends in id/upgrade_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
