/*
 * Holds typed references to the views of the hosts actions popup layout so callers can reach them
 * without doing their own id lookups. A caller either passes an already-inflated view to bind, or
 * calls inflate, which inflates the layout and then hands it to bind. bind looks up fifteen
 * required children by id in a fixed order. It runs the private constructor only when all of them
 * are found, so every public field of a returned object is non-null. The first missing child ends
 * in a NullPointerException naming its id, and a root that is not a CoordinatorLayout fails a cast
 * partway through.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

/**
 * Instances are immutable: each field is final and set once by the private constructor, which is
 * reached only through bind.
 */
public final class HostsActionsPopupBinding {
  /**
   * The popup's outermost view, returned by getRoot; bind passes in the very object it was given,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three add actions and quick import each come as a container, an icon and a text view, and
   * each of these is bound by its own id rather than found through its container.
   */
  @NonNull
  public final LinearLayoutCompat addGroupAction;

  @NonNull
  public final AppCompatImageView addGroupIcon;

  @NonNull
  public final AppCompatTextView addGroupText;

  @NonNull
  public final LinearLayoutCompat addLocalHostAction;

  @NonNull
  public final AppCompatImageView addLocalHostIcon;

  @NonNull
  public final AppCompatTextView addLocalHostText;

  @NonNull
  public final LinearLayoutCompat addRemoteHostAction;

  @NonNull
  public final AppCompatImageView addRemoteHostIcon;

  @NonNull
  public final AppCompatTextView addRemoteHostText;

  @NonNull
  public final AppCompatTextView addToHostsTitle;

  @NonNull
  public final LinearLayoutCompat hostsActionsVerticalLayout;

  /**
   * Same object as rootView, exposed publicly under this name; bind sets both from the one root
   * view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final BottomSheetDragHandleView hostsDragHandleView;

  @NonNull
  public final LinearLayoutCompat quickImportAction;

  @NonNull
  public final AppCompatImageView quickImportIcon;

  @NonNull
  public final AppCompatTextView quickImportText;

  /**
   * Private, so the only way in is through bind, whose null checks back every NonNull annotation
   * here.
   */
  private HostsActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat addGroupAction, @NonNull AppCompatImageView addGroupIcon,
      @NonNull AppCompatTextView addGroupText, @NonNull LinearLayoutCompat addLocalHostAction,
      @NonNull AppCompatImageView addLocalHostIcon, @NonNull AppCompatTextView addLocalHostText,
      @NonNull LinearLayoutCompat addRemoteHostAction,
      @NonNull AppCompatImageView addRemoteHostIcon, @NonNull AppCompatTextView addRemoteHostText,
      @NonNull AppCompatTextView addToHostsTitle,
      @NonNull LinearLayoutCompat hostsActionsVerticalLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull BottomSheetDragHandleView hostsDragHandleView,
      @NonNull LinearLayoutCompat quickImportAction, @NonNull AppCompatImageView quickImportIcon,
      @NonNull AppCompatTextView quickImportText) {
    this.rootView = rootView;
    this.addGroupAction = addGroupAction;
    this.addGroupIcon = addGroupIcon;
    this.addGroupText = addGroupText;
    this.addLocalHostAction = addLocalHostAction;
    this.addLocalHostIcon = addLocalHostIcon;
    this.addLocalHostText = addLocalHostText;
    this.addRemoteHostAction = addRemoteHostAction;
    this.addRemoteHostIcon = addRemoteHostIcon;
    this.addRemoteHostText = addRemoteHostText;
    this.addToHostsTitle = addToHostsTitle;
    this.hostsActionsVerticalLayout = hostsActionsVerticalLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.hostsDragHandleView = hostsDragHandleView;
    this.quickImportAction = quickImportAction;
    this.quickImportIcon = quickImportIcon;
    this.quickImportText = quickImportText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that was handed to bind, the same object, so changes made to it show in the
    // live view tree.
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly;
   * with a null parent and false, the root is inflated without layout params from any parent.
   */
  @NonNull
  public static HostsActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater only uses parent to
    // build the root's layout params and returns the layout root itself rather than parent;
    // attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.hosts_actions_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so an inflated layout lacking a required id fails the same way as a view
    // supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static HostsActionsPopupBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Labeled block used as an early exit: any break skips the constructor call and falls through
    // to the exception below.
    missingId: {
      // Lookups run in this order and only the first absent id is reported; if both add_group_icon
      // and quick_import_text were missing, the message would name add_group_icon only.
      id = R.id.add_group_action;
      // findChildViewById searches beneath the root, so a view deep inside nested containers is
      // found by its id alone.
      LinearLayoutCompat addGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (addGroupAction == null) {
        break missingId;
      }

      id = R.id.add_group_icon;
      AppCompatImageView addGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (addGroupIcon == null) {
        break missingId;
      }

      id = R.id.add_group_text;
      AppCompatTextView addGroupText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupText == null) {
        break missingId;
      }

      id = R.id.add_local_host_action;
      LinearLayoutCompat addLocalHostAction = ViewBindings.findChildViewById(rootView, id);
      if (addLocalHostAction == null) {
        break missingId;
      }

      id = R.id.add_local_host_icon;
      AppCompatImageView addLocalHostIcon = ViewBindings.findChildViewById(rootView, id);
      if (addLocalHostIcon == null) {
        break missingId;
      }

      id = R.id.add_local_host_text;
      AppCompatTextView addLocalHostText = ViewBindings.findChildViewById(rootView, id);
      if (addLocalHostText == null) {
        break missingId;
      }

      id = R.id.add_remote_host_action;
      LinearLayoutCompat addRemoteHostAction = ViewBindings.findChildViewById(rootView, id);
      if (addRemoteHostAction == null) {
        break missingId;
      }

      id = R.id.add_remote_host_icon;
      AppCompatImageView addRemoteHostIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRemoteHostIcon == null) {
        break missingId;
      }

      id = R.id.add_remote_host_text;
      AppCompatTextView addRemoteHostText = ViewBindings.findChildViewById(rootView, id);
      if (addRemoteHostText == null) {
        break missingId;
      }

      id = R.id.add_to_hosts_title;
      AppCompatTextView addToHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addToHostsTitle == null) {
        break missingId;
      }

      id = R.id.hosts_actions_vertical_layout;
      LinearLayoutCompat hostsActionsVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostsActionsVerticalLayout == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast here, before the drag handle lookup, so a
      // root of another type throws ClassCastException rather than the NullPointerException below,
      // unless an earlier lookup already failed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.hosts_drag_handle_view;
      BottomSheetDragHandleView hostsDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (hostsDragHandleView == null) {
        break missingId;
      }

      id = R.id.quick_import_action;
      LinearLayoutCompat quickImportAction = ViewBindings.findChildViewById(rootView, id);
      if (quickImportAction == null) {
        break missingId;
      }

      id = R.id.quick_import_icon;
      AppCompatImageView quickImportIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickImportIcon == null) {
        break missingId;
      }

      id = R.id.quick_import_text;
      AppCompatTextView quickImportText = ViewBindings.findChildViewById(rootView, id);
      if (quickImportText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new HostsActionsPopupBinding((CoordinatorLayout) rootView, addGroupAction, addGroupIcon,
          addGroupText, addLocalHostAction, addLocalHostIcon, addLocalHostText, addRemoteHostAction,
          addRemoteHostIcon, addRemoteHostText, addToHostsTitle, hostsActionsVerticalLayout,
          coordinatorLayout, hostsDragHandleView, quickImportAction, quickImportIcon, quickImportText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose as a NullPointerException that names the absent id, so the failure points
    // at the layout instead of at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
