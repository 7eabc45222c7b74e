/*
 * Binds the eight required views of the offline error layout, including a retry button, a close
 * control and title and subtitle texts, to final typed fields. inflate creates the view tree and
 * passes its root to bind, which finds each child by id in order, casts it and builds the object
 * through the private constructor, or throws a NullPointerException naming the first child not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class OfflineErrorBinding {
  private final ConstraintLayout rootView;

  /**
   * backgroundCircleGradient and centerAnchor are kept as plain View, so bind applies no cast to
   * them and any view type under their ids is accepted.
   */
  public final View backgroundCircleGradient;

  public final View centerAnchor;

  public final AppCompatImageView closeButton;

  /**
   * Looked up under the guide1 id.
   */
  public final Guideline guide;

  public final SimpleDraweeView mailSentImage;

  public final MaterialButton retryButton;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  private OfflineErrorBinding(ConstraintLayout rootView,
      View backgroundCircleGradient, View centerAnchor,
      AppCompatImageView closeButton, Guideline guide,
      SimpleDraweeView mailSentImage, MaterialButton retryButton,
      AppCompatTextView subtitleText, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.closeButton = closeButton;
    this.guide = guide;
    this.mailSentImage = mailSentImage;
    this.retryButton = retryButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OfflineErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then calls addView itself when asked, so a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.offline_error_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfflineErrorBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, skipping the
    // return.
    missingId: {
      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, R.id.background_circle_gradient);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, R.id.center_anchor);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      // Example: if the tree lacks guide1, the first three lookups pass, id is set to R.id.guide1,
      // this lookup returns null and the exception message names guide1.
      id = R.id.guide1;
      Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide1);
      if (guide == null) {
        break missingId;
      }

      id = R.id.mail_sent_image;
      SimpleDraweeView mailSentImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.mail_sent_image);
      if (mailSentImage == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.retry_button);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      return new OfflineErrorBinding((ConstraintLayout) rootView, backgroundCircleGradient,
          centerAnchor, closeButton, guide, mailSentImage, retryButton, subtitleText, titleText);
    }
    // Converts the failing id to its package:type/entry name for the message; a later missing view
    // is not reported once an earlier one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
