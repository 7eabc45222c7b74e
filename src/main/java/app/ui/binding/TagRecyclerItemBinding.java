/*
 * Builds a holder of typed references to the root and two child views of one layout resource, from
 * a fresh inflation or an existing view. inflate always delegates to bind, which either returns a
 * holder with both children found or throws, naming the first missing id.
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

public final class TagRecyclerItemBinding {
  private final ConstraintLayout rootView;

  /**
   * bind assigns the same cast root to both container and rootView.
   */
  public final ConstraintLayout container;

  /**
   * Filled from the header_text id, so the field name and the id name differ.
   */
  public final AppCompatTextView header;

  public final AppCompatImageView tagIcon;

  private TagRecyclerItemBinding(ConstraintLayout rootView,
      ConstraintLayout container, AppCompatTextView header,
      AppCompatImageView tagIcon) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.tagIcon = tagIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TagRecyclerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens below, and it throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.tag_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagRecyclerItemBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast without any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header_text;
      AppCompatTextView header = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      AppCompatImageView tagIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      return new TagRecyclerItemBinding(container, container, header, tagIcon);
    }
    // id holds the failed lookup. If header_text is missing, tag_icon is never checked and the
    // message names header_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
