/*
 * Gives typed access to the views of the onboarding activity layout, whose root is a LinearLayout
 * holding the app bar, the feature area and the create-account and upgrade sections. inflate and
 * inflateInto both produce the view tree and then hand it to bind. bind checks each required id in
 * a fixed order and builds the object only when all are present; otherwise it throws, naming the
 * first missing one. The references are final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class OnboardingBinding {
  /**
   * Cast to LinearLayout in bind, so the layout root must be that class; returned unchanged by
   * getRoot.
   */
  private final LinearLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ImageView bottomCenterImage;

  public final Guideline bottomGuide;

  public final ConstraintLayout bottomPanel;

  public final Guideline createAccountBottomGuide;

  public final MaterialButton createAccountButton;

  public final Guideline createAccountEndGuide;

  public final ConstraintLayout createAccountSectionLayout;

  public final Guideline createAccountStartGuide;

  public final Guideline createAccountTopGuide;

  public final Guideline endGuide;

  public final FrameLayout indicatorContainer;

  /**
   * Held as the CoordinatorLayout the layout declares, so callers can use coordinator-specific
   * calls on it without a further cast.
   */
  public final CoordinatorLayout mainContentCoordinatorLayout;

  public final FrameLayout onboardingFeatureInfo;

  public final TextView startAFreeTrialText;

  public final Guideline startGuide;

  public final TextView titleTryForFree;

  /**
   * Typed as the androidx Toolbar, so a toolbar of another class under this id fails the cast in
   * bind.
   */
  public final Toolbar toolbar;

  public final Guideline topGuide;

  public final MaterialButton upgradeNowButton;

  public final ConstraintLayout upgradeSectionLayout;

  /**
   * Only assigns; bind passes non-null values for all 21 views, so every public field is set.
   */
  private OnboardingBinding(LinearLayout rootView, AppBarLayout appBarLayout,
      ImageView bottomCenterImage, Guideline bottomGuide,
      ConstraintLayout bottomPanel, Guideline createAccountBottomGuide,
      MaterialButton createAccountButton, Guideline createAccountEndGuide,
      ConstraintLayout createAccountSectionLayout,
      Guideline createAccountStartGuide, Guideline createAccountTopGuide,
      Guideline endGuide, FrameLayout indicatorContainer,
      CoordinatorLayout mainContentCoordinatorLayout,
      FrameLayout onboardingFeatureInfo, TextView startAFreeTrialText,
      Guideline startGuide, TextView titleTryForFree, Toolbar toolbar,
      Guideline topGuide, MaterialButton upgradeNowButton,
      ConstraintLayout upgradeSectionLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomCenterImage = bottomCenterImage;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.createAccountBottomGuide = createAccountBottomGuide;
    this.createAccountButton = createAccountButton;
    this.createAccountEndGuide = createAccountEndGuide;
    this.createAccountSectionLayout = createAccountSectionLayout;
    this.createAccountStartGuide = createAccountStartGuide;
    this.createAccountTopGuide = createAccountTopGuide;
    this.endGuide = endGuide;
    this.indicatorContainer = indicatorContainer;
    this.mainContentCoordinatorLayout = mainContentCoordinatorLayout;
    this.onboardingFeatureInfo = onboardingFeatureInfo;
    this.startAFreeTrialText = startAFreeTrialText;
    this.startGuide = startGuide;
    this.titleTryForFree = titleTryForFree;
    this.toolbar = toolbar;
    this.topGuide = topGuide;
    this.upgradeNowButton = upgradeNowButton;
    this.upgradeSectionLayout = upgradeSectionLayout;
  }

  /**
   * Gives back the exact view that was bound.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and, as with LayoutInflater generally, the layout
   * params declared on the XML root are not applied; use inflateInto with a parent when they
   * matter.
   */
  public static OnboardingBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, since addView is called on it
   * directly.
   */
  public static OnboardingBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root, not the
    // parent; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id whose lookup returns null and throws. A view present but of the wrong
   * class throws ClassCastException from its cast instead.
   */
  public static OnboardingBinding bind(View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed.
    int id;
    // Leaving this block by break is the only way to reach the throw below, because the block's
    // last statement returns.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_center_image;
      ImageView bottomCenterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterImage == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.create_account_bottom_guide;
      Guideline createAccountBottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (createAccountBottomGuide == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      MaterialButton createAccountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_end_guide;
      Guideline createAccountEndGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (createAccountEndGuide == null) {
        break missingId;
      }

      id = R.id.create_account_section_layout;
      ConstraintLayout createAccountSectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (createAccountSectionLayout == null) {
        break missingId;
      }

      id = R.id.create_account_start_guide;
      Guideline createAccountStartGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (createAccountStartGuide == null) {
        break missingId;
      }

      id = R.id.create_account_top_guide;
      Guideline createAccountTopGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (createAccountTopGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.main_content_coordinator_layout;
      // The content area is looked up by id like every other child, so it has to sit under
      // rootView rather than be rootView itself.
      CoordinatorLayout mainContentCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_feature_info;
      FrameLayout onboardingFeatureInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (onboardingFeatureInfo == null) {
        break missingId;
      }

      id = R.id.start_a_free_trial_text;
      TextView startAFreeTrialText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startAFreeTrialText == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title_try_for_free;
      TextView titleTryForFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTryForFree == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.upgrade_now_button;
      MaterialButton upgradeNowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowButton == null) {
        break missingId;
      }

      id = R.id.upgrade_section_layout;
      ConstraintLayout upgradeSectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (upgradeSectionLayout == null) {
        break missingId;
      }

      // The root cast happens after all 21 lookups, so a wrong root class shows up as a
      // ClassCastException only once every child was found. Arguments follow the constructor's
      // parameter order, and several share a type (nine Guidelines), so reordering them still
      // compiles but binds the wrong views.
      return new OnboardingBinding((LinearLayout) rootView, appBarLayout, bottomCenterImage,
          bottomGuide, bottomPanel, createAccountBottomGuide, createAccountButton,
          createAccountEndGuide, createAccountSectionLayout, createAccountStartGuide,
          createAccountTopGuide, endGuide, indicatorContainer, mainContentCoordinatorLayout,
          onboardingFeatureInfo, startAFreeTrialText, startGuide, titleTryForFree, toolbar, topGuide,
          upgradeNowButton, upgradeSectionLayout);
    }
    // Reached only through a break. The resource name of the failed id makes the message readable;
    // for example, a missing toolbar leaves id at R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type to catch if a caller wants to report a broken layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
