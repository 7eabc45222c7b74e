/*
 * Builds a holder of typed references to the root and two child views of one layout resource,
 * either by inflating that layout or by binding a view that is already inflated. inflate always
 * ends in bind, which looks up each child by id and either returns a fully filled holder or
 * throws, naming the first id it could not find.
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

public final class AddAttachedHostItemBinding {
  private final ConstraintLayout rootView;

  /**
   * bind passes the same cast root object as both rootView and container, so the two fields always
   * refer to one view.
   */
  public final ConstraintLayout container;

  public final AppCompatImageView plusIconView;

  public final AppCompatTextView title;

  private AddAttachedHostItemBinding(ConstraintLayout rootView,
      ConstraintLayout container, AppCompatImageView plusIconView,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.plusIconView = plusIconView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddAttachedHostItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view, and attachment is done by hand below. A null parent with attachToParent true therefore
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.add_attached_host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddAttachedHostItemBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast directly, with no lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.plus_icon_view;
      AppCompatImageView plusIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (plusIconView == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddAttachedHostItemBinding(container, container, plusIconView,
          title);
    }
    // id still holds the failed lookup. If title is absent, for example, it holds title's id, and
    // the message ends with that entry's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
