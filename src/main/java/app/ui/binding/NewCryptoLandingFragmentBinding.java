/*
 * Holds typed references to the views of the crypto landing layout so callers avoid repeated id
 * lookups. inflate creates the layout without attaching it, adds it to the parent on request, then
 * hands the new root to bind. bind resolves seven required children in a fixed order and stops at
 * the first one that is absent, reporting that id by resource name. Once every child is found, it
 * casts the root to ConstraintLayout and builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class NewCryptoLandingFragmentBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was passed to bind.
   */
  private final ConstraintLayout rootView;

  public final View bottomDivider;

  public final MaterialButton doItLaterButton;

  public final MaterialButton enableButton;

  public final SimpleDraweeView landingImage;

  public final AppCompatTextView landingMessage;

  public final ScrollView scrollView;

  public final AppCompatTextView title;

  private NewCryptoLandingFragmentBinding(ConstraintLayout rootView,
      View bottomDivider, MaterialButton doItLaterButton,
      MaterialButton enableButton, SimpleDraweeView landingImage,
      AppCompatTextView landingMessage, ScrollView scrollView,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.doItLaterButton = doItLaterButton;
    this.enableButton = enableButton;
    this.landingImage = landingImage;
    this.landingMessage = landingMessage;
    this.scrollView = scrollView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NewCryptoLandingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own top view instead of parent, while a
    // non-null parent still supplies layout parameters. When attachToParent is true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.new_crypto_landing_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewCryptoLandingFragmentBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.enable_button;
      MaterialButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.landing_image;
      SimpleDraweeView landingImage = ViewBindings.findChildViewById(rootView, id);
      if (landingImage == null) {
        break missingId;
      }

      id = R.id.landing_message;
      AppCompatTextView landingMessage = ViewBindings.findChildViewById(rootView, id);
      if (landingMessage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout raises a ClassCastException instead of the missing-view message.
      return new NewCryptoLandingFragmentBinding((ConstraintLayout) rootView, bottomDivider,
          doItLaterButton, enableButton, landingImage, landingMessage, scrollView, title);
    }
    // For example, if enable_button is absent, id still holds that value at the break.
    // getResourceName turns it into a package:id/enable_button style name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
