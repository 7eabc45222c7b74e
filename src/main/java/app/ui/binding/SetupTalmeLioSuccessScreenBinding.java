/*
 * Wraps a view tree whose only bound child is a ComposeView inside a ConstraintLayout root.
 * inflate builds the tree from setup_team_vault_success_screen and passes it to bind, which looks
 * up compose_view and throws a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SetupTalmeLioSuccessScreenBinding {
  private final ConstraintLayout rootView;

  public final ComposeView composeView;

  private SetupTalmeLioSuccessScreenBinding(ConstraintLayout rootView,
      ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, then adds the root manually only when attachToParent is
   * true. In that case parent must be non-null.
   */
  public static SetupTalmeLioSuccessScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_team_vault_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetupTalmeLioSuccessScreenBinding bind(View rootView) {
    // Looks up the required child view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SetupTalmeLioSuccessScreenBinding((ConstraintLayout) rootView, composeView);
    }
    // Only reached by the break above, so id always equals R.id.compose_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
