/*
 * Holds typed references to every view of the premium features screen, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * checks nineteen children in alphabetical ID order and binds the app toolbar through
 * AppBarToolbarBinding. It stores each view in a public final field. Only the first missing view
 * in that order is reported, through a NullPointerException naming its ID, so a returned binding
 * has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PremiumFeaturesLayoutBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same instance that bind was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding rather than the raw view, so the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final AppBarToolbarBinding appToolbarLayout;

  @NonNull
  public final ImageView bottomCenterImage;

  /**
   * Guidelines are found like any other view, so a missing guideline makes bind fail just as a
   * missing button would.
   */
  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Guideline createAccountBottomGuide;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final Guideline createAccountEndGuide;

  @NonNull
  public final ConstraintLayout createAccountSectionLayout;

  @NonNull
  public final Guideline createAccountStartGuide;

  @NonNull
  public final Guideline createAccountTopGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView featuresRecyclerView;

  @NonNull
  public final TextView startAFreeTrialText;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView titleTryForFree;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialButton upgradeNowButton;

  @NonNull
  public final ConstraintLayout upgradeSectionLayout;

  private PremiumFeaturesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarToolbarBinding appToolbarLayout, @NonNull ImageView bottomCenterImage,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomPanel,
      @NonNull Guideline createAccountBottomGuide, @NonNull MaterialButton createAccountButton,
      @NonNull Guideline createAccountEndGuide,
      @NonNull ConstraintLayout createAccountSectionLayout,
      @NonNull Guideline createAccountStartGuide, @NonNull Guideline createAccountTopGuide,
      @NonNull Guideline endGuide, @NonNull RecyclerView featuresRecyclerView,
      @NonNull TextView startAFreeTrialText, @NonNull Guideline startGuide,
      @NonNull TextView titleTryForFree, @NonNull FrameLayout toolbarFrame,
      @NonNull Guideline topGuide, @NonNull MaterialButton upgradeNowButton,
      @NonNull ConstraintLayout upgradeSectionLayout) {
    this.rootView = rootView;
    this.appToolbarLayout = appToolbarLayout;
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
    this.featuresRecyclerView = featuresRecyclerView;
    this.startAFreeTrialText = startAFreeTrialText;
    this.startGuide = startGuide;
    this.titleTryForFree = titleTryForFree;
    this.toolbarFrame = toolbarFrame;
    this.topGuide = topGuide;
    this.upgradeNowButton = upgradeNowButton;
    this.upgradeSectionLayout = upgradeSectionLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeaturesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have nothing to resolve against, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeaturesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root comes back rather than parent; attaching is
    // done below only on request.
    View root = inflater.inflate(R.layout.termius_premium_features_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeaturesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that the error path can name the view that broke the
      // chain.
      id = R.id.app_toolbar_layout;
      View appToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.app_toolbar_layout);
      if (appToolbarLayout == null) {
        break missingId;
      }
      // A child missing inside the toolbar throws from AppBarToolbarBinding.bind with that child's
      // ID, before any later view here is checked.
      AppBarToolbarBinding binding_appToolbarLayout = AppBarToolbarBinding.bind(appToolbarLayout);

      id = R.id.bottom_center_image;
      ImageView bottomCenterImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bottom_center_image);
      if (bottomCenterImage == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      // findChildViewById searches each direct child's whole subtree but not rootView itself, so
      // these views may sit inside panels or section layouts. If two views share an ID, the one
      // under the earliest child wins.
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_panel);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.create_account_bottom_guide;
      Guideline createAccountBottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.create_account_bottom_guide);
      if (createAccountBottomGuide == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      // A view that has this ID but is not a MaterialButton fails with a ClassCastException, not
      // with the missing-view error.
      MaterialButton createAccountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.create_account_button);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_end_guide;
      Guideline createAccountEndGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.create_account_end_guide);
      if (createAccountEndGuide == null) {
        break missingId;
      }

      id = R.id.create_account_section_layout;
      ConstraintLayout createAccountSectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.create_account_section_layout);
      if (createAccountSectionLayout == null) {
        break missingId;
      }

      id = R.id.create_account_start_guide;
      Guideline createAccountStartGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.create_account_start_guide);
      if (createAccountStartGuide == null) {
        break missingId;
      }

      id = R.id.create_account_top_guide;
      Guideline createAccountTopGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.create_account_top_guide);
      if (createAccountTopGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.features_recycler_view;
      // A missing list is treated like any other missing view; the binding only finds the
      // RecyclerView and sets neither an adapter nor a layout manager.
      RecyclerView featuresRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.features_recycler_view);
      if (featuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.start_a_free_trial_text;
      TextView startAFreeTrialText = (TextView) ViewBindings.findChildViewById(rootView, R.id.start_a_free_trial_text);
      if (startAFreeTrialText == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title_try_for_free;
      TextView titleTryForFree = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_try_for_free);
      if (titleTryForFree == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      FrameLayout toolbarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_frame);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.upgrade_now_button;
      MaterialButton upgradeNowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.upgrade_now_button);
      if (upgradeNowButton == null) {
        break missingId;
      }

      id = R.id.upgrade_section_layout;
      ConstraintLayout upgradeSectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.upgrade_section_layout);
      if (upgradeSectionLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast means that only a
      // ConstraintLayout root is accepted.
      return new PremiumFeaturesLayoutBinding((ConstraintLayout) rootView,
          binding_appToolbarLayout, bottomCenterImage, bottomGuide, bottomPanel,
          createAccountBottomGuide, createAccountButton, createAccountEndGuide,
          createAccountSectionLayout, createAccountStartGuide, createAccountTopGuide, endGuide,
          featuresRecyclerView, startAFreeTrialText, startGuide, titleTryForFree, toolbarFrame,
          topGuide, upgradeNowButton, upgradeSectionLayout);
    }
    // For example, if every view except the upgrade section layout is present, id holds that last
    // ID and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
