/*
 * Binds an already inflated premium promo layout; there is no inflate method here, so the caller
 * supplies the root view. bind looks up four guidelines, a Flow helper and three buttons by id in
 * a fixed order, and builds the binding around the ConstraintLayout root only when all eight
 * exist. The first missing id stops the lookups and raises a NullPointerException with that id's
 * resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PremiumPromoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * A ConstraintLayout Flow helper, found like any other child; bind requires it just as it
   * requires the buttons.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final MaterialButton buyBusinessButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialButton tryFreeButton;

  private PremiumPromoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuide,
      @NonNull Flow buttonsFlow, @NonNull MaterialButton buyBusinessButton,
      @NonNull Guideline endGuide, @NonNull MaterialButton laterButton,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide,
      @NonNull MaterialButton tryFreeButton) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.buyBusinessButton = buyBusinessButton;
    this.endGuide = endGuide;
    this.laterButton = laterButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.tryFreeButton = tryFreeButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * The view passed in must be this layout's ConstraintLayout root, since bind casts it and
   * searches its children.
   */
  @NonNull
  public static PremiumPromoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can report it.
    int id;
    // Any failed lookup breaks out here, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.buy_business_button;
      MaterialButton buyBusinessButton = ViewBindings.findChildViewById(rootView, id);
      if (buyBusinessButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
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

      id = R.id.try_free_button;
      MaterialButton tryFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (tryFreeButton == null) {
        break missingId;
      }

      // All eight children were found; the root cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new PremiumPromoBinding((ConstraintLayout) rootView, bottomGuide, buttonsFlow,
          buyBusinessButton, endGuide, laterButton, startGuide, topGuide, tryFreeButton);
    }
    // Example: if later_button is missing, four lookups pass, id holds R.id.later_button, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
