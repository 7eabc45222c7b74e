/*
 * Binds the port forwarding rule type selector screen: a back-button action bar, a tab layout,
 * three animation views, a description, skip and continue buttons, a scroll view, a vault selector
 * and four guidelines under a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind resolves each required child by id, wraps the action bar in its own binding,
 * and builds the instance through the private constructor. A missing child ends bind with a
 * NullPointerException naming its id, so a returned binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class PortForwardingTypeSelectorBinding {
  /**
   * Kept private, so callers reach the layout root only through getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding rather than a view, created by ActionBarBackButtonBinding.bind from the action_bar
   * child.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * dynamicRuleAnimation, localRuleAnimation and remoteRuleAnimation are each required; bind fails
   * if any of the three is absent.
   */
  @NonNull
  public final LottieAnimationView dynamicRuleAnimation;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final LottieAnimationView localRuleAnimation;

  @NonNull
  public final LottieAnimationView remoteRuleAnimation;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatTextView ruleTypeDescription;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TabLayout typeTabLayout;

  @NonNull
  public final VaultSelectorView vaultSelector;

  private PortForwardingTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuideline,
      @NonNull MaterialButton continueButton, @NonNull LottieAnimationView dynamicRuleAnimation,
      @NonNull Guideline leftGuideline, @NonNull LottieAnimationView localRuleAnimation,
      @NonNull LottieAnimationView remoteRuleAnimation, @NonNull Guideline rightGuideline,
      @NonNull AppCompatTextView ruleTypeDescription, @NonNull ScrollView scrollableContent,
      @NonNull MaterialButton skipButton, @NonNull Guideline topGuideline,
      @NonNull TabLayout typeTabLayout, @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuideline = bottomGuideline;
    this.continueButton = continueButton;
    this.dynamicRuleAnimation = dynamicRuleAnimation;
    this.leftGuideline = leftGuideline;
    this.localRuleAnimation = localRuleAnimation;
    this.remoteRuleAnimation = remoteRuleAnimation;
    this.rightGuideline = rightGuideline;
    this.ruleTypeDescription = ruleTypeDescription;
    this.scrollableContent = scrollableContent;
    this.skipButton = skipButton;
    this.topGuideline = topGuideline;
    this.typeTabLayout = typeTabLayout;
    this.vaultSelector = vaultSelector;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PortForwardingTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a given parent still provides layout params, then attaches by hand;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingTypeSelectorBinding bind(@NonNull View rootView) {
    // Set before every lookup so the error path knows which id failed.
    int id;
    // Labeled block in place of early returns: each failed lookup breaks to the throw below, and
    // only a run that finds all fourteen children returns.
    missingId: {
      // action_bar resolves through the imported R class, while the later ids use the fully
      // qualified app R; all are int ids searched for under rootView.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind happens right after its null check but before the remaining lookups, so a
      // later missing id still discards it by throwing.
      ActionBarBackButtonBinding bindingActionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Here continue_button is typed as a MaterialButton, unlike the ProgressButton under the
      // same id in the change-password binding; each binding assigns it to its own layout's type.
      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.dynamic_rule_animation;
      LottieAnimationView dynamicRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dynamicRuleAnimation == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_animation;
      LottieAnimationView localRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localRuleAnimation == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.remote_rule_animation;
      LottieAnimationView remoteRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (remoteRuleAnimation == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.rule_type_description;
      AppCompatTextView ruleTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeDescription == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scrollable_content;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.type_tab_layout;
      TabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new PortForwardingTypeSelectorBinding((ConstraintLayout) rootView, bindingActionBar,
          bottomGuideline, continueButton, dynamicRuleAnimation, leftGuideline,
          localRuleAnimation, remoteRuleAnimation, rightGuideline, ruleTypeDescription,
          scrollableContent, skipButton, topGuideline, typeTabLayout, vaultSelector);
    }
    // Example: with only skip_button absent, ten lookups succeed, id equals R.id.skip_button, and
    // the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
