/*
 * Wraps the introductory_offer_service_unavailable_screen layout, rooted in a ConstraintLayout,
 * with final fields for ten of its child views. These include four Guidelines, a divider, an
 * image, title and description texts, and retry and cancel buttons. inflate produces the tree and
 * passes it to bind. bind looks the ten ids up in order and either constructs the holder or throws
 * an exception carrying the resource name of the first id with no matching descendant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferUnavailableBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying the bottom_divider id satisfies the lookup.
   */
  public final View bottomDivider;

  /**
   * The four Guidelines are bound like other views; a layout that drops any of them makes bind
   * throw even though no text or button is affected.
   */
  public final Guideline bottomGuide;

  public final MaterialButton cancelButton;

  public final TextView description;

  public final Guideline endGuide;

  public final MaterialButton retryButton;

  public final Guideline startGuide;

  public final AppCompatImageView successImage;

  public final TextView title;

  public final Guideline topGuide;

  private IntroductoryOfferUnavailableBinding(ConstraintLayout rootView,
      View bottomDivider, Guideline bottomGuide,
      MaterialButton cancelButton, TextView description,
      Guideline endGuide, MaterialButton retryButton,
      Guideline startGuide, AppCompatImageView successImage,
      TextView title, Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.cancelButton = cancelButton;
    this.description = description;
    this.endGuide = endGuide;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IntroductoryOfferUnavailableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation happens unattached so parent only contributes layout params; the view joins parent
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.introductory_offer_service_unavailable_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroductoryOfferUnavailableBinding bind(View rootView) {
    int id;
    // id is set before every lookup so that after a break it still holds the id that failed. For
    // example, with cancel_button absent, the message names cancel_button and later ids are never
    // looked up.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // The title id constant comes from com.amazonaws.services.s3.R. The lookup compares only the
      // integer, so that value must equal the id the layout gives its title view.
      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // A non-ConstraintLayout root would pass every lookup and then fail on this cast with a
      // ClassCastException.
      return new IntroductoryOfferUnavailableBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, cancelButton, description, endGuide, retryButton, startGuide, successImage,
          title, topGuide);
    }
    // The resource name lookup turns the failing integer id into readable text for the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
