/*
 * Wraps an already inflated back-button action bar whose root is a ConstraintLayout, and holds its
 * back button and title view. bind finds both children by ID and stops at the first one that is
 * missing. In that case it throws a NullPointerException that names the missing ID, so any binding
 * it returns has both views set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ToolbarImageButtonWithOvalRipple;

public final class ActionBarBackButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarImageButtonWithOvalRipple actionBarBackButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  private ActionBarBackButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarImageButtonWithOvalRipple actionBarBackButton,
      @NonNull AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarTitle = actionBarTitle;
  }

  /**
   * @return The root view of the layout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBackButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.action_bar_back_button;
      ToolbarImageButtonWithOvalRipple actionBarBackButton = (ToolbarImageButtonWithOvalRipple) ViewBindings.findChildViewById(rootView, R.id.action_bar_back_button);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.action_bar_title);
      if (actionBarTitle == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not the NullPointerException below.
      return new ActionBarBackButtonBinding((ConstraintLayout) rootView, actionBarBackButton,
          actionBarTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
