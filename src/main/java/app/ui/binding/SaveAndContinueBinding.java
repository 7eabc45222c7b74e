/*
 * Holds typed references to the children of an already inflated save-and-continue layout: a
 * message view, one button and three guidelines inside a ConstraintLayout root. bind checks the
 * five ids in order and throws with the name of the first one absent; otherwise it builds the
 * object through the private constructor. There is no inflate method, so the caller supplies the
 * root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class SaveAndContinueBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatTextView requestMessageView;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Parameter order must match the call in bind. Three parameters are Guidelines, so swapping
   * endGuide, startGuide or topGuide would compile and bind the wrong guideline.
   */
  private SaveAndContinueBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuide,
      @NonNull AppCompatTextView requestMessageView,
      @NonNull MaterialButton saveAndContinueButton, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.endGuide = endGuide;
    this.requestMessageView = requestMessageView;
    this.saveAndContinueButton = saveAndContinueButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveAndContinueBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // A break carries the failing id out of the block to the throw. The closing return is the only
    // other exit, taken when all five views are found.
    missingId: {
      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.request_message_view;
      AppCompatTextView requestMessageView = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageView == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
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

      // The root is cast only after the lookups, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new SaveAndContinueBinding((ConstraintLayout) rootView, endGuide, requestMessageView,
          saveAndContinueButton, startGuide, topGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the first missing id, for example
    // ":id/top_guide" when only the top guideline is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
