/*
 * Inflates or wraps the terminal screen, exposing two text views, a TerminalScrollerView and a
 * TerminalView under a ConstraintLayout root. inflate creates the layout detached, adds it to
 * parent when asked, and calls bind. bind requires all four children and throws for the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valmenex.terminal.view.TerminalScrollerView;
import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;

public final class TerminalFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyTerminalView;

  @NonNull
  public final TextView moshNetworkBanner;

  @NonNull
  public final TerminalScrollerView terminalScroller;

  @NonNull
  public final TerminalView terminalView;

  private TerminalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyTerminalView, @NonNull TextView moshNetworkBanner,
      @NonNull TerminalScrollerView terminalScroller, @NonNull TerminalView terminalView) {
    this.rootView = rootView;
    this.emptyTerminalView = emptyTerminalView;
    this.moshNetworkBanner = moshNetworkBanner;
    this.terminalScroller = terminalScroller;
    this.terminalView = terminalView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TerminalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.terminal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, and the first null breaks out with id naming that child.
      id = R.id.emptyTerminalView;
      TextView emptyTerminalView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTerminalView == null) {
        break missingId;
      }

      id = R.id.mosh_network_banner;
      TextView moshNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (moshNetworkBanner == null) {
        break missingId;
      }

      id = R.id.terminalScroller;
      TerminalScrollerView terminalScroller = ViewBindings.findChildViewById(rootView, id);
      if (terminalScroller == null) {
        break missingId;
      }

      // For example, if only terminalView is missing, the three earlier checks pass and id ends as
      // R.id.terminalView for the message.
      id = R.id.terminalView;
      TerminalView terminalView = ViewBindings.findChildViewById(rootView, id);
      if (terminalView == null) {
        break missingId;
      }

      // The terminal widgets are stored as found; bind attaches no listeners or state to them.
      return new TerminalFragmentBinding((ConstraintLayout) rootView, emptyTerminalView,
          moshNetworkBanner, terminalScroller, terminalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
