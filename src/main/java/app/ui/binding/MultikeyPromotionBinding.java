/*
 * Binds the fragment_multikey_promotion layout to four typed child views: a back-button image, a
 * learn-more button, and title and description texts. inflate creates the tree detached, attaches
 * it if asked, and then calls bind. bind fails fast with a NullPointerException naming the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class MultikeyPromotionBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView actionBarBackButton;

  public final MaterialButton learnMoreButton;

  public final AppCompatTextView multikeyDescription;

  public final AppCompatTextView multikeyTitle;

  private MultikeyPromotionBinding(ConstraintLayout rootView,
      AppCompatImageView actionBarBackButton, MaterialButton learnMoreButton,
      AppCompatTextView multikeyDescription, AppCompatTextView multikeyTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.learnMoreButton = learnMoreButton;
    this.multikeyDescription = multikeyDescription;
    this.multikeyTitle = multikeyTitle;
  }

  /**
   * The lookups run in the order back button, learn more, description, title. id is overwritten
   * before each one, so on a break it names the view that was not found.
   */
  public static MultikeyPromotionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.multikey_description;
      AppCompatTextView multikeyDescription = ViewBindings.findChildViewById(rootView, id);
      if (multikeyDescription == null) {
        break missingId;
      }

      id = R.id.multikey_title;
      AppCompatTextView multikeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (multikeyTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new MultikeyPromotionBinding((ConstraintLayout) rootView, actionBarBackButton,
          learnMoreButton, multikeyDescription, multikeyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MultikeyPromotionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that layout params can be generated. Attaching is left to the
    // check below, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_multikey_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
