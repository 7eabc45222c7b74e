/*
 * Turns the introductory_offer_network_error_screen layout into a binding with direct fields for
 * its ten named children, including two buttons, two texts, an image and four guidelines. inflate
 * creates the tree without attaching it during inflation, then calls bind on the new root. bind
 * checks each id in turn and throws a NullPointerException naming the first absent one, so no
 * object is built from an incomplete layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class IntroductoryOfferNetworkErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Reachable only through bind. Every parameter here is a view bind has already found, and
   * rootView is the layout root itself.
   */
  private IntroductoryOfferNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull MaterialButton cancelButton, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull AppCompatImageView successImage,
      @NonNull TextView title, @NonNull Guideline topGuide) {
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

  /**
   * Returns the ConstraintLayout that bind received. Callers add this view, not a child, to a
   * container or set it as content.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent as false so that it returns the layout's own root, which
    // bind expects. It still sizes the root's layout params against parent.
    View root = inflater.inflate(R.layout.introductory_offer_network_error_screen, parent, false);
    // Adding the view manually keeps the return value a binding rather than the parent. Calling
    // with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductoryOfferNetworkErrorBinding bind(@NonNull View rootView) {
    // Tracks the most recent id being looked up, so the error path can report exactly which child
    // stopped binding.
    int id;
    // Any break jumps past the return to the exception below. The lookups run from bottom_divider
    // to top_guide, and the first gap ends the search.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      // Guidelines are found like ordinary views here. A missing guideline aborts binding just as
      // a missing button does.
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Argument order follows the
      // constructor, where several neighbours share a type: the two MaterialButtons, the two
      // TextViews and the four Guidelines.
      return new IntroductoryOfferNetworkErrorBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, cancelButton, description, endGuide, retryButton, startGuide, successImage,
          title, topGuide);
    }
    // For example, a layout without cancel_button passes the bottom_divider and bottom_guide
    // checks, then leaves id at R.id.cancel_button, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
