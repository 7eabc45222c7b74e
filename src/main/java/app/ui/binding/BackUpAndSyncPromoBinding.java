/*
 * Holds typed references to the views of the back-up-and-sync promo layout, so callers need no
 * findViewById of their own. inflate builds the layout and passes its root to bind. bind looks up
 * each child by id, throws at the first required one that is absent, and otherwise calls the
 * private constructor, which only stores what it is given. Fields marked @Nullable are looked up
 * without a check and stay null when the inflated layout lacks those ids, so callers must test
 * them before use. The action bar view is wrapped in an ActionBarBackButtonBinding built by that
 * class's own bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NarrowCroppedCircleGradientView;

/**
 * Instances do not change: every field is final and is set once in the constructor.
 */
public final class BackUpAndSyncPromoBinding {
  /**
   * Returned by getRoot; bind stores the view it receives here, and container below is the same
   * object.
   */
  private final @NonNull View rootView;

  public final @NonNull TextView availability;

  public final @NonNull AppCompatImageView backUpAndSyncPlatformsPromo;

  public final @NonNull SimpleDraweeView backUpAndSyncPromo;

  /**
   * Refers to the root view itself rather than to a child found by id.
   */
  public final @NonNull View container;

  public final @Nullable Guideline bottomGuide;

  public final @Nullable ConstraintLayout bottomSection;

  public final @NonNull Flow buttonsFlow;

  public final @NonNull TextView description;

  public final @NonNull Guideline endGuide;

  public final @Nullable NarrowCroppedCircleGradientView gradient;

  public final @Nullable Guideline innerBottomGuide;

  public final @Nullable Guideline innerEndGuide;

  public final @Nullable Guideline innerStartGuide;

  public final @Nullable Guideline innerTopGuide;

  public final @NonNull MaterialButton learnMoreAboutSecureSyncButton;

  public final @NonNull MaterialButton setupSecureSyncButton;

  public final @NonNull Guideline startGuide;

  public final @Nullable Guideline topBarrier;

  public final @Nullable Guideline topGuide;

  /**
   * Built from the action bar view by ActionBarBackButtonBinding.bind.
   */
  public final @NonNull ActionBarBackButtonBinding toolbar;

  /**
   * Private, so instances come only from bind, after every required lookup has returned non-null.
   */
  private BackUpAndSyncPromoBinding(@NonNull View rootView,
      @NonNull TextView availability, @NonNull AppCompatImageView backUpAndSyncPlatformsPromo,
      @NonNull SimpleDraweeView backUpAndSyncPromo, @NonNull View container,
      @Nullable Guideline bottomGuide, @Nullable ConstraintLayout bottomSection,
      @NonNull Flow buttonsFlow, @NonNull TextView description, @NonNull Guideline endGuide,
      @Nullable NarrowCroppedCircleGradientView gradient, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable Guideline innerTopGuide, @NonNull MaterialButton learnMoreAboutSecureSyncButton,
      @NonNull MaterialButton setupSecureSyncButton, @NonNull Guideline startGuide,
      @Nullable Guideline topBarrier, @Nullable Guideline topGuide,
      @NonNull ActionBarBackButtonBinding toolbar) {
    this.rootView = rootView;
    this.availability = availability;
    this.backUpAndSyncPlatformsPromo = backUpAndSyncPlatformsPromo;
    this.backUpAndSyncPromo = backUpAndSyncPromo;
    this.container = container;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.buttonsFlow = buttonsFlow;
    this.description = description;
    this.endGuide = endGuide;
    this.gradient = gradient;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.learnMoreAboutSecureSyncButton = learnMoreAboutSecureSyncButton;
    this.setupSecureSyncButton = setupSecureSyncButton;
    this.startGuide = startGuide;
    this.topBarrier = topBarrier;
    this.topGuide = topGuide;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view passed to bind, which for inflate is the newly inflated layout root.
   */
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Looks up each child view by id under rootView and returns a binding, or throws
   * NullPointerException naming the first required id that is absent.
   */
  public static @NonNull BackUpAndSyncPromoBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the id whose lookup failed.
    missingId: {
      // This id is read from a different R class than the other lookups; the view found under it
      // is passed to ActionBarBackButtonBinding.bind.
      id = com.amazonaws.services.s3.R.id.action_bar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_toolbar = ActionBarBackButtonBinding.bind(toolbar);

      id = R.id.availability;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id raises ClassCastException instead of the missing-view
      // error.
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_platforms_promo;
      AppCompatImageView backUpAndSyncPlatformsPromo = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncPlatformsPromo == null) {
        break missingId;
      }

      id = R.id.back_up_and_sync_promo;
      SimpleDraweeView backUpAndSyncPromo = ViewBindings.findChildViewById(rootView, id);
      if (backUpAndSyncPromo == null) {
        break missingId;
      }

      // The root view itself.
      View container = rootView;

      // Optional views below are not checked and may be null.
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, R.id.bottom_guide);

      // Unchecked lookups leave id unchanged, which cannot affect the message because they never
      // break to the throw.
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, R.id.bottom_section);

      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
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

      // The gradient and the four inner guides are also optional; a null result is simply stored.
      NarrowCroppedCircleGradientView gradient = ViewBindings.findChildViewById(rootView, R.id.gradient);

      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, R.id.inner_bottom_guide);

      Guideline innerEndGuide = ViewBindings.findChildViewById(rootView, R.id.inner_end_guide);

      Guideline innerStartGuide = ViewBindings.findChildViewById(rootView, R.id.inner_start_guide);

      Guideline innerTopGuide = ViewBindings.findChildViewById(rootView, R.id.inner_top_guide);

      id = R.id.learn_more_about_secure_sync_button;
      MaterialButton learnMoreAboutSecureSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAboutSecureSyncButton == null) {
        break missingId;
      }

      id = R.id.setup_secure_sync_button;
      MaterialButton setupSecureSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (setupSecureSyncButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      Guideline topBarrier = ViewBindings.findChildViewById(rootView, R.id.top_barrier);

      Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.top_guide);

      return new BackUpAndSyncPromoBinding(rootView, availability, backUpAndSyncPlatformsPromo,
          backUpAndSyncPromo, container, bottomGuide, bottomSection, buttonsFlow, description,
          endGuide, gradient, innerBottomGuide, innerEndGuide, innerStartGuide, innerTopGuide,
          learnMoreAboutSecureSyncButton, setupSecureSyncButton, startGuide, topBarrier, topGuide,
          binding_toolbar);
    }
    // Worked case: if description is absent, id holds R.id.description at the break, so
    // getResourceName yields its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the promo screen layout and binds it; parent may be null only when attachToParent is
   * false, since addView is called on it otherwise.
   */
  public static @NonNull BackUpAndSyncPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view, so the attach happens only once, below.
    View root = inflater.inflate(R.layout.back_up_and_sync_promo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already in parent.
    return BackUpAndSyncPromoBinding.bind(root);
  }
}
