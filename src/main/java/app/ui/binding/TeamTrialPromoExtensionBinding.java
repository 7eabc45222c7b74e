/*
 * Binds a promo screen layout and exposes each of its children as a final field: a nested action
 * bar, two Flow helpers, six drawee image views, four text views and two buttons, among others.
 * inflate builds the tree from the layout resource, can attach it to a parent, and then calls
 * bind. bind first finds the action bar container and passes it to
 * ActionBarBackButtonBinding.bind. It then looks up the other twenty-one children one at a time.
 * The first child it cannot find ends the process with a NullPointerException naming that resource
 * id; otherwise the private constructor stores all twenty-two references together with the root.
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

public final class TeamTrialPromoExtensionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding object, not a view; it is built by ActionBarBackButtonBinding.bind
   * from the view found under action_bar, and the action bar's children are reached through its
   * own fields.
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

  /**
   * Lookups search the whole subtree below the root, so any views placed inside this scroll
   * container are found directly from the root without going through this field.
   */
  @NonNull
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final SimpleDraweeView doggoImage;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final SimpleDraweeView dudeImage;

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

  private TeamTrialPromoExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Flow argumentsFlow,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull SimpleDraweeView cloudImageLarge, @NonNull SimpleDraweeView cloudImageSmall,
      @NonNull NestedScrollView contentScrollContainer, @NonNull SimpleDraweeView doggoImage,
      @NonNull MaterialButton downgradeButton, @NonNull SimpleDraweeView dudeImage,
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
    this.doggoImage = doggoImage;
    this.downgradeButton = downgradeButton;
    this.dudeImage = dudeImage;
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialPromoExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant is named through the project's R by its full name, because the R
    // imported in this file is a different generated class.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.team_trial_promo_extension_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so a missing child throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static TeamTrialPromoExtensionBinding bind(@NonNull View rootView) {
    // Each step assigns this before its lookup, so the error path below always reports the id of
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.action_bar;
      // The container is looked up as a plain View because only its presence is checked here;
      // typed access to its children comes from the nested binding built next.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before any other child is checked, so if it throws, its exception
      // leaves this method and the later ids are never looked up. The view passed to it is
      // non-null, because the check above would already have broken out.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.arguments_flow;
      // The generic lookup casts to the type of the variable, so a view with this id that is not a
      // Flow throws ClassCastException rather than reaching the null check; the same applies to
      // the MaterialButton and drawee lookups below.
      Flow argumentsFlow = ViewBindings.findChildViewById(rootView, id);
      if (argumentsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.content_scroll_container;
      NestedScrollView contentScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollContainer == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.doggo_image;
      SimpleDraweeView doggoImage = ViewBindings.findChildViewById(rootView, id);
      if (doggoImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.downgrade_button;
      MaterialButton downgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (downgradeButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.dude_image;
      SimpleDraweeView dudeImage = ViewBindings.findChildViewById(rootView, id);
      if (dudeImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.first_argument;
      TextView firstArgument = ViewBindings.findChildViewById(rootView, id);
      if (firstArgument == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.phone_image;
      SimpleDraweeView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.request_extension_button;
      MaterialButton requestExtensionButton = ViewBindings.findChildViewById(rootView, id);
      if (requestExtensionButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.second_argument;
      TextView secondArgument = ViewBindings.findChildViewById(rootView, id);
      if (secondArgument == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.third_argument;
      TextView thirdArgument = ViewBindings.findChildViewById(rootView, id);
      if (thirdArgument == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The constructor receives the nested binding rather than the raw action bar view. The root
      // is cast last, so a root that is not a ConstraintLayout fails only after all twenty-two
      // lookups have succeeded.
      return new TeamTrialPromoExtensionBinding((ConstraintLayout) rootView, binding_actionBar,
          argumentsFlow, bottomDivider, bottomGuide, bottomPanel, buttonsFlow, cloudImageLarge,
          cloudImageSmall, contentScrollContainer, doggoImage, downgradeButton, dudeImage,
          endGuide, firstArgument, phoneImage, requestExtensionButton, secondArgument, startGuide,
          successImage, thirdArgument, title, topGuide);
    }
    // Only the first missing id in check order is named; for example, if both success_image and
    // third_argument are absent, the message ends in "id/success_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
