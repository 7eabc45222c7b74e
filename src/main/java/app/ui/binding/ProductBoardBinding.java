/*
 * Binds the product board screen: a WebView, a loading layout with its title and progress wheel, a
 * network error layout, an image, a subtitle text, and plain views and a guideline used for
 * placement. inflate inflates the layout, optionally adds it to a parent, and passes it to bind.
 * bind looks up ten children by id and builds the object only if all of them are present. The
 * binding only holds references; nothing here shows, hides or loads anything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ProductBoardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so nothing beyond the base View API is reachable through it without a
   * cast.
   */
  @NonNull
  public final View backgroundCircleGradient;

  @NonNull
  public final View centerAnchor;

  /**
   * Bound from the id guide1, not from an id that matches the field name.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final MaterialTextView loadingTitle;

  /**
   * The binding holds this drawee view without setting any image on it.
   */
  @NonNull
  public final SimpleDraweeView mailSentImage;

  @NonNull
  public final ConstraintLayout networkErrorLayout;

  /**
   * Only referenced here; its settings and any page loading are up to the caller.
   */
  @NonNull
  public final WebView productBoardWebView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Private, so every instance has passed bind's null checks first.
   */
  private ProductBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
      @NonNull Guideline guideline, @NonNull ConstraintLayout loadingLayout,
      @NonNull MaterialTextView loadingTitle, @NonNull SimpleDraweeView mailSentImage,
      @NonNull ConstraintLayout networkErrorLayout, @NonNull WebView productBoardWebView,
      @NonNull ProgressWheel progressWheel, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.guideline = guideline;
    this.loadingLayout = loadingLayout;
    this.loadingTitle = loadingTitle;
    this.mailSentImage = mailSentImage;
    this.networkErrorLayout = networkErrorLayout;
    this.productBoardWebView = productBoardWebView;
    this.progressWheel = progressWheel;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was given to bind.
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ProductBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root and only borrows parent for
    // layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.product_board_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBoardBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the message after the block reports the missing one.
    int id;
    missingId: {
      // Lookups run in this order and the first absent id ends the block; if center_anchor and
      // subtitle_text were both missing, only center_anchor would be named.
      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_title;
      MaterialTextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.mail_sent_image;
      SimpleDraweeView mailSentImage = ViewBindings.findChildViewById(rootView, id);
      if (mailSentImage == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      ConstraintLayout networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.product_board_web_view;
      WebView productBoardWebView = ViewBindings.findChildViewById(rootView, id);
      if (productBoardWebView == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast here throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ProductBoardBinding((ConstraintLayout) rootView, backgroundCircleGradient,
          centerAnchor, guideline, loadingLayout, loadingTitle, mailSentImage, networkErrorLayout,
          productBoardWebView, progressWheel, subtitleText);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
