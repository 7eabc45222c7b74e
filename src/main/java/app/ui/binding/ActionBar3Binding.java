/*
 * Holds typed references to a back button image, an icon image and a title text view found under a
 * given root view. Its one entry point, bind, looks each child up in a fixed order and either
 * builds the holder from all three or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ActionBar3Binding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView actionBarBackButton;

  public final AppCompatImageView actionBarIcon;

  public final AppCompatTextView actionBarTitle;

  private ActionBar3Binding(ConstraintLayout rootView,
      AppCompatImageView actionBarBackButton, AppCompatImageView actionBarIcon,
      AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarIcon = actionBarIcon;
    this.actionBarTitle = actionBarTitle;
  }

  /**
   * Expects rootView to be a ConstraintLayout, or the cast at the constructor call throws
   * ClassCastException. Example: if the back button and the icon are found but the title is
   * absent, id still holds the title's id when the block exits.
   */
  public static ActionBar3Binding bind(View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_icon;
      AppCompatImageView actionBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarIcon == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      return new ActionBar3Binding((ConstraintLayout) rootView, actionBarBackButton, actionBarIcon,
          actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
