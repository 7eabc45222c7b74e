/*
 * Collects the views of the crypto checking setup screen into one object under a ConstraintLayout
 * root: a progress wheel, a drawee image, a button, a title, a guideline and two plain View
 * elements. inflate creates the layout and calls bind. bind fetches the seven children by id,
 * throws with the name of the first one that is absent, and otherwise builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class NewCryptoCheckingSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type with this id satisfies bind, and callers get no
   * type-specific methods through this field.
   */
  @NonNull
  public final View backgroundCircleGradient;

  @NonNull
  public final View centerAnchor;

  @NonNull
  public final ProgressWheel checkingProgress;

  @NonNull
  public final MaterialButton doItLaterButton;

  /**
   * Bound from R.id.guide1; the field name differs from the id name.
   */
  @NonNull
  public final Guideline firstGuide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final AppCompatTextView titleText;

  private NewCryptoCheckingSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
      @NonNull ProgressWheel checkingProgress, @NonNull MaterialButton doItLaterButton,
      @NonNull Guideline firstGuide, @NonNull SimpleDraweeView successImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.checkingProgress = checkingProgress;
    this.doItLaterButton = doItLaterButton;
    this.firstGuide = firstGuide;
    this.successImage = successImage;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NewCryptoCheckingSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.new_crypto_checking_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCryptoCheckingSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.checking_progress;
      ProgressWheel checkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkingProgress == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline firstGuide = ViewBindings.findChildViewById(rootView, id);
      if (firstGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // This id comes from the R class of an imported library, not from the app's R used for the
      // other ids. findChildViewById only compares the integer, so whichever view carries that
      // value in this tree is returned.
      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // the cast here.
      return new NewCryptoCheckingSetupBinding((ConstraintLayout) rootView,
          backgroundCircleGradient, centerAnchor, checkingProgress, doItLaterButton, firstGuide,
          successImage, titleText);
    }
    // getResourceName resolves the id's package, type and entry name for the message, including
    // for the title id that comes from the library's R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
