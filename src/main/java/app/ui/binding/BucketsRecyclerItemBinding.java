/*
 * Gives a list-item layout typed access to a flip container, a checker image, an icon image, a
 * clickable row and a header text. inflate builds the layout from its resource and passes it to
 * bind. bind fetches the five children in order and fails fast by naming any that is absent, so
 * code holding a binding can use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class BucketsRecyclerItemBinding {
  private final LinearLayout rootView;

  public final RelativeLayout checkLayoutFlipAnimation;

  public final ImageView checkerImage;

  public final LinearLayout clickableLayout;

  public final TextView headerText;

  public final ImageView iconImage;

  private BucketsRecyclerItemBinding(LinearLayout rootView,
      RelativeLayout checkLayoutFlipAnimation, ImageView checkerImage,
      LinearLayout clickableLayout, TextView headerText,
      ImageView iconImage) {
    this.rootView = rootView;
    this.checkLayoutFlipAnimation = checkLayoutFlipAnimation;
    this.checkerImage = checkerImage;
    this.clickableLayout = clickableLayout;
    this.headerText = headerText;
    this.iconImage = iconImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with attach set to false and then added by hand. The parent still
   * supplies layout params, and bind works on the new root rather than on the parent. When
   * attachToParent is true, parent must not be null or addView throws.
   */
  public static BucketsRecyclerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buckets_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BucketsRecyclerItemBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.checkLayoutFlipAnimation;
      RelativeLayout checkLayoutFlipAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkLayoutFlipAnimation == null) {
        break missingId;
      }

      id = R.id.checkerImage;
      ImageView checkerImage = ViewBindings.findChildViewById(rootView, id);
      if (checkerImage == null) {
        break missingId;
      }

      id = R.id.clickable_layout;
      LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new BucketsRecyclerItemBinding((LinearLayout) rootView, checkLayoutFlipAnimation,
          checkerImage, clickableLayout, headerText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
