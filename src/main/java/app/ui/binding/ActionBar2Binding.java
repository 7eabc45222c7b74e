/*
 * Gives typed access to the children of an action bar view that is already inflated. bind looks up
 * the back, more and save buttons, the content layout and the title by resource ID in that order,
 * stopping at the first one not found. On success it passes all of them, with the root cast to
 * ConstraintLayout, to the private constructor, and getRootView returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ActionBar2Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final ConstraintLayout actionBarContentLayout;

  @NonNull
  public final AppCompatImageView actionBarMoreButton;

  @NonNull
  public final AppCompatImageView actionBarSaveButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  private ActionBar2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarBackButton,
      @NonNull ConstraintLayout actionBarContentLayout,
      @NonNull AppCompatImageView actionBarMoreButton,
      @NonNull AppCompatImageView actionBarSaveButton, @NonNull AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarMoreButton = actionBarMoreButton;
    this.actionBarSaveButton = actionBarSaveButton;
    this.actionBarTitle = actionBarTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActionBar2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID of the child that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return below and landing on
    // the throw.
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_more_button;
      AppCompatImageView actionBarMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarMoreButton == null) {
        break missingId;
      }

      id = R.id.action_bar_save_button;
      AppCompatImageView actionBarSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSaveButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // The cast runs only once every child was found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActionBar2Binding((ConstraintLayout) rootView, actionBarBackButton,
          actionBarContentLayout, actionBarMoreButton, actionBarSaveButton, actionBarTitle);
    }
    // For example, with no save button present, id is still action_bar_save_button, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
