/*
 * Binds the nine required views of R.layout.restoring_purchase_screen: three SimpleDraweeView
 * images, a ProgressWheel, a title and four guidelines. inflate builds the tree and passes its
 * root to bind. bind looks up each id in field-name order and returns a binding once all are
 * found, or throws with the resource name of the first one missing.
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
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

/**
 * The private constructor means only bind creates instances, after every lookup has succeeded.
 */
public final class RestoringPurchaseScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final SimpleDraweeView cloudImageCenter;

  @NonNull
  public final SimpleDraweeView cloudImageLeft;

  @NonNull
  public final SimpleDraweeView cloudImageRight;

  @NonNull
  public final Guideline endGuide;

  /**
   * The ProgressWheel field is cast in bind, so the view at extension_progress must be that class
   * or a subclass.
   */
  @NonNull
  public final ProgressWheel extensionProgress;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Parameters follow the same alphabetical order bind uses for its lookups.
   */
  private RestoringPurchaseScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull SimpleDraweeView cloudImageCenter,
      @NonNull SimpleDraweeView cloudImageLeft, @NonNull SimpleDraweeView cloudImageRight,
      @NonNull Guideline endGuide, @NonNull ProgressWheel extensionProgress,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.cloudImageCenter = cloudImageCenter;
    this.cloudImageLeft = cloudImageLeft;
    this.cloudImageRight = cloudImageRight;
    this.endGuide = endGuide;
    this.extensionProgress = extensionProgress;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Gives back the ConstraintLayout root that bind was called with.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoringPurchaseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because attachToRoot is false, so bind gets this layout's
    // root. parent is used only to produce its layout params.
    View root = inflater.inflate(R.layout.restoring_purchase_screen, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoringPurchaseScreenBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // Because id is assigned ahead of each search, a break hands the throw below the id that
    // failed. Example: with only cloud_image_right missing, the lookups before it succeed and the
    // exception names cloud_image_right.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cloud_image_center;
      SimpleDraweeView cloudImageCenter = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageCenter == null) {
        break missingId;
      }

      id = R.id.cloud_image_left;
      SimpleDraweeView cloudImageLeft = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLeft == null) {
        break missingId;
      }

      id = R.id.cloud_image_right;
      SimpleDraweeView cloudImageRight = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageRight == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.extension_progress;
      // As with every lookup here, a null result breaks out, while a view of the wrong class
      // throws ClassCastException at the cast.
      ProgressWheel extensionProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (extensionProgress == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new RestoringPurchaseScreenBinding((ConstraintLayout) rootView, bottomGuide,
          cloudImageCenter, cloudImageLeft, cloudImageRight, endGuide, extensionProgress,
          startGuide, title, topGuide);
    }
    // getResourceName converts the failing int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException, so callers never receive a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
