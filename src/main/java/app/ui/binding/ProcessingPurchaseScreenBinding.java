/*
 * Inflates or binds a screen made of a title, three SimpleDraweeView images, a ProgressWheel and
 * four guidelines on a ConstraintLayout root. inflate builds the view, optionally adds it to a
 * parent, and then goes through bind. bind checks nine ids in a fixed order and throws a
 * NullPointerException naming the first one not found below the root. Only after all nine succeed
 * does it cast the root and construct the binding, so every public field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the processing_purchase_screen layout.
 */
public final class ProcessingPurchaseScreenBinding {
  /**
   * Exposed only through getRoot; bind stores the same view it was given, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * One of four guidelines (bottom, end, start, top), each bound by its own id and each required.
   */
  public final Guideline bottomGuide;

  /**
   * The three cloud image views are looked up separately by center, left and right ids. If one is
   * absent, the bind fails even when the others exist.
   */
  public final SimpleDraweeView cloudImageCenter;

  public final SimpleDraweeView cloudImageLeft;

  public final SimpleDraweeView cloudImageRight;

  public final Guideline endGuide;

  /**
   * Bound from the extension_progress id.
   */
  public final ProgressWheel extensionProgress;

  public final Guideline startGuide;

  /**
   * Typed as a plain TextView, so without a cast only TextView methods are available on it.
   */
  public final TextView title;

  public final Guideline topGuide;

  private ProcessingPurchaseScreenBinding(ConstraintLayout rootView,
      Guideline bottomGuide, SimpleDraweeView cloudImageCenter,
      SimpleDraweeView cloudImageLeft, SimpleDraweeView cloudImageRight,
      Guideline endGuide, ProgressWheel extensionProgress,
      Guideline startGuide, TextView title, Guideline topGuide) {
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

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProcessingPurchaseScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it even when it is not
    // attached. attachToParent decides on the next line whether it is added.
    View root = inflater.inflate(R.layout.processing_purchase_screen, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it stays in parent even if bind then throws for a
      // missing view.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProcessingPurchaseScreenBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      // The ids are checked in the order below, and only the first missing one is reported. For
      // example, when every cloud image is absent, the message names cloud_image_center.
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

      // The root is cast to ConstraintLayout here, after the nine lookups. A root of another type
      // throws ClassCastException only at this point.
      return new ProcessingPurchaseScreenBinding((ConstraintLayout) rootView, bottomGuide,
          cloudImageCenter, cloudImageLeft, cloudImageRight, endGuide, extensionProgress,
          startGuide, title, topGuide);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
