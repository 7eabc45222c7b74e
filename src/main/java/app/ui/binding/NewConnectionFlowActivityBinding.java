/*
 * Wraps a layout whose only bound view is its root FrameLayout, so the binding exposes no children
 * and bind performs no lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.server.auditor.ssh.client.R;

public final class NewConnectionFlowActivityBinding {
  private final FrameLayout rootView;

  private NewConnectionFlowActivityBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is never attached and no parent supplies its layout
   * parameters.
   */
  public static NewConnectionFlowActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewConnectionFlowActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_connection_flow_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewConnectionFlowActivityBinding bind(View rootView) {
    // With no child lookups that could fail, a null root is the only input checked; a root that is
    // not a FrameLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewConnectionFlowActivityBinding((FrameLayout) rootView);
  }
}
