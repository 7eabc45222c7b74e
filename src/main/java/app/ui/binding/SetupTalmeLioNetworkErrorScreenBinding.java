/*
 * Wraps the setup_team_vault_network_error_screen layout: back and retry buttons, an image, title
 * and description text, a divider, and four guidelines. inflate creates the tree without attaching
 * it, optionally adds it to a parent, then calls bind. bind looks up ten children in order and
 * constructs the holder only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

/**
 * All references are final and set once by the private constructor that bind calls.
 */
public final class SetupTalmeLioNetworkErrorScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton here; its type comes from the cast bind applies to the found view.
   */
  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final View bottomDivider;

  /**
   * The four guidelines are required children like the visible views, so bind fails if any of them
   * is removed from the layout.
   */
  @NonNull
  public final Guideline bottomGuide;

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
   * Private; bind passes only views it has already checked for null.
   */
  private SetupTalmeLioNetworkErrorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull View bottomDivider,
      @NonNull Guideline bottomGuide, @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull MaterialButton retryButton, @NonNull Guideline startGuide,
      @NonNull AppCompatImageView successImage, @NonNull TextView title,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView on it throws
   * NullPointerException, after the view has been inflated but before binding.
   */
  @NonNull
  public static SetupTalmeLioNetworkErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_team_vault_network_error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the ten ids are checked from back_button to top_guide,
   * and the first absent one is reported.
   */
  @NonNull
  public static SetupTalmeLioNetworkErrorScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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

      // title takes its constant from the R class under com.amazonaws.services.s3, while the other
      // nine ids come from the app's R; the lookup matches only the integer value.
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

      // Reached only if all ten lookups succeeded; the cast can still throw ClassCastException for
      // a root of another type.
      return new SetupTalmeLioNetworkErrorScreenBinding((ConstraintLayout) rootView, backButton,
          bottomDivider, bottomGuide, description, endGuide, retryButton, startGuide, successImage,
          title, topGuide);
    }
    // id holds the lookup that failed; a missing retry_button yields a message ending in
    // ":id/retry_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
