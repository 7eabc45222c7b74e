/*
 * Gives typed access to a screen whose ConstraintLayout root holds three SimpleDraweeView images,
 * a ProgressWheel and four guidelines. inflate creates the layout and passes it to bind. bind
 * finds each of the eight children in a fixed order and returns a binding only when all are
 * present; otherwise it throws, naming the first ID it could not find. The binding holds
 * references only, and loading images or driving the progress wheel is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class TeamTrialOwnerAwaitingDowngradeScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * The three cloud images are separate views with their own IDs, and bind requires each of them.
   */
  @NonNull
  public final SimpleDraweeView cloudImageCenter;

  @NonNull
  public final SimpleDraweeView cloudImageLeft;

  @NonNull
  public final SimpleDraweeView cloudImageRight;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ProgressWheel extensionProgress;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  private TeamTrialOwnerAwaitingDowngradeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull SimpleDraweeView cloudImageCenter,
      @NonNull SimpleDraweeView cloudImageLeft, @NonNull SimpleDraweeView cloudImageRight,
      @NonNull Guideline endGuide, @NonNull ProgressWheel extensionProgress,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.cloudImageCenter = cloudImageCenter;
    this.cloudImageLeft = cloudImageLeft;
    this.cloudImageRight = cloudImageRight;
    this.endGuide = endGuide;
    this.extensionProgress = extensionProgress;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialOwnerAwaitingDowngradeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root is added only by the explicit addView
    // below. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.team_trial_owner_awaiting_downgrade_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialOwnerAwaitingDowngradeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id at the failed constant. If both
    // cloud_image_left and extension_progress are missing, cloud_image_left is named because it is
    // checked first.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cloud_image_center;
      SimpleDraweeView cloudImageCenter = ViewBindings.findChildViewById(rootView,
          R.id.cloud_image_center);
      if (cloudImageCenter == null) {
        break missingId;
      }

      id = R.id.cloud_image_left;
      SimpleDraweeView cloudImageLeft = ViewBindings.findChildViewById(rootView,
          R.id.cloud_image_left);
      if (cloudImageLeft == null) {
        break missingId;
      }

      id = R.id.cloud_image_right;
      SimpleDraweeView cloudImageRight = ViewBindings.findChildViewById(rootView,
          R.id.cloud_image_right);
      if (cloudImageRight == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.extension_progress;
      ProgressWheel extensionProgress = ViewBindings.findChildViewById(rootView,
          R.id.extension_progress);
      if (extensionProgress == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so another root type throws
      // ClassCastException after all eight lookups succeed.
      return new TeamTrialOwnerAwaitingDowngradeScreenBinding((ConstraintLayout) rootView, bottomGuide,
          cloudImageCenter, cloudImageLeft, cloudImageRight, endGuide, extensionProgress,
          startGuide, topGuide);
    }
    // getResourceName supplies the full resource name, so a missing progress wheel gives a message
    // ending in id/extension_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
