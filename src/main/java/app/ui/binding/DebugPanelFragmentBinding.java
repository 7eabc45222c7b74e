/*
 * Wraps the views of the debug panel layout in one object, so callers reach each widget through a
 * typed final field instead of searching the view tree themselves. inflate builds the tree from
 * R.layout.debug_panel_fragment_layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up forty child views by id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name. Otherwise it passes all of them, with the root
 * cast to ScrollView, to the private constructor. A built binding holds no other state and its
 * references never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class DebugPanelFragmentBinding {
  /**
   * The root is private and reachable only through getRootView. bind casts whatever view it is
   * given to ScrollView, so a layout whose root is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and assigned once from a lookup that bind has already checked
   * against null, so none of them is null on a returned binding.
   */
  @NonNull
  public final LinearLayoutCompat accountDataSectionLayout;

  @NonNull
  public final TextView accountDataSectionTitle;

  @NonNull
  public final RadioGroup appearanceGroup;

  @NonNull
  public final LinearLayoutCompat appearanceSectionLayout;

  @NonNull
  public final TextView appearanceSectionTitle;

  /**
   * The four Guideline fields are bound like any other child, so a layout missing one of them
   * makes bind throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline bottomMarginGuide;

  @NonNull
  public final ConstraintLayout componentsSectionLayout;

  @NonNull
  public final TextView componentsSectionTitle;

  @NonNull
  public final MaterialButton createInitialDataForSharing;

  @NonNull
  public final RadioButton darkThemeButton;

  @NonNull
  public final MaterialButton deleteAllCreatedData;

  @NonNull
  public final Guideline endMarginGuide;

  @NonNull
  public final ConstraintLayout featuresSectionLayout;

  @NonNull
  public final TextView featuresSectionTitle;

  /**
   * The CheckBox fields are only bound here; their checked state comes from the layout or from
   * callers, never from this class.
   */
  @NonNull
  public final CheckBox hasDesktopDeviceBypass;

  @NonNull
  public final CheckBox introductoryOfferFlowNeedToShow;

  @NonNull
  public final CheckBox isLoggedWithEnterpriseSso;

  /**
   * Filled from the view with id launch_team_vault_setup_button, so searching the layout for this
   * field's name will not find it.
   */
  @NonNull
  public final MaterialButton launchTalmeLioSetupButton;

  @NonNull
  public final RadioButton lightThemeButton;

  @NonNull
  public final MaterialButton reloadAllDataButton;

  @NonNull
  public final MaterialButton reloadAllDataKeepIdentitiesButton;

  @NonNull
  public final MaterialButton removeWasSharedFlagButton;

  @NonNull
  public final MaterialButton setRooted;

  @NonNull
  public final MaterialButton showErrorSnackbar;

  @NonNull
  public final MaterialButton showInfoSnackbar;

  @NonNull
  public final MaterialButton showProgressDialog;

  @NonNull
  public final MaterialButton showSuccessSnackbar;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references, but it is still a
   * child view with an id, which is why findChildViewById can return it.
   */
  @NonNull
  public final Flow snackbarsFlow;

  @NonNull
  public final MaterialButton startConnectionFlowProgressPrototype;

  @NonNull
  public final Guideline startMarginGuide;

  /**
   * The three theme RadioButtons are bound separately from appearanceGroup; bind does not check
   * that they sit inside that group.
   */
  @NonNull
  public final RadioButton systemThemeButton;

  /**
   * The three MaterialSwitch fields are resolved by their own ids; bind neither reads nor changes
   * their checked or enabled state.
   */
  @NonNull
  public final MaterialSwitch testMaterialSwitch;

  @NonNull
  public final MaterialSwitch testMaterialSwitchDisabled;

  @NonNull
  public final MaterialSwitch testMaterialSwitchDisabledChecked;

  @NonNull
  public final Flow testSharingFlow;

  @NonNull
  public final Guideline topMarginGuide;

  @NonNull
  public final CheckBox trialOnboardingFinished;

  @NonNull
  public final CheckBox trialPromoShowedCheckBox;

  @NonNull
  public final MaterialButton unshareEverything;

  @NonNull
  public final CheckBox wasGroupsShared;

  /**
   * Takes the root plus every child in the same order as the fields and only stores them. All null
   * checks happen in bind before this point, and the constructor is private so a binding can only
   * come from bind or inflate.
   */
  private DebugPanelFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat accountDataSectionLayout,
      @NonNull TextView accountDataSectionTitle, @NonNull RadioGroup appearanceGroup,
      @NonNull LinearLayoutCompat appearanceSectionLayout,
      @NonNull TextView appearanceSectionTitle, @NonNull Guideline bottomMarginGuide,
      @NonNull ConstraintLayout componentsSectionLayout, @NonNull TextView componentsSectionTitle,
      @NonNull MaterialButton createInitialDataForSharing, @NonNull RadioButton darkThemeButton,
      @NonNull MaterialButton deleteAllCreatedData, @NonNull Guideline endMarginGuide,
      @NonNull ConstraintLayout featuresSectionLayout, @NonNull TextView featuresSectionTitle,
      @NonNull CheckBox hasDesktopDeviceBypass, @NonNull CheckBox introductoryOfferFlowNeedToShow,
      @NonNull CheckBox isLoggedWithEnterpriseSso, @NonNull MaterialButton launchTalmeLioSetupButton,
      @NonNull RadioButton lightThemeButton, @NonNull MaterialButton reloadAllDataButton,
      @NonNull MaterialButton reloadAllDataKeepIdentitiesButton,
      @NonNull MaterialButton removeWasSharedFlagButton, @NonNull MaterialButton setRooted,
      @NonNull MaterialButton showErrorSnackbar, @NonNull MaterialButton showInfoSnackbar,
      @NonNull MaterialButton showProgressDialog, @NonNull MaterialButton showSuccessSnackbar,
      @NonNull Flow snackbarsFlow, @NonNull MaterialButton startConnectionFlowProgressPrototype,
      @NonNull Guideline startMarginGuide, @NonNull RadioButton systemThemeButton,
      @NonNull MaterialSwitch testMaterialSwitch,
      @NonNull MaterialSwitch testMaterialSwitchDisabled,
      @NonNull MaterialSwitch testMaterialSwitchDisabledChecked,
      @NonNull Flow testSharingFlow, @NonNull Guideline topMarginGuide,
      @NonNull CheckBox trialOnboardingFinished, @NonNull CheckBox trialPromoShowedCheckBox,
      @NonNull MaterialButton unshareEverything, @NonNull CheckBox wasGroupsShared) {
    // Plain field stores; no view is inspected or modified during construction.
    this.rootView = rootView;
    this.accountDataSectionLayout = accountDataSectionLayout;
    this.accountDataSectionTitle = accountDataSectionTitle;
    this.appearanceGroup = appearanceGroup;
    this.appearanceSectionLayout = appearanceSectionLayout;
    this.appearanceSectionTitle = appearanceSectionTitle;
    this.bottomMarginGuide = bottomMarginGuide;
    this.componentsSectionLayout = componentsSectionLayout;
    this.componentsSectionTitle = componentsSectionTitle;
    this.createInitialDataForSharing = createInitialDataForSharing;
    this.darkThemeButton = darkThemeButton;
    this.deleteAllCreatedData = deleteAllCreatedData;
    this.endMarginGuide = endMarginGuide;
    this.featuresSectionLayout = featuresSectionLayout;
    this.featuresSectionTitle = featuresSectionTitle;
    this.hasDesktopDeviceBypass = hasDesktopDeviceBypass;
    this.introductoryOfferFlowNeedToShow = introductoryOfferFlowNeedToShow;
    this.isLoggedWithEnterpriseSso = isLoggedWithEnterpriseSso;
    this.launchTalmeLioSetupButton = launchTalmeLioSetupButton;
    this.lightThemeButton = lightThemeButton;
    this.reloadAllDataButton = reloadAllDataButton;
    this.reloadAllDataKeepIdentitiesButton = reloadAllDataKeepIdentitiesButton;
    this.removeWasSharedFlagButton = removeWasSharedFlagButton;
    this.setRooted = setRooted;
    this.showErrorSnackbar = showErrorSnackbar;
    this.showInfoSnackbar = showInfoSnackbar;
    this.showProgressDialog = showProgressDialog;
    this.showSuccessSnackbar = showSuccessSnackbar;
    this.snackbarsFlow = snackbarsFlow;
    this.startConnectionFlowProgressPrototype = startConnectionFlowProgressPrototype;
    this.startMarginGuide = startMarginGuide;
    this.systemThemeButton = systemThemeButton;
    this.testMaterialSwitch = testMaterialSwitch;
    this.testMaterialSwitchDisabled = testMaterialSwitchDisabled;
    this.testMaterialSwitchDisabledChecked = testMaterialSwitchDisabledChecked;
    this.testSharingFlow = testSharingFlow;
    this.topMarginGuide = topMarginGuide;
    this.trialOnboardingFinished = trialOnboardingFinished;
    this.trialPromoShowedCheckBox = trialPromoShowedCheckBox;
    this.unshareEverything = unshareEverything;
    this.wasGroupsShared = wasGroupsShared;
  }

  /**
   * Returns the exact ScrollView passed to bind, cast but not wrapped or copied, so it is the top
   * of the tree that every field lives in.
   */
  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  /**
   * Inflates with attach forced to false so LayoutInflater returns the layout's own root rather
   * than the parent, while a non-null parent still supplies layout params; the root is attached
   * afterwards only if requested. Passing attachToParent true with a null parent calls addView on
   * null and throws NullPointerException.
   */
  @NonNull
  public static DebugPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_panel_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the view
    // already attached to parent.
    return bind(root);
  }

  /**
   * Resolves each required child by id and returns a binding only when all forty are present; the
   * first absent id, in the order below, becomes the exception message. For example, if both
   * set_rooted and show_error_snackbar are missing, the message names set_rooted, because its
   * lookup comes first and the break skips the rest.
   */
  @NonNull
  public static DebugPanelFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block is left either by the return at its end or by a break. Only a break
    // reaches the code after the block, so arriving there always means a lookup failed.
    missingId: {
      id = R.id.account_data_section_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root can never satisfy one of these ids.
      LinearLayoutCompat accountDataSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDataSectionLayout == null) {
        break missingId;
      }

      id = R.id.account_data_section_title;
      TextView accountDataSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDataSectionTitle == null) {
        break missingId;
      }

      id = R.id.appearance_group;
      RadioGroup appearanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (appearanceGroup == null) {
        break missingId;
      }

      id = R.id.appearance_section_layout;
      LinearLayoutCompat appearanceSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSectionLayout == null) {
        break missingId;
      }

      id = R.id.appearance_section_title;
      TextView appearanceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSectionTitle == null) {
        break missingId;
      }

      id = R.id.bottom_margin_guide;
      Guideline bottomMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginGuide == null) {
        break missingId;
      }

      id = R.id.components_section_layout;
      ConstraintLayout componentsSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (componentsSectionLayout == null) {
        break missingId;
      }

      id = R.id.components_section_title;
      TextView componentsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (componentsSectionTitle == null) {
        break missingId;
      }

      id = R.id.create_initial_data_for_sharing;
      MaterialButton createInitialDataForSharing = ViewBindings.findChildViewById(rootView, id);
      if (createInitialDataForSharing == null) {
        break missingId;
      }

      id = R.id.dark_theme_button;
      RadioButton darkThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeButton == null) {
        break missingId;
      }

      id = R.id.delete_all_created_data;
      MaterialButton deleteAllCreatedData = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllCreatedData == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.features_section_layout;
      ConstraintLayout featuresSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresSectionLayout == null) {
        break missingId;
      }

      id = R.id.features_section_title;
      TextView featuresSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuresSectionTitle == null) {
        break missingId;
      }

      id = R.id.has_desktop_device_bypass;
      CheckBox hasDesktopDeviceBypass = ViewBindings.findChildViewById(rootView, id);
      if (hasDesktopDeviceBypass == null) {
        break missingId;
      }

      id = R.id.introductory_offer_flow_need_to_show;
      CheckBox introductoryOfferFlowNeedToShow = ViewBindings.findChildViewById(rootView, id);
      if (introductoryOfferFlowNeedToShow == null) {
        break missingId;
      }

      id = R.id.is_logged_with_enterprise_sso;
      CheckBox isLoggedWithEnterpriseSso = ViewBindings.findChildViewById(rootView, id);
      if (isLoggedWithEnterpriseSso == null) {
        break missingId;
      }

      id = R.id.launch_team_vault_setup_button;
      MaterialButton launchTalmeLioSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (launchTalmeLioSetupButton == null) {
        break missingId;
      }

      id = R.id.light_theme_button;
      RadioButton lightThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeButton == null) {
        break missingId;
      }

      id = R.id.reload_all_data_button;
      MaterialButton reloadAllDataButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadAllDataButton == null) {
        break missingId;
      }

      id = R.id.reload_all_data_keep_identities_button;
      MaterialButton reloadAllDataKeepIdentitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadAllDataKeepIdentitiesButton == null) {
        break missingId;
      }

      id = R.id.remove_was_shared_flag_button;
      MaterialButton removeWasSharedFlagButton = ViewBindings.findChildViewById(rootView, id);
      if (removeWasSharedFlagButton == null) {
        break missingId;
      }

      id = R.id.set_rooted;
      MaterialButton setRooted = ViewBindings.findChildViewById(rootView, id);
      if (setRooted == null) {
        break missingId;
      }

      id = R.id.show_error_snackbar;
      MaterialButton showErrorSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showErrorSnackbar == null) {
        break missingId;
      }

      id = R.id.show_info_snackbar;
      MaterialButton showInfoSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showInfoSnackbar == null) {
        break missingId;
      }

      id = R.id.show_progress_dialog;
      MaterialButton showProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (showProgressDialog == null) {
        break missingId;
      }

      id = R.id.show_success_snackbar;
      MaterialButton showSuccessSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showSuccessSnackbar == null) {
        break missingId;
      }

      // Flow helpers are looked up like ordinary views; removing one from the layout makes bind
      // fail here even if the buttons it references remain.
      id = R.id.snackbars_flow;
      Flow snackbarsFlow = ViewBindings.findChildViewById(rootView, id);
      if (snackbarsFlow == null) {
        break missingId;
      }

      id = R.id.start_connection_flow_progress_prototype;
      MaterialButton startConnectionFlowProgressPrototype = ViewBindings.findChildViewById(rootView, id);
      if (startConnectionFlowProgressPrototype == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.system_theme_button;
      RadioButton systemThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (systemThemeButton == null) {
        break missingId;
      }

      id = R.id.test_material_switch;
      MaterialSwitch testMaterialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitch == null) {
        break missingId;
      }

      id = R.id.test_material_switch_disabled;
      MaterialSwitch testMaterialSwitchDisabled = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.test_material_switch_disabled_checked;
      MaterialSwitch testMaterialSwitchDisabledChecked = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitchDisabledChecked == null) {
        break missingId;
      }

      id = R.id.test_sharing_flow;
      Flow testSharingFlow = ViewBindings.findChildViewById(rootView, id);
      if (testSharingFlow == null) {
        break missingId;
      }

      id = R.id.top_margin_guide;
      Guideline topMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (topMarginGuide == null) {
        break missingId;
      }

      id = R.id.trial_onboarding_finished;
      CheckBox trialOnboardingFinished = ViewBindings.findChildViewById(rootView, id);
      if (trialOnboardingFinished == null) {
        break missingId;
      }

      id = R.id.trial_promo_showed_check_box;
      CheckBox trialPromoShowedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (trialPromoShowedCheckBox == null) {
        break missingId;
      }

      id = R.id.unshare_everything;
      MaterialButton unshareEverything = ViewBindings.findChildViewById(rootView, id);
      if (unshareEverything == null) {
        break missingId;
      }

      id = R.id.was_groups_shared;
      CheckBox wasGroupsShared = ViewBindings.findChildViewById(rootView, id);
      if (wasGroupsShared == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The ScrollView cast is checked
      // only at runtime. The arguments must stay in constructor order: many share a type such as
      // MaterialButton or CheckBox, so a swap would still compile and silently bind the wrong view
      // to a field.
      return new DebugPanelFragmentBinding((ScrollView) rootView, accountDataSectionLayout,
          accountDataSectionTitle, appearanceGroup, appearanceSectionLayout,
          appearanceSectionTitle, bottomMarginGuide, componentsSectionLayout,
          componentsSectionTitle, createInitialDataForSharing, darkThemeButton,
          deleteAllCreatedData, endMarginGuide, featuresSectionLayout, featuresSectionTitle,
          hasDesktopDeviceBypass, introductoryOfferFlowNeedToShow, isLoggedWithEnterpriseSso,
          launchTalmeLioSetupButton, lightThemeButton, reloadAllDataButton,
          reloadAllDataKeepIdentitiesButton, removeWasSharedFlagButton, setRooted, showErrorSnackbar,
          showInfoSnackbar, showProgressDialog, showSuccessSnackbar, snackbarsFlow,
          startConnectionFlowProgressPrototype, startMarginGuide, systemThemeButton,
          testMaterialSwitch, testMaterialSwitchDisabled, testMaterialSwitchDisabledChecked,
          testSharingFlow, topMarginGuide, trialOnboardingFinished, trialPromoShowedCheckBox,
          unshareEverything, wasGroupsShared);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked NullPointerException makes any mismatch between the layout and this
    // class surface at the first bind, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
