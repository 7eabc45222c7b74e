/*
 * Binds the views of the active devices header layout into one object of typed, non-null
 * references. inflate builds the view tree and hands its root to bind. bind looks up each required
 * child by id and either returns a binding holding all of them or throws an exception naming the
 * first id it could not find. The root itself serves as both rootView and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ActiveDevicesHeaderItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView desktopAndMobileImage;

  @NonNull
  public final MaterialButton allDevicesButton;

  @NonNull
  public final CardView topCard;

  private ActiveDevicesHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull AppCompatImageView desktopAndMobileImage,
      @NonNull MaterialButton allDevicesButton, @NonNull CardView topCard) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.desktopAndMobileImage = desktopAndMobileImage;
    this.allDevicesButton = allDevicesButton;
    this.topCard = topCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveDevicesHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false lets parent supply layout parameters without adding the
    // view; attaching is done by hand below, so passing true for attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.active_devices_header_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attached and detached paths both go through bind, so a missing child is reported the
    // same way in either case.
    return bind(root);
  }

  @NonNull
  public static ActiveDevicesHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error; container is the same object as
      // rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.desktop_and_mobile_image;
      AppCompatImageView desktopAndMobileImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (desktopAndMobileImage == null) {
        break missingId;
      }

      // The view found under this id is exposed through the field allDevicesButton.
      id = R.id.get_termius_on_all_devices_button;
      MaterialButton allDevicesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (allDevicesButton == null) {
        break missingId;
      }

      id = R.id.top_card;
      CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      return new ActiveDevicesHeaderItemBinding((ConstraintLayout) rootView, container, description,
          desktopAndMobileImage, allDevicesButton, topCard);
    }
    // Reached only by a break, so id holds the id that failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
