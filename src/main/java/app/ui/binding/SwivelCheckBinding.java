/*
 * Inflates the merge_swivel_check layout straight into a caller's parent and binds its one image
 * view, keeping the parent itself as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SwivelCheckBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageView;

  private SwivelCheckBinding(@NonNull View rootView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  /**
   * parent is required because the two-argument inflate adds the inflated content to parent, and
   * bind then searches parent for the image view.
   */
  @NonNull
  public static SwivelCheckBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.merge_swivel_check, parent);
    return bind(parent);
  }

  @NonNull
  public static SwivelCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is stored as passed in, with no cast; unlike the other bindings in this package,
      // this class has no getRoot.
      return new SwivelCheckBinding(rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
