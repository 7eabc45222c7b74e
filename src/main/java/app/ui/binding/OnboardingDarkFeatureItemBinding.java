/*
 * Holds typed references to the six child views of the onboarding_dark_fragment_feature_item
 * layout, whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind.
 * bind finds each view by ID, stops at the first that is absent and throws with that ID's resource
 * name, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class OnboardingDarkFeatureItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fullFeaturesLayout;

  /**
   * The field name drops the 1 from its ID; in the layout this view is guideline1.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView onboardingDescription;

  /**
   * Bound as a SimpleDraweeView, so the view with ID onboarding_image must be that class or a
   * subclass, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView onboardingImage;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final ImageView rightArrowIcon;

  private OnboardingDarkFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fullFeaturesLayout, @NonNull Guideline guideline,
      @NonNull TextView onboardingDescription, @NonNull SimpleDraweeView onboardingImage,
      @NonNull TextView onboardingTitle, @NonNull ImageView rightArrowIcon) {
    this.rootView = rootView;
    this.fullFeaturesLayout = fullFeaturesLayout;
    this.guideline = guideline;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.onboardingTitle = onboardingTitle;
    this.rightArrowIcon = rightArrowIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added through
   * parent.addView; with false, parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static OnboardingDarkFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_dark_fragment_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDarkFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the ID that was
    // not found.
    missingId: {
      id = R.id.full_features_layout;
      RelativeLayout fullFeaturesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullFeaturesLayout == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_image;
      SimpleDraweeView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.right_arrow_icon;
      ImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new OnboardingDarkFeatureItemBinding((ConstraintLayout) rootView, fullFeaturesLayout,
          guideline, onboardingDescription, onboardingImage, onboardingTitle, rightArrowIcon);
    }
    // getResourceName yields the full package:type/entry name used in the message, or throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
