/*
 * Binds the introductory-offer-for-students screen, whose ten required children include two
 * ProgressButton controls, a success image, a title, a description, a divider and four guidelines.
 * inflate expands the layout detached from the parent, attaches it by hand when asked, and returns
 * bind's result. bind looks the children up in a fixed order and either returns a holder of typed
 * final references or throws a NullPointerException naming the first id it could not find.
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

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class IntroductoryOfferStudentsBinding {
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so no cast is applied to the bottom_divider lookup.
   */
  public final View bottomDivider;

  public final Guideline bottomGuide;

  public final TextView description;

  public final Guideline endGuide;

  /**
   * bind only checks that a view with this id exists and casts it to ProgressButton.
   */
  public final ProgressButton linkAccountButton;

  public final ProgressButton skipButton;

  public final Guideline startGuide;

  public final AppCompatImageView successImage;

  public final TextView title;

  public final Guideline topGuide;

  private IntroductoryOfferStudentsBinding(ConstraintLayout rootView, View bottomDivider,
      Guideline bottomGuide, TextView description, Guideline endGuide,
      ProgressButton linkAccountButton, ProgressButton skipButton, Guideline startGuide,
      AppCompatImageView successImage, TextView title, Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.linkAccountButton = linkAccountButton;
    this.skipButton = skipButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IntroductoryOfferStudentsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself rather than the
    // parent, which is the view bind needs; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.introductory_offer_free_for_students_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroductoryOfferStudentsBinding bind(View rootView) {
    int id;
    // The labeled block gives all ten checks one exit, and id is assigned before each search so
    // the error path below knows which view was missing.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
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

      id = R.id.link_account_button;
      // Both buttons share one type and are told apart only by their ids, link_account_button and
      // skip_button.
      ProgressButton linkAccountButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (linkAccountButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      ProgressButton skipButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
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

      // Reaching here means all ten views were found; the root cast can still throw
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new IntroductoryOfferStudentsBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, description, endGuide, linkAccountButton, skipButton, startGuide,
          successImage, title, topGuide);
    }
    // The name comes from the id left by the failing step; e.g. a missing success_image gives a
    // message ending in its package:id/success_image name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
