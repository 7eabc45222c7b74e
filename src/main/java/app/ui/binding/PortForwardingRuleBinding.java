/*
 * Wraps the view tree of the port forwarding rule form in one object whose typed fields hold every
 * widget the form uses, so callers need no id lookups of their own. inflate builds the tree from
 * R.layout.port_forwarding_create_rule and hands it to bind; bind also accepts a tree that already
 * exists. bind looks up twenty-four ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names it, so a returned object never holds a null
 * field. The root must be a CoordinatorLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * Final, with a private constructor, so instances come only from bind or inflate, and both check
 * every view first.
 */
public final class PortForwardingRuleBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding that ActionBarBackButtonBinding.bind builds from the view with id
   * action_bar, not that view itself.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final TextInputEditText bindAddressEditText;

  @NonNull
  public final TextInputLayout bindAddressLayout;

  @NonNull
  public final ConstraintLayout descriptionImages;

  @NonNull
  public final TextInputEditText destinationAddressEditText;

  @NonNull
  public final TextInputLayout destinationAddressLayout;

  @NonNull
  public final TextInputEditText destinationPortEditText;

  @NonNull
  public final TextInputLayout destinationPortLayout;

  @NonNull
  public final LottieAnimationView dynamicRuleAnimation;

  @NonNull
  public final AppCompatTextView hostHint;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final AppCompatEditText intermediateHostEditText;

  @NonNull
  public final ConstraintLayout intermediateHostLayout;

  @NonNull
  public final TextInputLayout labelEditLayout;

  @NonNull
  public final TextInputEditText labelEditText;

  @NonNull
  public final TextInputEditText localPortEditText;

  @NonNull
  public final TextInputLayout localPortLayout;

  @NonNull
  public final LottieAnimationView localRuleAnimation;

  @NonNull
  public final LottieAnimationView remoteRuleAnimation;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final TabLayout typeTabLayout;

  @NonNull
  public final VaultSelectorView vaultSelector;

  /**
   * Only stores references; all null checks happen in bind before this runs, so every argument is
   * already non-null here.
   */
  private PortForwardingRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull TextInputEditText bindAddressEditText, @NonNull TextInputLayout bindAddressLayout,
      @NonNull ConstraintLayout descriptionImages,
      @NonNull TextInputEditText destinationAddressEditText,
      @NonNull TextInputLayout destinationAddressLayout,
      @NonNull TextInputEditText destinationPortEditText,
      @NonNull TextInputLayout destinationPortLayout,
      @NonNull LottieAnimationView dynamicRuleAnimation, @NonNull AppCompatTextView hostHint,
      @NonNull AppCompatImageView infoButton,
      @NonNull AppCompatEditText intermediateHostEditText,
      @NonNull ConstraintLayout intermediateHostLayout,
      @NonNull TextInputLayout labelEditLayout, @NonNull TextInputEditText labelEditText,
      @NonNull TextInputEditText localPortEditText, @NonNull TextInputLayout localPortLayout,
      @NonNull LottieAnimationView localRuleAnimation,
      @NonNull LottieAnimationView remoteRuleAnimation, @NonNull AppCompatImageView saveButton,
      @NonNull NestedScrollView scrollableContent, @NonNull TabLayout typeTabLayout,
      @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindAddressLayout = bindAddressLayout;
    this.descriptionImages = descriptionImages;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationAddressLayout = destinationAddressLayout;
    this.destinationPortEditText = destinationPortEditText;
    this.destinationPortLayout = destinationPortLayout;
    this.dynamicRuleAnimation = dynamicRuleAnimation;
    this.hostHint = hostHint;
    this.infoButton = infoButton;
    this.intermediateHostEditText = intermediateHostEditText;
    this.intermediateHostLayout = intermediateHostLayout;
    this.labelEditLayout = labelEditLayout;
    this.labelEditText = labelEditText;
    this.localPortEditText = localPortEditText;
    this.localPortLayout = localPortLayout;
    this.localRuleAnimation = localRuleAnimation;
    this.remoteRuleAnimation = remoteRuleAnimation;
    this.saveButton = saveButton;
    this.scrollableContent = scrollableContent;
    this.typeTabLayout = typeTabLayout;
    this.vaultSelector = vaultSelector;
  }

  /**
   * Returns the same CoordinatorLayout that was given to bind, which is the view a caller attaches
   * or returns as the form's content.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * root to parent itself when attachToParent is true; parent must then be non-null or addView
   * throws a NullPointerException. A layout without one of the required ids fails here too, since
   * the result comes from bind.
   */
  @NonNull
  public static PortForwardingRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.port_forwarding_create_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id with ViewBindings.findChildViewById, which yields null when no
   * matching view is found, and builds the binding only once all twenty-four are present.
   */
  @NonNull
  public static PortForwardingRuleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block gives one exit for every failure: any break jumps past the return to the
    // error path below, while success leaves through the return inside the block.
    missingId: {
      // The action bar is found as a plain View and turned into its own binding at once, before
      // the remaining lookups run.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bind_address_edit_text;
      TextInputEditText bindAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = R.id.bind_address_layout;
      TextInputLayout bindAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindAddressLayout == null) {
        break missingId;
      }

      id = R.id.description_images;
      ConstraintLayout descriptionImages = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImages == null) {
        break missingId;
      }

      id = R.id.destination_address_edit_text;
      TextInputEditText destinationAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressEditText == null) {
        break missingId;
      }

      id = R.id.destination_address_layout;
      TextInputLayout destinationAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressLayout == null) {
        break missingId;
      }

      id = R.id.destination_port_edit_text;
      TextInputEditText destinationPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortEditText == null) {
        break missingId;
      }

      id = R.id.destination_port_layout;
      TextInputLayout destinationPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_rule_animation;
      LottieAnimationView dynamicRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dynamicRuleAnimation == null) {
        break missingId;
      }

      // Checks stop at the first null, so if both host_hint and save_button were absent, only
      // host_hint would be named in the exception.
      id = R.id.host_hint;
      AppCompatTextView hostHint = ViewBindings.findChildViewById(rootView, id);
      if (hostHint == null) {
        break missingId;
      }

      id = R.id.info_button;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Unlike the other inputs, which pair a TextInputEditText with a TextInputLayout, this one
      // is an AppCompatEditText inside a ConstraintLayout.
      id = R.id.intermediate_host_edit_text;
      AppCompatEditText intermediateHostEditText = ViewBindings.findChildViewById(rootView, id);
      if (intermediateHostEditText == null) {
        break missingId;
      }

      id = R.id.intermediate_host_layout;
      ConstraintLayout intermediateHostLayout = ViewBindings.findChildViewById(rootView, id);
      if (intermediateHostLayout == null) {
        break missingId;
      }

      id = R.id.label_edit_layout;
      TextInputLayout labelEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelEditLayout == null) {
        break missingId;
      }

      id = R.id.label_edit_text;
      TextInputEditText labelEditText = ViewBindings.findChildViewById(rootView, id);
      if (labelEditText == null) {
        break missingId;
      }

      id = R.id.local_port_edit_text;
      TextInputEditText localPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (localPortEditText == null) {
        break missingId;
      }

      id = R.id.local_port_layout;
      TextInputLayout localPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (localPortLayout == null) {
        break missingId;
      }

      id = R.id.local_rule_animation;
      LottieAnimationView localRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localRuleAnimation == null) {
        break missingId;
      }

      id = R.id.remote_rule_animation;
      LottieAnimationView remoteRuleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (remoteRuleAnimation == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the others, and must match the name used in the
      // layout exactly.
      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.type_tab_layout;
      TabLayout typeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTabLayout == null) {
        break missingId;
      }

      id = R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // root passed to bind is not a CoordinatorLayout.
      return new PortForwardingRuleBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, bindAddressEditText, bindAddressLayout, descriptionImages,
          destinationAddressEditText, destinationAddressLayout, destinationPortEditText,
          destinationPortLayout, dynamicRuleAnimation, hostHint, infoButton,
          intermediateHostEditText, intermediateHostLayout, labelEditLayout, labelEditText,
          localPortEditText, localPortLayout, localRuleAnimation, remoteRuleAnimation, saveButton,
          scrollableContent, typeTabLayout, vaultSelector);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // getResourceName gives it in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
