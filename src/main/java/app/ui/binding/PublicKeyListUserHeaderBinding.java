/*
 * Holds typed references to the four child views of the public_key_list_user_header layout.
 * inflate creates the layout and passes its root to bind. bind finds each child by id, casts it
 * and hands all of them with the root to the private constructor. A missing child makes bind throw
 * instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class PublicKeyListUserHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceCount;

  /**
   * Found under the id status_success, which differs from the field name.
   */
  @NonNull
  public final AppCompatImageView statusSuccessIcon;

  /**
   * A progress wheel widget from an external library; bind casts the view under status_wheel to
   * this class, so another type there throws ClassCastException.
   */
  @NonNull
  public final ProgressWheel statusWheel;

  @NonNull
  public final AppCompatTextView username;

  private PublicKeyListUserHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceCount, @NonNull AppCompatImageView statusSuccessIcon,
      @NonNull ProgressWheel statusWheel, @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.statusSuccessIcon = statusSuccessIcon;
    this.statusWheel = statusWheel;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicKeyListUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.public_key_list_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicKeyListUserHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Breaking out of this block skips the return and leaves id on the lookup that failed.
    missingId: {
      id = R.id.device_count;
      AppCompatTextView deviceCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.status_success;
      AppCompatImageView statusSuccessIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusSuccessIcon == null) {
        break missingId;
      }

      id = R.id.status_wheel;
      ProgressWheel statusWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (statusWheel == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new PublicKeyListUserHeaderBinding((ConstraintLayout) rootView, deviceCount,
          statusSuccessIcon, statusWheel, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
