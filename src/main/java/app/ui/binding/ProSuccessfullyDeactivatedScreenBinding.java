/*
 * Holds typed references to the twelve required views of
 * R.layout.pro_successfully_deactivated_screen, including four SimpleDraweeView images, a done
 * button and four guidelines. inflate creates the tree, optionally attaches it, and passes the
 * root to bind. bind looks up each id in field-name order and builds the binding only if all are
 * found. Otherwise it throws, naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Instances come only from bind, via the private constructor, so no field is ever null.
 */
public final class ProSuccessfullyDeactivatedScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind does not cast it and any view class with that id is accepted.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * The four SimpleDraweeView fields are cast in bind. A view of another class at any of these ids
   * throws ClassCastException there.
   */
  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final MaterialButton doneButton;

  /**
   * Guidelines draw nothing but are still required. Dropping one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Reached only from bind, which supplies the children in the same alphabetical order as these
   * parameters.
   */
  private ProSuccessfullyDeactivatedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull ConstraintLayout bottomPanel, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall, @NonNull MaterialButton doneButton,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView phoneImage,
      @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.phoneImage = phoneImage;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the root object handed to bind, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProSuccessfullyDeactivatedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind; parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.pro_successfully_deactivated_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProSuccessfullyDeactivatedScreenBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before searching, so breaking out leaves id set to the view that was not
    // found. Example: if bottom_guide is present and bottom_panel is missing, the exception names
    // bottom_panel.
    missingId: {
      id = R.id.bottom_divider;
      // No cast follows this lookup, matching the plain View type of the field.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.phone_image;
      SimpleDraweeView phoneImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ProSuccessfullyDeactivatedScreenBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, bottomPanel, cloudImageLarge, cloudImageSmall, doneButton, endGuide,
          phoneImage, startGuide, successImage, title, topGuide);
    }
    // getResourceName expands the int id to its package:type/entry form, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks one of the twelve ids; no partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
