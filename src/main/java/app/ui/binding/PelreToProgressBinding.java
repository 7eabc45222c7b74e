/*
 * Wraps a progress screen layout and exposes its four guidelines, gradient view, lock image, title
 * and top barrier as typed fields. inflate builds the tree and passes its root to bind. bind looks
 * up eight children by id and stops at the first absent one with a NullPointerException that names
 * it. The root is available both through getRoot and through the public layout field, and both
 * hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NarrowCroppedCircleGradientView;

public final class PelreToProgressBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final NarrowCroppedCircleGradientView gradientView;

  @NonNull
  public final AppCompatImageView lockImage;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * The field is typed as Guideline, so the view inflated under top_barrier must be a Guideline,
   * or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final Guideline topBarrier;

  @NonNull
  public final Guideline topGuide;

  private PelreToProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Guideline bottomGuide, @NonNull Guideline endGuide,
      @NonNull NarrowCroppedCircleGradientView gradientView,
      @NonNull AppCompatImageView lockImage, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull Guideline topBarrier, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.layout = layout;
    this.bottomGuide = bottomGuide;
    this.endGuide = endGuide;
    this.gradientView = gradientView;
    this.lockImage = lockImage;
    this.startGuide = startGuide;
    this.title = title;
    this.topBarrier = topBarrier;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelreToProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.back_up_and_sync_progress_screen, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true; because bind runs
      // afterwards, a missing child still throws after the root has been attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelreToProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first here, so a root of the wrong class throws ClassCastException before
      // any child is looked up, unlike the other bindings, which cast at the end.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.gradient;
      NarrowCroppedCircleGradientView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.lock_image;
      AppCompatImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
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

      id = R.id.top_barrier;
      Guideline topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The second cast yields the same instance that layout already holds, so rootView and layout
      // always refer to one object.
      return new PelreToProgressBinding((ConstraintLayout) rootView, layout, bottomGuide,
          endGuide, gradientView, lockImage, startGuide, title, topBarrier, topGuide);
    }
    // The message uses the layout id name, not the field name; for example, a missing gradient
    // view is reported as "id/gradient", not as gradientView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
