/*
 * Binds the biometric unlock layout, a ConstraintLayout holding an unlock image button, request
 * and status texts and three guidelines, to typed fields. Unlike most bindings in this package, it
 * offers no inflate method, so the layout must be inflated elsewhere and its root passed to bind.
 * bind checks the six children in order and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class BiometricUnlockBinding {
  /**
   * bind casts the root to ConstraintLayout, so a view of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView biometricUnlockButton;

  @NonNull
  public final AppCompatTextView biometricUnlockRequest;

  @NonNull
  public final AppCompatTextView biometricUnlockStatus;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Called only from bind once all six views are found, so no field can be null.
   */
  private BiometricUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView biometricUnlockButton,
      @NonNull AppCompatTextView biometricUnlockRequest,
      @NonNull AppCompatTextView biometricUnlockStatus, @NonNull Guideline endGuide,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.biometricUnlockButton = biometricUnlockButton;
    this.biometricUnlockRequest = biometricUnlockRequest;
    this.biometricUnlockStatus = biometricUnlockStatus;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path; otherwise the only way out is
    // the return at its end.
    missingId: {
      id = R.id.biometric_unlock_button;
      // If a view with this id exists but is not an AppCompatImageView, the assignment fails with
      // ClassCastException instead of reaching the missing-id path.
      AppCompatImageView biometricUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricUnlockButton == null) {
        break missingId;
      }

      id = R.id.biometric_unlock_request;
      AppCompatTextView biometricUnlockRequest = ViewBindings.findChildViewById(rootView, id);
      if (biometricUnlockRequest == null) {
        break missingId;
      }

      id = R.id.biometric_unlock_status;
      AppCompatTextView biometricUnlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (biometricUnlockStatus == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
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

      return new BiometricUnlockBinding((ConstraintLayout) rootView, biometricUnlockButton,
          biometricUnlockRequest, biometricUnlockStatus, endGuide, startGuide, topGuide);
    }
    // Uses the id of the lookup that failed. For instance, a layout lacking both start_guide and
    // top_guide reports start_guide, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
