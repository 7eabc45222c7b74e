/*
 * Binds the grid view layout, whose RelativeLayout root holds a content frame and a LinearLayout.
 * inflate builds the layout, and bind looks up both children; it returns a binding only if each
 * exists and otherwise throws a NullPointerException with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class GridViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout gridPathLayoutParent;

  private GridViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout gridPathLayoutParent) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.gridPathLayoutParent = gridPathLayoutParent;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.grid_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The resource id is gird_path_layout_parent while the field is gridPathLayoutParent; the
      // lookup must keep matching the id used in the layout.
      id = R.id.gird_path_layout_parent;
      LinearLayout gridPathLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (gridPathLayoutParent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new GridViewBinding((RelativeLayout) rootView, contentFrame, gridPathLayoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
