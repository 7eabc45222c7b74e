/*
 * Gives typed access to the views of the remote destination host screen for port forwarding,
 * including a nested binding for the included back-button action bar. inflate builds the layout
 * detached from the parent, adds it when asked and passes the root to bind. bind looks up eleven
 * children in declaration order and wraps the action bar view in its own binding as soon as it is
 * found. It stops at the first absent id with a NullPointerException naming it, and casts the root
 * to CoordinatorLayout only after all lookups succeed.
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

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PortForwardingRemoteDestinationHostBinding {
  private final CoordinatorLayout rootView;

  /**
   * A binding object rather than a plain view, so the action bar's own children are reached
   * through it.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final ConstraintLayout actionBarLayout;

  public final MaterialButton continueButton;

  public final TextInputEditText destinationAddressEditText;

  public final TextInputLayout destinationAddressLayout;

  public final TextInputEditText destinationPortEditText;

  public final TextInputLayout destinationPortLayout;

  public final AppCompatTextView localRuleDescription;

  public final AppCompatTextView localRuleSubtitle;

  public final AppCompatImageView ruleTypeAnimation;

  public final NestedScrollView scrollView;

  private PortForwardingRemoteDestinationHostBinding(CoordinatorLayout rootView,
      ActionBarBackButtonBinding actionBar,
      ConstraintLayout actionBarLayout, MaterialButton continueButton,
      TextInputEditText destinationAddressEditText,
      TextInputLayout destinationAddressLayout,
      TextInputEditText destinationPortEditText,
      TextInputLayout destinationPortLayout,
      AppCompatTextView localRuleDescription,
      AppCompatTextView localRuleSubtitle, AppCompatImageView ruleTypeAnimation,
      NestedScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.continueButton = continueButton;
    this.destinationAddressEditText = destinationAddressEditText;
    this.destinationAddressLayout = destinationAddressLayout;
    this.destinationPortEditText = destinationPortEditText;
    this.destinationPortLayout = destinationPortLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PortForwardingRemoteDestinationHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, not parent.
    // parent may be null only when attachToParent is false; otherwise addView throws.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_remote_destination_host,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called by inflate and usable directly on a view inflated elsewhere. Each lookup searches the
   * root's descendants, so a view may sit at any depth below the root but is never the root
   * itself.
   */
  public static PortForwardingRemoteDestinationHostBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested bind call below.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before any later id is checked, so an exception from the nested binding comes ahead
      // of a missing view further down the list.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.destination_address_edit_text;
      TextInputEditText destinationAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.destination_address_layout;
      TextInputLayout destinationAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.destination_port_edit_text;
      TextInputEditText destinationPortEditText = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortEditText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.destination_port_layout;
      TextInputLayout destinationPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationPortLayout == null) {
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

      // The cast to CoordinatorLayout is deferred to this point, so a root of another type fails
      // with a ClassCastException only when every child was found.
      return new PortForwardingRemoteDestinationHostBinding((CoordinatorLayout) rootView,
          binding_actionBar, actionBarLayout, continueButton, destinationAddressEditText,
          destinationAddressLayout, destinationPortEditText, destinationPortLayout,
          localRuleDescription, localRuleSubtitle, ruleTypeAnimation, scrollView);
    }
    // id holds the value set just before the failing lookup. For example, if
    // destination_port_layout is missing, the six earlier checks passed and the message names it
    // by its package:id/destination_port_layout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
