/*
 * Gives typed access to the paid plan renewal promo screen. `inflate` builds the layout and passes
 * its root to `bind`. `bind` checks twenty-one ids in a fixed order and stops at the first one
 * that is missing. The included action bar is wrapped in a nested `ActionBarBackButtonBinding`.
 * The other lookups, including views inside `bottomPanel` and the two `Flow` helpers, search the
 * whole tree under the root. A successful `bind` fills every public field, and `getRoot` returns
 * the top-level `ConstraintLayout`.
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

public final class ProPaidRenewPromoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding made by passing the view found under `action_bar` to
   * `ActionBarBackButtonBinding.bind`.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * `Flow` is a `ConstraintLayout` helper that arranges the views it references. Here it is looked
   * up and stored like any ordinary child.
   */
  @NonNull
  public final Flow argumentsFlow;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * A `ConstraintLayout` nested below the root. Views such as the buttons are still located from
   * the root, so moving them in or out of this panel does not affect binding.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  /**
   * Four `SimpleDraweeView` image views are required: two cloud images, a phone image and a
   * success image.
   */
  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final NestedScrollView contentScrollContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton downgradeButton;

  @NonNull
  public final Guideline endGuide;

  /**
   * The three argument text views are bound separately. None of them is reached through
   * `argumentsFlow`.
   */
  @NonNull
  public final TextView firstArgument;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final MaterialButton renewSubscriptionButton;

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

  private ProPaidRenewPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Flow argumentsFlow,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull SimpleDraweeView cloudImageLarge, @NonNull SimpleDraweeView cloudImageSmall,
      @NonNull NestedScrollView contentScrollContainer, @NonNull TextView description,
      @NonNull MaterialButton downgradeButton, @NonNull Guideline endGuide,
      @NonNull TextView firstArgument, @NonNull SimpleDraweeView phoneImage,
      @NonNull MaterialButton renewSubscriptionButton, @NonNull TextView secondArgument,
      @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
      @NonNull TextView thirdArgument, @NonNull TextView title, @NonNull Guideline topGuide) {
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
    this.description = description;
    this.downgradeButton = downgradeButton;
    this.endGuide = endGuide;
    this.firstArgument = firstArgument;
    this.phoneImage = phoneImage;
    this.renewSubscriptionButton = renewSubscriptionButton;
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
  public static ProPaidRenewPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` while deferring attachment lets the inflater derive layout params from it.
    // Attaching happens only through the check below.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.pro_paid_renew_promo_screen,
        parent, false);
    // If `attachToParent` is true, `parent` must be non-null, because `addView` is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProPaidRenewPromoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The break path leaves `id` set to the failing lookup. For example, if `title` is absent
    // after the nineteen earlier lookups succeed, the message names `title` and `top_guide` is
    // never checked.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the action bar view is found, before the other twenty ids
      // are tried.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.arguments_flow;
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

      // This lookup only confirms that the panel exists. The views inside it are found
      // independently of it.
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

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.downgrade_button;
      MaterialButton downgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (downgradeButton == null) {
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

      id = com.server.auditor.ssh.client.R.id.renew_subscription_button;
      MaterialButton renewSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (renewSubscriptionButton == null) {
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

      // Like `action_bar`, this id comes from the imported R class, while the others use the fully
      // qualified one. The id must still exist in the inflated layout, or the lookup returns null.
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

      // The root must be a `ConstraintLayout` for this cast. The twenty-one lookups plus the root
      // fill the constructor in declaration order.
      return new ProPaidRenewPromoBinding((ConstraintLayout) rootView, binding_actionBar,
          argumentsFlow, bottomDivider, bottomGuide, bottomPanel, buttonsFlow, cloudImageLarge,
          cloudImageSmall, contentScrollContainer, description, downgradeButton, endGuide,
          firstArgument, phoneImage, renewSubscriptionButton, secondArgument, startGuide,
          successImage, thirdArgument, title, topGuide);
    }
    // Turns the last assigned id into its package:type/entry name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
