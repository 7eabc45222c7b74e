/*
 * Wraps a layout whose single required child is a ComposeView, exposing it together with the
 * ConstraintLayout root. inflate creates the layout detached, attaches it to the parent when asked
 * and calls bind. bind fails with a NullPointerException naming compose_view if that child is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SetupTalmeLioOnboardingBinding {
  private final ConstraintLayout rootView;

  public final ComposeView composeView;

  private SetupTalmeLioOnboardingBinding(ConstraintLayout rootView,
      ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SetupTalmeLioOnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A null parent is accepted only when attachToParent is false; otherwise addView throws.
    View root = inflater.inflate(R.layout.setup_team_vault_onboarding_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetupTalmeLioOnboardingBinding bind(View rootView) {
    // The lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This cast is reached only when the ComposeView was found, so a root of any other type
      // fails here with a ClassCastException.
      return new SetupTalmeLioOnboardingBinding((ConstraintLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
