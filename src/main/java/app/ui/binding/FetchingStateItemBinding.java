/*
 * Binds the views of a list item that shows a fetch state: a progress bar, a description, an icon
 * and a retry button inside a ConstraintLayout root. inflate creates the item layout and passes it
 * to bind. bind casts the root first and then checks the four child ids in turn. It throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class FetchingStateItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the single cast of the root.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton tryAgainButton;

  private FetchingStateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ProgressBar loadingProgress,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView icon,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.loadingProgress = loadingProgress;
    this.description = description;
    this.icon = icon;
    this.tryAgainButton = tryAgainButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FetchingStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens on the next lines and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.active_devices_fetching_state_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FetchingStateItemBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;
      id = R.id.content_loading_progress;
      // Only views below the root are searched; the root itself can never match one of these ids.
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new FetchingStateItemBinding((ConstraintLayout) rootView, containerLayout,
          loadingProgress, description, icon, tryAgainButton);
    }
    // Reached only through a break; for example, if the icon is missing, id still holds the icon
    // id and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
