/*
 * Binds the two required children of R.layout.header, a text view and a TeamOnlineWidget, to final
 * fields. inflate creates the tree and passes its root to bind. bind finds header_text and then
 * team_online_widget, and throws with the resource name of the first one that is absent. getRoot
 * hands back the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

public final class HeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final TeamOnlineWidget teamOnlineWidget;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView headerText,
      @NonNull TeamOnlineWidget teamOnlineWidget) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.teamOnlineWidget = teamOnlineWidget;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the header root; parent only supplies
    // layout params. Adding the root below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // id always holds the lookup in progress, so a break reports that id. If both views are
    // missing, header_text is named, because it is searched first.
    missingId: {
      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.team_online_widget;
      TeamOnlineWidget teamOnlineWidget = (TeamOnlineWidget) ViewBindings.findChildViewById(rootView, id);
      if (teamOnlineWidget == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new HeaderBinding((ConstraintLayout) rootView, headerText, teamOnlineWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
