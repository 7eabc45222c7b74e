/*
 * Holds typed references to the views of the R.layout.end_of_trial_oops_screen layout, so callers
 * reach each child through a field instead of looking it up themselves. inflate builds the view
 * tree and optionally attaches it to a parent, then hands the root to bind. bind finds all eleven
 * required children by id, in field-name order, and either returns a binding holding them with the
 * root or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so instances come only from bind and every field is non-null once a
 * binding exists.
 */
public final class EndOfTrialOopsScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once and refers to a view inside the tree under rootView. The
   * views themselves can still be changed through these references.
   */
  @NonNull
  public final MaterialButton backButton;

  /**
   * Typed as plain View, so bind applies no cast to it and accepts any view type carrying that id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final TextView description;

  /**
   * The Guideline fields are ConstraintLayout positioning helpers that draw nothing. bind still
   * requires each one, so removing one from the layout makes binding fail.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView errorImage;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Only bind calls this, passing the children in the same alphabetical order it looked them up.
   */
  private EndOfTrialOopsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton, @NonNull View bottomDivider,
      @NonNull ConstraintLayout bottomPanel, @NonNull Flow buttonsFlow,
      @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView errorImage, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.description = description;
    this.endGuide = endGuide;
    this.errorImage = errorImage;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the same root object bind received, already cast to ConstraintLayout, not a copy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfTrialOopsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The returned view is then the layout's own root, not parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.end_of_trial_oops_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfTrialOopsScreenBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup skip the constructor and fall through to the throw
    // below. Because id is set before each lookup, a break leaves it holding the id that came back
    // null. Example: if back_button exists but bottom_divider does not, id ends as
    // R.id.bottom_divider and that name is reported.
    missingId: {
      id = R.id.back_button;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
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

      id = R.id.error_image;
      SimpleDraweeView errorImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. The
      // child casts above fail the same way when a view with a matching id has another type.
      return new EndOfTrialOopsScreenBinding((ConstraintLayout) rootView, backButton, bottomDivider,
          bottomPanel, buttonsFlow, description, endGuide, errorImage, retryButton, startGuide,
          title, topGuide);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null field, so no binding is
    // ever built over an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
