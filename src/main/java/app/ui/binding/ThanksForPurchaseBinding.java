/*
 * Collects the thirteen required views of a thank-you-for-purchase screen layout into final
 * fields. These are three SimpleDraweeView images, a ProgressWheel, a done button, a Flow helper,
 * a bottom panel, a title, a divider and four guidelines. inflate builds the tree and passes it to
 * bind, which checks each id in field order and throws a NullPointerException naming the first one
 * it cannot find. The root must be a ConstraintLayout, since it is cast, not searched for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ThanksForPurchaseBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Found among the root's descendants, so it is a separate ConstraintLayout from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final SimpleDraweeView cloudImageCenter;

  @NonNull
  public final SimpleDraweeView cloudImageLeft;

  @NonNull
  public final SimpleDraweeView cloudImageRight;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private ThanksForPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull SimpleDraweeView cloudImageCenter, @NonNull SimpleDraweeView cloudImageLeft,
      @NonNull SimpleDraweeView cloudImageRight, @NonNull MaterialButton doneButton,
      @NonNull Guideline endGuide, @NonNull ProgressWheel progressBar,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.cloudImageCenter = cloudImageCenter;
    this.cloudImageLeft = cloudImageLeft;
    this.cloudImageRight = cloudImageRight;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.progressBar = progressBar;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThanksForPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The explicit addView below does the attaching
    // and throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.thanks_for_purchase_subscription_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already be attached, so a failed lookup leaves the inflated
    // tree in the parent.
    return bind(root);
  }

  @NonNull
  public static ThanksForPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Because id is rewritten before each lookup, the value left after a break identifies the
    // failure. With cloud_image_left absent, for example, five lookups succeed through
    // cloud_image_center, the message names cloud_image_left, and the last seven are never
    // checked.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.cloud_image_center;
      SimpleDraweeView cloudImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageCenter == null) {
        break missingId;
      }

      id = R.id.cloud_image_left;
      SimpleDraweeView cloudImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLeft == null) {
        break missingId;
      }

      id = R.id.cloud_image_right;
      SimpleDraweeView cloudImageRight = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageRight == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Fetched through the same generic lookup, so a view of another class under progress_bar
      // fails with a ClassCastException at this assignment instead of taking the missing-view
      // path.
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Construction happens only after all thirteen lookups pass, so a partly filled binding is
      // never returned.
      return new ThanksForPurchaseBinding((ConstraintLayout) rootView, bottomDivider, bottomGuide,
          bottomPanel, buttonsFlow, cloudImageCenter, cloudImageLeft, cloudImageRight, doneButton,
          endGuide, progressBar, startGuide, title, topGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message from the resource name, and getResourceName itself throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
