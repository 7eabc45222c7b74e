/*
 * Binds thirteen required child views under a given root, including two Flow helpers, monthly and
 * yearly buy buttons and several other buttons, to final typed fields. This class has no inflate
 * step, so callers pass a root that is already inflated; bind finds each child by id in a fixed
 * order, casts it and passes them all to the private constructor. If any lookup is null it throws
 * a NullPointerException naming that id, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ProPlanBinding {
  private final ConstraintLayout rootView;

  public final Guideline bottomGuide;

  /**
   * buttonsFlow and buyButtonsFlow are ConstraintLayout Flow helpers; they are looked up and
   * stored like the buttons.
   */
  public final Flow buttonsFlow;

  public final Flow buyButtonsFlow;

  public final MaterialButton buyMonthlyButton;

  /**
   * The only plain TextView here; every button field is a MaterialButton.
   */
  public final TextView buyProDiscountLabel;

  public final MaterialButton buyYearlyButton;

  public final Guideline endGuide;

  public final MaterialButton includedButton;

  public final MaterialButton laterButton;

  public final Guideline startGuide;

  public final MaterialButton stayOnProButton;

  public final Guideline topGuide;

  public final MaterialButton yourCurrentPlanButton;

  private ProPlanBinding(ConstraintLayout rootView, Guideline bottomGuide,
      Flow buttonsFlow, Flow buyButtonsFlow,
      MaterialButton buyMonthlyButton, TextView buyProDiscountLabel,
      MaterialButton buyYearlyButton, Guideline endGuide,
      MaterialButton includedButton, MaterialButton laterButton,
      Guideline startGuide, MaterialButton stayOnProButton,
      Guideline topGuide, MaterialButton yourCurrentPlanButton) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.buyButtonsFlow = buyButtonsFlow;
    this.buyMonthlyButton = buyMonthlyButton;
    this.buyProDiscountLabel = buyProDiscountLabel;
    this.buyYearlyButton = buyYearlyButton;
    this.endGuide = endGuide;
    this.includedButton = includedButton;
    this.laterButton = laterButton;
    this.startGuide = startGuide;
    this.stayOnProButton = stayOnProButton;
    this.topGuide = topGuide;
    this.yourCurrentPlanButton = yourCurrentPlanButton;
  }

  /**
   * Returns the root given to bind; since this class does not inflate, the caller already owns
   * that view and decides where it is attached.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be non-null and hold all thirteen ids below it; its getResources is also used to
   * name a missing id.
   */
  public static ProPlanBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // The labeled block lets each failed check leave with one break and share the single throw
    // below, instead of a throw per view.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, R.id.buttons_flow);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.buy_buttons_flow;
      Flow buyButtonsFlow = (Flow) ViewBindings.findChildViewById(rootView, R.id.buy_buttons_flow);
      if (buyButtonsFlow == null) {
        break missingId;
      }

      id = R.id.buy_monthly_button;
      MaterialButton buyMonthlyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.buy_monthly_button);
      if (buyMonthlyButton == null) {
        break missingId;
      }

      id = R.id.buy_pro_discount_label;
      TextView buyProDiscountLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.buy_pro_discount_label);
      if (buyProDiscountLabel == null) {
        break missingId;
      }

      id = R.id.buy_yearly_button;
      MaterialButton buyYearlyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.buy_yearly_button);
      if (buyYearlyButton == null) {
        break missingId;
      }

      // Example: if end_guide is absent, the six earlier lookups pass, id becomes R.id.end_guide,
      // this lookup returns null and the message names end_guide.
      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.included_button;
      MaterialButton includedButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.included_button);
      if (includedButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      MaterialButton laterButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.later_button);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.stay_on_pro_button;
      MaterialButton stayOnProButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.stay_on_pro_button);
      if (stayOnProButton == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.your_current_plan_button;
      MaterialButton yourCurrentPlanButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.your_current_plan_button);
      if (yourCurrentPlanButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeded, so a root of
      // another type fails here with ClassCastException.
      return new ProPlanBinding((ConstraintLayout) rootView, bottomGuide, buttonsFlow,
          buyButtonsFlow, buyMonthlyButton, buyProDiscountLabel, buyYearlyButton, endGuide,
          includedButton, laterButton, startGuide, stayOnProButton, topGuide, yourCurrentPlanButton
          );
    }
    // getResourceName expands the int id to package:type/entry; only the first missing view in
    // this order reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
