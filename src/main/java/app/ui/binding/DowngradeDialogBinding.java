/*
 * Gives typed access to the views of a dialog layout whose root is a ConstraintLayout: three
 * MaterialButtons and four Guidelines. The static bind method looks up each child by resource ID
 * in a fixed order, stops at the first one it cannot find and throws, and otherwise builds the
 * holder through the private constructor. There is no inflate method, so the caller inflates the
 * layout and passes its root view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class DowngradeDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton includedButton;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private DowngradeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull MaterialButton downgradeButton,
      @NonNull Guideline endGuide, @NonNull MaterialButton includedButton,
      @NonNull MaterialButton laterButton, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.downgradeButton = downgradeButton;
    this.endGuide = endGuide;
    this.includedButton = includedButton;
    this.laterButton = laterButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public static DowngradeDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID of the first view that
    // was not found.
    int id;
    // Leaving this labeled block by break skips the return and lands on the throw below; the block
    // ends normally only by returning.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.downgrade_button;
      MaterialButton downgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (downgradeButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.included_button;
      MaterialButton includedButton = ViewBindings.findChildViewById(rootView, id);
      if (includedButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type fails here with a
      // ClassCastException even when every child was found.
      return new DowngradeDialogBinding((ConstraintLayout) rootView, bottomGuide, downgradeButton,
          endGuide, includedButton, laterButton, startGuide, topGuide);
    }
    // If, say, later_button is absent, id still equals R.id.later_button and the message ends with
    // its full resource name in package:id/later_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same view object that was passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
