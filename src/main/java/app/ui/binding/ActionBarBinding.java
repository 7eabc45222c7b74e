/*
 * Wraps an inflated action bar layout in an object holding typed references to its back button,
 * back arrow button and title text. The static bind method is the only way to build one. It looks
 * up each child by id in a fixed order, then either returns the filled binding or throws when a
 * view is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ToolbarImageButtonWithOvalRipple;

public final class ActionBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ToolbarImageButtonWithOvalRipple backButtonArrow;

  @NonNull
  public final AppCompatTextView title;

  private ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton backButton,
      @NonNull ToolbarImageButtonWithOvalRipple backButtonArrow,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonArrow = backButtonArrow;
    this.title = title;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the lines after it only when id holds the id of a view that was not found.
    missingId: {
      id = R.id.action_bar_back_button;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_bar_back_button_arrow;
      ToolbarImageButtonWithOvalRipple backButtonArrow =
          (ToolbarImageButtonWithOvalRipple) ViewBindings.findChildViewById(rootView, id);
      if (backButtonArrow == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, so a root view that is not a ConstraintLayout fails with
      // ClassCastException even when all three children exist.
      return new ActionBarBinding((ConstraintLayout) rootView, backButton, backButtonArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
