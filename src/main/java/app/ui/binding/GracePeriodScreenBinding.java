/*
 * Collects typed references to the twelve required children of the grace period screen layout:
 * three SimpleDraweeView images, two buttons, two text views, three guidelines, a bottom panel and
 * a divider. inflate builds the tree and hands the root to bind. bind searches for each child in a
 * fixed order and stops at the first one missing, throwing a NullPointerException with that id's
 * resource name. A binding exists only when every child was found, so all its fields are non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class GracePeriodScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View because its lookup has no cast, so any view type under the bottom_divider
   * id is accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final SimpleDraweeView cardReaderImage;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doItLaterButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialButton updateDetailsButton;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private GracePeriodScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull SimpleDraweeView cardReaderImage, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall, @NonNull TextView description,
      @NonNull MaterialButton doItLaterButton, @NonNull Guideline endGuide,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide,
      @NonNull MaterialButton updateDetailsButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.cardReaderImage = cardReaderImage;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.description = description;
    this.doItLaterButton = doItLaterButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
    this.updateDetailsButton = updateDetailsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GracePeriodScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so parent only supplies layout parameters; the view is added by
    // hand when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.grace_period_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GracePeriodScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id first, so a break leaves the missing one there. For example,
    // with cloud_image_small and title both missing, the error names cloud_image_small since it is
    // checked earlier.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.card_reader_image;
      // The three images are looked up separately and cast to SimpleDraweeView; a view of another
      // class under one of these ids throws ClassCastException, not the missing-view error.
      SimpleDraweeView cardReaderImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderImage == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      // Both buttons are required, so a layout that drops either one makes bind throw rather than
      // yield a binding with a null button.
      MaterialButton doItLaterButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.update_details_button;
      MaterialButton updateDetailsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (updateDetailsButton == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups, so a root that is not a ConstraintLayout
      // is detected last.
      return new GracePeriodScreenBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          cardReaderImage, cloudImageLarge, cloudImageSmall, description, doItLaterButton, endGuide,
          startGuide, title, topGuide, updateDetailsButton);
    }
    // Only reached through a break, so id holds the missing view's id; getResourceName gives its
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
