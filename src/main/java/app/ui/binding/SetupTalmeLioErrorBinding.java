/*
 * Resolves the ten required views of an error screen layout into final fields of one holder: two
 * buttons, two texts, an image, a divider and four guidelines. inflate creates the tree from the
 * layout resource and forwards it to bind. bind searches the root's descendants in a fixed order
 * and stops at the first id it cannot find, throwing a NullPointerException with that id's
 * resource name.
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

public final class SetupTalmeLioErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final View bottomDivider;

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
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private SetupTalmeLioErrorBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static SetupTalmeLioErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setup_team_vault_internal_error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupTalmeLioErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first view not
    // found, which the code after the block reports.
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
      // The generic lookup is cast to the declared type, so a view of another class under this id
      // fails with a ClassCastException here rather than taking the NullPointerException path
      // below.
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

      // findChildViewById looks only below rootView, so the root is cast and must itself be the
      // ConstraintLayout.
      return new SetupTalmeLioErrorBinding((ConstraintLayout) rootView, backButton, bottomDivider,
          bottomGuide, description, endGuide, retryButton, startGuide, successImage, title,
          topGuide);
    }
    // The resource name is read only on failure; a successful bind reads no resource strings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
