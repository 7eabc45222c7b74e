/*
 * Binds the remote port-forwarding rule screen: a CoordinatorLayout root holding an included
 * action bar, address and port input fields with their layouts, two text labels, an image, a
 * continue button and a scroll view. inflate creates the tree and passes the root to bind, which
 * checks each child in turn and throws a NullPointerException naming the first one that is absent.
 * The included action bar is not kept as a plain view. It is wrapped by
 * ActionBarBackButtonBinding.bind before any other child here is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class PortForwardingRemoteRuleBinding {
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the included action-bar view rather than the view itself; callers
   * reach the action bar's children through it.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final ConstraintLayout contentLayout;

  public final TextInputEditText bindAddressEditText;

  public final TextInputLayout bindingAddressLayout;

  public final MaterialButton continueButton;

  public final TextInputEditText portNumberEditText;

  public final TextInputLayout portNumberLayout;

  public final AppCompatTextView remoteRuleDataDescription;

  public final AppCompatTextView remoteRuleDataSubtitle;

  public final AppCompatImageView ruleTypeAnimation;

  public final NestedScrollView scrollView;

  private PortForwardingRemoteRuleBinding(CoordinatorLayout rootView,
      ActionBarBackButtonBinding actionBar, ConstraintLayout contentLayout,
      TextInputEditText bindAddressEditText, TextInputLayout bindingAddressLayout,
      MaterialButton continueButton, TextInputEditText portNumberEditText,
      TextInputLayout portNumberLayout, AppCompatTextView remoteRuleDataDescription,
      AppCompatTextView remoteRuleDataSubtitle, AppCompatImageView ruleTypeAnimation,
      NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.bindAddressEditText = bindAddressEditText;
    this.bindingAddressLayout = bindingAddressLayout;
    this.continueButton = continueButton;
    this.portNumberEditText = portNumberEditText;
    this.portNumberLayout = portNumberLayout;
    this.remoteRuleDataDescription = remoteRuleDataDescription;
    this.remoteRuleDataSubtitle = remoteRuleDataSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  public CoordinatorLayout getRootView() {
    return rootView;
  }

  public static PortForwardingRemoteRuleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout parameters and attaches by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.port_forwarding_data_remote_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortForwardingRemoteRuleBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      // Unlike the later lookups, a null action bar does not break out. Control skips the if body
      // and falls out of the block with id still set to the action bar's id, which the error path
      // then reports.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar != null) {
        // Runs before the remaining lookups, so anything this call throws stops the method before
        // the other children are checked.
        ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);
        id = R.id.action_bar_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = R.id.bind_address_edit_text;
        TextInputEditText bindAddressEditText = ViewBindings.findChildViewById(rootView, id);
        if (bindAddressEditText == null) {
          break missingId;
        }

        id = R.id.binding_address_layout;
        TextInputLayout bindingAddressLayout = ViewBindings.findChildViewById(rootView, id);
        if (bindingAddressLayout == null) {
          break missingId;
        }

        id = R.id.continue_button;
        MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
          break missingId;
        }

        id = R.id.port_number_edit_text;
        TextInputEditText portNumberEditText = ViewBindings.findChildViewById(rootView, id);
        if (portNumberEditText == null) {
          break missingId;
        }

        id = R.id.port_number_layout;
        TextInputLayout portNumberLayout = ViewBindings.findChildViewById(rootView, id);
        if (portNumberLayout == null) {
          break missingId;
        }

        id = R.id.remote_rule_data_description;
        AppCompatTextView remoteRuleDataDescription = ViewBindings.findChildViewById(rootView, id);
        if (remoteRuleDataDescription == null) {
          break missingId;
        }

        id = R.id.remote_rule_data_subtitle;
        AppCompatTextView remoteRuleDataSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (remoteRuleDataSubtitle == null) {
          break missingId;
        }

        id = R.id.rule_type_animation;
        AppCompatImageView ruleTypeAnimation = ViewBindings.findChildViewById(rootView, id);
        if (ruleTypeAnimation == null) {
          break missingId;
        }

        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        // Reached only when every lookup above found its view. The cast requires a
        // CoordinatorLayout root and throws ClassCastException otherwise.
        return new PortForwardingRemoteRuleBinding((CoordinatorLayout) rootView, binding_actionBar,
            contentLayout, bindAddressEditText, bindingAddressLayout, continueButton, portNumberEditText,
            portNumberLayout, remoteRuleDataDescription, remoteRuleDataSubtitle, ruleTypeAnimation,
            scrollView);
      }
    }
    // Reached for any missing required child, including the action bar, with id naming the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
