/*
 * Binds a layout whose coordinator root holds an action bar, a group path, a list, two guidelines,
 * two constraint containers and a vault selector. bind looks up each child in order. The action
 * bar and group path views are each wrapped in their own nested binding, so callers reach their
 * children through those nested objects. Any missing id ends the lookup with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class SshKeyHostSelectorBinding {
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the action bar view, not the view itself.
   */
  public final ActionBar2Binding actionBar;

  public final ConstraintLayout actionBarLayout;

  public final Guideline leftGuideline;

  public final ConstraintLayout pasteSshKeyRoot;

  public final HostPathBinding pathForGroups;

  public final RecyclerView recyclerView;

  public final Guideline rightGuideline;

  /**
   * The same object as the private rootView: the root cast to CoordinatorLayout, not a looked-up
   * child.
   */
  public final CoordinatorLayout rootCoordinator;

  public final VaultSelectorView vaultSelector;

  private SshKeyHostSelectorBinding(CoordinatorLayout rootView,
      ActionBar2Binding actionBar, ConstraintLayout actionBarLayout,
      Guideline leftGuideline, ConstraintLayout pasteSshKeyRoot,
      HostPathBinding pathForGroups, RecyclerView recyclerView,
      Guideline rightGuideline, CoordinatorLayout rootCoordinator,
      VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.leftGuideline = leftGuideline;
    this.pasteSshKeyRoot = pasteSshKeyRoot;
    this.pathForGroups = pathForGroups;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.rootCoordinator = rootCoordinator;
    this.vaultSelector = vaultSelector;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added by hand when asked. A true attachToParent with a
   * null parent throws from addView.
   */
  public static SshKeyHostSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ssh_key_host_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SshKeyHostSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Only the outer view's presence is checked here. The nested bind call then handles that
      // view's own children.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws is raised before later ids in
      // this layout are checked.
      ActionBar2Binding binding_actionBar = ActionBar2Binding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.action_bar_layout;
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.paste_ssh_key_root;
      ConstraintLayout pasteSshKeyRoot = ViewBindings.findChildViewById(rootView, id);
      if (pasteSshKeyRoot == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.path_for_groups;
      View pathForGroups = ViewBindings.findChildViewById(rootView, id);
      if (pathForGroups == null) {
        break missingId;
      }
      // Follows the same nested pattern as the action bar: the path view is found here, and its
      // contents are bound by the nested binding's bind.
      HostPathBinding binding_pathForGroups = HostPathBinding.bind(pathForGroups);

      id = com.server.auditor.ssh.client.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so it can never be the missing id.
      // The cast throws ClassCastException if the root is another layout type.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = com.server.auditor.ssh.client.R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootCoordinator, and both are the
      // same instance.
      return new SshKeyHostSelectorBinding((CoordinatorLayout) rootView, binding_actionBar,
          actionBarLayout, leftGuideline, pasteSshKeyRoot, binding_pathForGroups, recyclerView,
          rightGuideline, rootCoordinator, vaultSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
