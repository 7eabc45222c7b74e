/*
 * Gives typed access to the views of one inflated promotion screen layout. inflate builds the view
 * tree and hands its root to bind. bind looks up twenty required views beneath that root, one of
 * which becomes a nested action bar binding, and the private constructor stores the results as
 * final fields. A binding exists only when every lookup has succeeded, so code holding one can use
 * each field without null checks. Nothing is cached between instances, and each call to bind
 * builds a fresh object over whatever tree it is given.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public final class ProTrialExtensionPromotionBinding {
  /**
   * Kept private so callers reach the layout root only through getRoot; bind ensures it is a
   * ConstraintLayout by casting it before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a view but a nested binding built from the view found under action_bar, so that
   * subtree's own children are reached through this object.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Flow argumentsFlow;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView firstArgument;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final MaterialButton requestExtensionButton;

  @NonNull
  public final TextView secondArgument;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final TextView thirdArgument;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null;
   * the constructor itself only copies references and validates nothing.
   */
  private ProTrialExtensionPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Flow argumentsFlow,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull SimpleDraweeView cloudImageLarge, @NonNull SimpleDraweeView cloudImageSmall,
      @NonNull NestedScrollView contentScrollContainer, @NonNull MaterialButton downgradeButton,
      @NonNull Guideline endGuide, @NonNull TextView firstArgument,
      @NonNull SimpleDraweeView phoneImage, @NonNull MaterialButton requestExtensionButton,
      @NonNull TextView secondArgument, @NonNull Guideline startGuide,
      @NonNull SimpleDraweeView successImage, @NonNull TextView thirdArgument,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.argumentsFlow = argumentsFlow;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.contentScrollContainer = contentScrollContainer;
    this.downgradeButton = downgradeButton;
    this.endGuide = endGuide;
    this.firstArgument = firstArgument;
    this.phoneImage = phoneImage;
    this.requestExtensionButton = requestExtensionButton;
    this.secondArgument = secondArgument;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.thirdArgument = thirdArgument;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the exact view that bind received, typed as ConstraintLayout because bind cast it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false, so the parent can still supply layout parameters
   * while inflate returns the layout's own root rather than the parent. The root is then added by
   * hand only when asked; in that case parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ProTrialExtensionPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.pro_trial_extension_promotion,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view fails only after the root is already attached
    // to the parent.
    return bind(root);
  }

  /**
   * Checks each required view in a fixed order and stops at the first one that is absent, so the
   * exception names that view and later ones are never looked up. For example, if bottom_guide is
   * missing, id still holds its value when the block is left, and the message reads Missing
   * required view with ID: <package>:id/bottom_guide.
   */
  @NonNull
  public static ProTrialExtensionPromotionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: every failed check breaks out to the shared error code after it, while the
    // success path returns from inside, so reaching the lines after the block always means a
    // lookup returned null.
    missingId: {
      // Ids here are read from two R classes, the imported one and the app's fully qualified one;
      // a lookup finds a view only when the id value matches the one the layout assigned.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so an exception thrown there
      // ends bind before any later view is checked.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.arguments_flow;
      // Each cast throws ClassCastException when a view with the id exists but has another type;
      // that case is separate from the null case handled below.
      Flow argumentsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (argumentsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buttons_flow;
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.downgrade_button;
      MaterialButton downgradeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (downgradeButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.first_argument;
      TextView firstArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstArgument == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.phone_image;
      SimpleDraweeView phoneImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.request_extension_button;
      MaterialButton requestExtensionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (requestExtensionButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.second_argument;
      TextView secondArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondArgument == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.success_image;
      SimpleDraweeView successImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.third_argument;
      TextView thirdArgument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdArgument == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups; a root that is not a ConstraintLayout
      // passes every check and then throws ClassCastException.
      return new ProTrialExtensionPromotionBinding((ConstraintLayout) rootView, binding_actionBar,
          argumentsFlow, bottomDivider, bottomGuide, bottomPanel, buttonsFlow, cloudImageLarge,
          cloudImageSmall, contentScrollContainer, downgradeButton, endGuide, firstArgument,
          phoneImage, requestExtensionButton, secondArgument, startGuide, successImage,
          thirdArgument, title, topGuide);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
