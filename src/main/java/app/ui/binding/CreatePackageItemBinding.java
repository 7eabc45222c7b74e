/*
 * Gives typed access to the views of one create-package list item. inflate expands the item layout
 * without attaching it, optionally adds it to the parent, then calls bind. bind takes the root
 * ConstraintLayout as the container and looks up the header, the immutable header and the icon,
 * throwing a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class CreatePackageItemBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes one cast root to both constructor slots.
   */
  public final ConstraintLayout containerLayout;

  public final AppCompatTextView headerText;

  public final AppCompatTextView immutableHeaderText;

  public final AppCompatImageView packageIcon;

  private CreatePackageItemBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      AppCompatTextView headerText, AppCompatTextView immutableHeaderText,
      AppCompatImageView packageIcon) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.headerText = headerText;
    this.immutableHeaderText = immutableHeaderText;
    this.packageIcon = packageIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CreatePackageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_package_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreatePackageItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The container is the root itself, and findChildViewById only searches beneath the root, so
      // it comes from a direct cast; a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookups run in the order shown, and id is set before each search so a break reports the
      // view that was missing.
      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.immutable_header_text;
      AppCompatTextView immutableHeaderText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (immutableHeaderText == null) {
        break missingId;
      }

      id = R.id.package_icon;
      AppCompatImageView packageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (packageIcon == null) {
        break missingId;
      }

      return new CreatePackageItemBinding(containerLayout, containerLayout, headerText,
          immutableHeaderText, packageIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
