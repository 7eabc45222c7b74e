/*
 * Binds a port forwarding screen whose root is a CoordinatorLayout. inflate builds the tree from
 * port_forwarding_remote_host and passes it to bind, which looks up seven children by id. The
 * action bar child is wrapped in an ActionBarBackButtonBinding, and the other six are stored as
 * typed views. If any lookup returns null, bind throws, so a returned instance has no null fields.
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

public final class PortForwardingRemoteHostBinding {
  /**
   * Root of the bound tree, returned by getRoot.
   */
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the action bar child, rather than the raw view.
   */
  public final ActionBarBackButtonBinding actionBar;

  /**
   * Holds the view found under action_bar_layout, cast to ConstraintLayout.
   */
  public final ConstraintLayout ruleLayout;

  public final AppCompatTextView localRuleDescription;

  public final AppCompatTextView localRuleSubtitle;

  public final AppCompatImageView ruleTypeAnimation;

  public final NestedScrollView scrollView;

  public final MaterialButton selectHostButton;

  private PortForwardingRemoteHostBinding(CoordinatorLayout rootView,
      ActionBarBackButtonBinding actionBar, ConstraintLayout ruleLayout,
      AppCompatTextView localRuleDescription,
      AppCompatTextView localRuleSubtitle, AppCompatImageView ruleTypeAnimation,
      NestedScrollView scrollView, MaterialButton selectHostButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ruleLayout = ruleLayout;
    this.localRuleDescription = localRuleDescription;
    this.localRuleSubtitle = localRuleSubtitle;
    this.ruleTypeAnimation = ruleTypeAnimation;
    this.scrollView = scrollView;
    this.selectHostButton = selectHostButton;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, then adds the root to parent only when attachToParent is
   * true. In that case parent must be non-null.
   */
  public static PortForwardingRemoteHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_remote_host,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortForwardingRemoteHostBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id at the lookup that failed, and execution resumes after the block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Only the nested binding is stored; the raw action bar view is not kept in a field.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout ruleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_description;
      AppCompatTextView localRuleDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (localRuleDescription == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.local_rule_subtitle;
      AppCompatTextView localRuleSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (localRuleSubtitle == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.rule_type_animation;
      // The cast requires an AppCompatImageView under this id; a different view type throws
      // ClassCastException, not the missing-view error.
      AppCompatImageView ruleTypeAnimation = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeAnimation == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.select_host_button;
      MaterialButton selectHostButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectHostButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. rootView must be a CoordinatorLayout for this
      // cast.
      return new PortForwardingRemoteHostBinding((CoordinatorLayout) rootView, binding_actionBar,
          ruleLayout, localRuleDescription, localRuleSubtitle, ruleTypeAnimation, scrollView,
          selectHostButton);
    }
    // Converts the failing id to its full resource name for the message. For example, a missing
    // select_host_button is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
