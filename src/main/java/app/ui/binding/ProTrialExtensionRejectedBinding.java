/*
 * Binds the ten child views of the pro_trial_extension_rejected_screen layout, whose root is a
 * ConstraintLayout, into final fields. inflate builds the layout without attaching it, adds it to
 * parent if asked, then calls bind on the root. bind looks up each child in a fixed order and
 * throws on the first that is missing, so callers never receive a partly filled binding.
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

public final class ProTrialExtensionRejectedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class with ID bottom_divider satisfies bind.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout; bind finds it by ID but does not
   * check what it contains.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final MaterialButton choosePlanButton;

  @NonNull
  public final MaterialButton contactUsButton;

  @NonNull
  public final TextView description;

  /**
   * The three Guideline fields are looked up like any other view, so removing a guideline from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private ProTrialExtensionRejectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull MaterialButton choosePlanButton, @NonNull MaterialButton contactUsButton,
      @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView image, @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.choosePlanButton = choosePlanButton;
    this.contactUsButton = contactUsButton;
    this.description = description;
    this.endGuide = endGuide;
    this.image = image;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ProTrialExtensionRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pro_trial_extension_rejected_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTrialExtensionRejectedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id still holding the missing view's ID.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.choose_plan_button;
      MaterialButton choosePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePlanButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      MaterialButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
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

      id = com.amazonaws.services.s3.R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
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

      // Reached only after all ten lookups return non-null; the ConstraintLayout cast is then the
      // last check, failing with ClassCastException for another root type.
      return new ProTrialExtensionRejectedBinding((ConstraintLayout) rootView, bottomDivider,
          bottomPanel, choosePlanButton, contactUsButton, description, endGuide, image, startGuide,
          title, topGuide);
    }
    // Resolves the failed ID to its resource name; if the ID is not in these resources,
    // getResourceName throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
