/*
 * Wraps a layout whose ConstraintLayout root holds a media3 PlayerView, which bind finds once and
 * exposes as a final field. If the player view is absent, bind throws a NullPointerException with
 * its resource name instead of returning a binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class PlayerViewBinding {
  private final ConstraintLayout rootView;

  public final PlayerView playerView;

  private PlayerViewBinding(ConstraintLayout rootView, PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  public static PlayerViewBinding bind(View rootView) {
    int id;
    // A missing view breaks out with its id for the error below.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PlayerViewBinding((ConstraintLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
