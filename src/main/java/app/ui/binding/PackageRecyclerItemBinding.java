/*
 * Inflates or binds a list item layout with a header text, a footer text and a tag icon on a
 * ConstraintLayout root. inflate creates the view and passes it to bind, and bind finds the three
 * children and throws at the first one that is missing. The root is stored twice, as rootView and
 * as layout.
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

/**
 * Holds the views of the package_recycler_item layout.
 */
public final class PackageRecyclerItemBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root once at the start and passes it into both
   * fields.
   */
  public final ConstraintLayout layout;

  public final AppCompatTextView footerText;

  public final AppCompatTextView headerText;

  public final AppCompatImageView tagIcon;

  private PackageRecyclerItemBinding(ConstraintLayout rootView,
      ConstraintLayout layout, AppCompatTextView footerText,
      AppCompatTextView headerText, AppCompatImageView tagIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.footerText = footerText;
    this.headerText = headerText;
    this.tagIcon = tagIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PackageRecyclerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the inflater uses parent only for layout params
    // and the explicit addView below does the attaching. Because bind runs after addView, a
    // missing view throws while the root is already added to parent.
    View root = inflater.inflate(R.layout.package_recycler_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PackageRecyclerItemBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before the missing-view checks are reached.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      id = R.id.footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      AppCompatImageView tagIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // The same root is cast again for the rootView argument, so both fields refer to one view.
      return new PackageRecyclerItemBinding((ConstraintLayout) rootView, layout, footerText,
          headerText, tagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
