/*
 * Wraps a member-item view tree and keeps direct references to its email text view and user image.
 * inflate builds the tree and passes its root to bind, which looks up both children by id and
 * creates the instance through the private constructor, or throws if either child is absent.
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

public final class CryptoMemberItemBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView memberEmail;

  public final AppCompatImageView userImage;

  private CryptoMemberItemBinding(ConstraintLayout rootView,
      AppCompatTextView memberEmail, AppCompatImageView userImage) {
    this.rootView = rootView;
    this.memberEmail = memberEmail;
    this.userImage = userImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root itself if asked. parent must be non-null when attachToParent is true.
   */
  public static CryptoMemberItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_crypto_member_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CryptoMemberItemBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A break leaves id holding the last id tried. For example, if user_image is absent, id equals
    // R.id.user_image and the message below names it.
    missingId: {
      id = R.id.member_email;
      AppCompatTextView memberEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.user_image;
      AppCompatImageView userImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CryptoMemberItemBinding((ConstraintLayout) rootView, memberEmail, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
