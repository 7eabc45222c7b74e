/*
 * Provides typed fields for the port_forwarding_dynamic_intermediate_host layout, whose root is a
 * CoordinatorLayout. One child, the action bar, is wrapped in its own nested binding rather than
 * held as a view. inflate creates the tree and passes it to bind. bind looks up seven ids in
 * order, binds the nested action bar as soon as its view is found, and either builds the holder or
 * throws naming the first id that produced no view.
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

public final class PortForwardingIntermediateHostBinding {
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the action_bar child, not the child view itself.
   */
  public final ActionBarBackButtonBinding actionBar;

  public final ConstraintLayout actionBarLayout;

  public final AppCompatTextView localRuleDescription;

  public final AppCompatTextView localRuleSubtitle;

  public final AppCompatImageView ruleTypeAnimation;

  public final NestedScrollView scrollView;

  public final MaterialButton selectHostButton;

  private PortForwardingIntermediateHostBinding(CoordinatorLayout rootView,
      ActionBarBackButtonBinding actionBar,
      ConstraintLayout actionBarLayout,
      AppCompatTextView localRuleDescription,
      AppCompatTextView localRuleSubtitle,
      AppCompatImageView ruleTypeAnimation,
      NestedScrollView scrollView,
      MaterialButton selectHostButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
    this.selectHostButton = selectHostButton;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PortForwardingIntermediateHostBinding inflate(
          LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Written fully qualified because the unqualified name R in this file is the imported
    // com.amazonaws.services.s3.R.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_dynamic_intermediate_host,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortForwardingIntermediateHostBinding bind(View rootView) {
    int id;
    missingId: {
      // This id is read through the imported com.amazonaws.services.s3.R. Only its integer value
      // reaches findChildViewById, so it must equal the id on the action bar in this layout.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. If it throws, that exception
      // leaves this method, and the later views are never looked up.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      // From here on each id is qualified with the app's R package, unlike action_bar above.
      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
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

      id = com.server.auditor.ssh.client.R.id.select_host_button;
      MaterialButton selectHostButton = ViewBindings.findChildViewById(rootView, id);
      if (selectHostButton == null) {
        break missingId;
      }

      // Requires the layout root to be a CoordinatorLayout; another ViewGroup root would pass the
      // lookups and then raise a ClassCastException on this cast.
      return new PortForwardingIntermediateHostBinding((CoordinatorLayout) rootView, binding_actionBar, actionBarLayout, localRuleDescription,localRuleSubtitle, ruleTypeAnimation, scrollView, selectHostButton);
    }
    // Reached only by a break. id then holds the first id that found no view, whose resource name
    // is put into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
