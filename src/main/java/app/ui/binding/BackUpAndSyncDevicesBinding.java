/*
 * Wraps the back-up-and-sync devices screen so callers get typed references to its action bar,
 * devices list and app bar. inflate builds the view tree and passes it to bind. bind finds each
 * required child in order, then either returns a holder of final references or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.appbar.AppBarLayout;

public final class BackUpAndSyncDevicesBinding {
  private final CoordinatorLayout rootView;

  public final ActionBarBackButtonBinding actionBar;

  public final RecyclerView activeDevicesList;

  public final AppBarLayout appBarLayout;

  /**
   * The same object as rootView; bind fills both from one cast of the root.
   */
  public final CoordinatorLayout coordinatorLayout;

  private BackUpAndSyncDevicesBinding(CoordinatorLayout rootView,
      ActionBarBackButtonBinding actionBar, RecyclerView activeDevicesList,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.activeDevicesList = activeDevicesList;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static BackUpAndSyncDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; addView below attaches it only on
    // request, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.back_up_and_sync_devices_screen,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BackUpAndSyncDevicesBinding bind(View rootView) {
    int id;
    // id is set before each search, so a break leaves the id of the first missing view; e.g. with
    // action_bar found but active_devices_list absent, the error names active_devices_list.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.active_devices_list;
      RecyclerView activeDevicesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (activeDevicesList == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-id error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new BackUpAndSyncDevicesBinding((CoordinatorLayout) rootView, binding_actionBar,
          activeDevicesList, appBarLayout, coordinatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
