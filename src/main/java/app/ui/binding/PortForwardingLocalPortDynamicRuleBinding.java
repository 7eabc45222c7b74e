/*
 * Wraps the port_forwarding_local_port_dynamic_rule layout, whose root is a CoordinatorLayout, and
 * exposes its bind-address and local-port inputs, description texts, animation image, continue
 * button and scroll container as typed fields. inflate creates the tree without attaching it and
 * defers to bind. bind looks up eleven children in order and throws a NullPointerException naming
 * the first id it cannot find. The action bar child is wrapped in a nested
 * ActionBarBackButtonBinding. In this file the simple name R refers to the class under
 * com.amazonaws.services.s3, so app resources are spelled with the full
 * com.server.auditor.ssh.client.R path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and set once by the private constructor, after bind has found every child.
 */
public final class PortForwardingLocalPortDynamicRuleBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding: bind passes the action_bar child to ActionBarBackButtonBinding.bind
   * and stores the result. actionBarLayout is a separate child found under its own id.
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
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText localPortEditText;

  @NonNull
  public final TextInputLayout localPortLayout;

  @NonNull
  public final AppCompatTextView localRuleDescription;

  @NonNull
  public final AppCompatTextView localRuleSubtitle;

  @NonNull
  public final AppCompatImageView ruleTypeAnimation;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so bind is the only way to obtain an instance; arguments arrive already checked for
   * null.
   */
  private PortForwardingLocalPortDynamicRuleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull ConstraintLayout actionBarLayout,
      @NonNull TextInputEditText bindAddressEditText, @NonNull TextInputLayout bindAddressLayout,
      @NonNull MaterialButton continueButton, @NonNull TextInputEditText localPortEditText,
      @NonNull TextInputLayout localPortLayout, @NonNull AppCompatTextView localRuleDescription,
      @NonNull AppCompatTextView localRuleSubtitle, @NonNull AppCompatImageView ruleTypeAnimation,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindAddressLayout = bindAddressLayout;
    this.continueButton = continueButton;
    this.localPortEditText = localPortEditText;
    this.localPortLayout = localPortLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always choose parent and attachToParent
   * explicitly. parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PortForwardingLocalPortDynamicRuleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.port_forwarding_local_port_dynamic_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout holding all eleven ids among its descendants. Otherwise
   * bind throws, either NullPointerException for a missing id or ClassCastException at
   * construction.
   */
  @NonNull
  public static PortForwardingLocalPortDynamicRuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // action_bar is the only id taken through the imported R. Every later id uses the fully
      // qualified app R, so changing the import affects only this lookup.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built right after the null check, so ActionBarBackButtonBinding.bind always gets the found
      // view. Any failure inside it surfaces before the remaining ten lookups run.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bind_address_edit_text;
      TextInputEditText bindAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (bindAddressEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bind_address_layout;
      TextInputLayout bindAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindAddressLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_port_edit_text;
      TextInputEditText localPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (localPortEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_port_layout;
      TextInputLayout localPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (localPortLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_description;
      AppCompatTextView localRuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (localRuleDescription == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.rule_type_animation;
      AppCompatImageView ruleTypeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups, so a wrong root type is reported only when
      // every child exists.
      return new PortForwardingLocalPortDynamicRuleBinding((CoordinatorLayout) rootView,
          binding_actionBar, actionBarLayout, bindAddressEditText, bindAddressLayout, continueButton,
          localPortEditText, localPortLayout, localRuleDescription, localRuleSubtitle,
          ruleTypeAnimation, scrollView);
    }
    // id still holds the failed lookup; for example, a missing scroll_view produces a message
    // ending in ":id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
