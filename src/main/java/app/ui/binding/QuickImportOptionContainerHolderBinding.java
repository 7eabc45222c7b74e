/*
 * Inflates or wraps a small row layout with a label and a logo under a ConstraintLayout root.
 * inflate builds the layout and passes its root to bind. bind requires both children, breaks to an
 * exception naming the first missing ID, and returns a holder whose rootLayout and private
 * rootView are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class QuickImportOptionContainerHolderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  private QuickImportOptionContainerHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull AppCompatImageView logoImage,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static QuickImportOptionContainerHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated row itself; parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.quick_import_option_container_holder, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportOptionContainerHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field and ID names differ: labelText comes from R.id.label and logoImage from R.id.logo.
      id = R.id.label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is used twice: as rootLayout here and as rootView in the constructor call.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new QuickImportOptionContainerHolderBinding((ConstraintLayout) rootView, labelText,
          logoImage, rootLayout);
    }
    // For example, a row without a logo leaves id at R.id.logo, and the message ends with that
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
