/*
 * Wraps the ssh_terminal layout, whose root is a TerminalDrawerLayout. bind finds the included
 * main content and wraps it in a TerminalKeyboardPanelBinding, then finds the side panel frame and
 * navigation view. The drawerLayout field is not looked up by id; it is the root itself, so
 * drawerLayout and getRoot() return the same object. A missing child ends in a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.TerminalDrawerLayout;

public final class SshTerminalBinding {
  @NonNull
  private final TerminalDrawerLayout rootView;

  /**
   * A nested binding: bind passes the ssh_terminal_main_content_include child to
   * TerminalKeyboardPanelBinding.bind and stores the result.
   */
  @NonNull
  public final TerminalKeyboardPanelBinding sshTerminalMainContentInclude;

  /**
   * Always the same instance as rootView, since bind fills it by casting the root instead of
   * searching for an id.
   */
  @NonNull
  public final TerminalDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout terminalSidePanelFrame;

  @NonNull
  public final NavigationView terminalSidePanelNavigationView;

  private SshTerminalBinding(@NonNull TerminalDrawerLayout rootView,
      @NonNull TerminalKeyboardPanelBinding sshTerminalMainContentInclude,
      @NonNull TerminalDrawerLayout drawerLayout,
      @NonNull FrameLayout terminalSidePanelFrame,
      @NonNull NavigationView terminalSidePanelNavigationView) {
    this.rootView = rootView;
    this.sshTerminalMainContentInclude = sshTerminalMainContentInclude;
    this.drawerLayout = drawerLayout;
    this.terminalSidePanelFrame = terminalSidePanelFrame;
    this.terminalSidePanelNavigationView = terminalSidePanelNavigationView;
  }

  @NonNull
  public TerminalDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards a null parent with no attachment, so the caller must place getRoot() in a container.
   */
  @NonNull
  public static SshTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SshTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ssh_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a TerminalDrawerLayout with three required descendants. The include is
   * checked first, so its absence is reported before the side panel ids.
   */
  @NonNull
  public static SshTerminalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ssh_terminal_main_content_include;
      View sshTerminalMainContentInclude = ViewBindings.findChildViewById(rootView, id);
      if (sshTerminalMainContentInclude == null) {
        break missingId;
      }
      TerminalKeyboardPanelBinding binding_sshTerminalMainContentInclude = TerminalKeyboardPanelBinding.bind(sshTerminalMainContentInclude);

      // No lookup happens here and id is not reassigned, so this step cannot reach the error path.
      // A root of another type throws ClassCastException here, before the two side panel lookups
      // run.
      TerminalDrawerLayout drawerLayout = (TerminalDrawerLayout) rootView;

      id = R.id.terminal_side_panel_frame;
      FrameLayout terminalSidePanelFrame = ViewBindings.findChildViewById(rootView, id);
      if (terminalSidePanelFrame == null) {
        break missingId;
      }

      id = R.id.terminal_side_panel_navigation_view;
      NavigationView terminalSidePanelNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (terminalSidePanelNavigationView == null) {
        break missingId;
      }

      return new SshTerminalBinding((TerminalDrawerLayout) rootView,
          binding_sshTerminalMainContentInclude, drawerLayout, terminalSidePanelFrame,
          terminalSidePanelNavigationView);
    }
    // id holds the last failed lookup; a missing navigation view yields a message ending in
    // ":id/terminal_side_panel_navigation_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
