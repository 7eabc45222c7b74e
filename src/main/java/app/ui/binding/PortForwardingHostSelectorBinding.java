/*
 * Builds a typed holder for the host selector layout. inflate creates the view tree and hands its
 * root to bind, which finds seven views by ID: the action bar, a container list, two guidelines, a
 * path row, a list and a vault selector. The action bar and path row are bound again through
 * ActionBarBackButtonBinding.bind and HostPathBinding.bind, so their own children must also be
 * present. Any missing view ends in a NullPointerException naming its ID, so callers never receive
 * a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class PortForwardingHostSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final ConstraintLayout containersList;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final HostPathBinding pathForGroups;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final VaultSelectorView vaultSelector;

  private PortForwardingHostSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull ConstraintLayout containersList,
      @NonNull Guideline leftGuideline, @NonNull HostPathBinding pathForGroups,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuideline,
      @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.containersList = containersList;
    this.leftGuideline = leftGuideline;
    this.pathForGroups = pathForGroups;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.vaultSelector = vaultSelector;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingHostSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than parent, which
    // is what bind needs; parent, when given, still supplies the root's layout parameters.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_host_selector, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingHostSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID before its lookup, so a break leaves id naming exactly the view
      // that was missing.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar's own children are checked here, before the rest of this layout; a missing
      // child there throws from ActionBarBackButtonBinding.bind with that child's ID.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.containers_list;
      ConstraintLayout containersList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.containers_list);
      if (containersList == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.left_guideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.left_guideline);
      if (leftGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.path_for_groups;
      View pathForGroups = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.path_for_groups);
      if (pathForGroups == null) {
        break missingId;
      }
      // The path row is checked the same way, by HostPathBinding.bind.
      HostPathBinding binding_pathForGroups = HostPathBinding.bind(pathForGroups);

      id = com.server.auditor.ssh.client.R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.right_guideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.right_guideline);
      if (rightGuideline == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.vault_selector;
      VaultSelectorView vaultSelector = (VaultSelectorView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.vault_selector);
      if (vaultSelector == null) {
        break missingId;
      }

      // The root cast means bind accepts only a ConstraintLayout root.
      return new PortForwardingHostSelectorBinding((ConstraintLayout) rootView, binding_actionBar,
          containersList, leftGuideline, binding_pathForGroups, recyclerView, rightGuideline,
          vaultSelector);
    }
    // Reached only through a break. For example, if only the vault selector is absent, id still
    // holds its ID and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
