/*
 * Binds the welcome screen: a ViewPager2 carousel, a TabLayout, proceed and sign-in
 * MaterialButtons and three guidelines inside a ConstraintLayout root. inflate builds it from
 * welcome_screen and always finishes in bind. bind checks the seven children in order and throws
 * naming the first absent one. Nothing here connects the pager to the tab layout; bind only stores
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;

public final class WelcomeScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the carousel_dots id, so an error for this view reports carousel_dots rather than
   * a name matching the field.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton proceedButton;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * ViewPager2 looked up only by bind; setting its adapter is left to callers.
   */
  @NonNull
  public final ViewPager2 welcomeCarouselPager;

  private WelcomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull Guideline endGuide, @NonNull MaterialButton proceedButton,
      @NonNull MaterialButton signInButton, @NonNull Guideline startGuide,
      @NonNull Guideline topGuide, @NonNull ViewPager2 welcomeCarouselPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.endGuide = endGuide;
    this.proceedButton = proceedButton;
    this.signInButton = signInButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.welcomeCarouselPager = welcomeCarouselPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the screen root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // First lookup; a missing carousel_dots stops bind before any other child is checked.
      id = R.id.carousel_dots;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.proceed_button;
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.welcome_carousel_pager;
      ViewPager2 welcomeCarouselPager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCarouselPager == null) {
        break missingId;
      }

      // The root is cast after all seven checks, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new WelcomeScreenBinding((ConstraintLayout) rootView, tabLayout, endGuide,
          proceedButton, signInButton, startGuide, topGuide, welcomeCarouselPager);
    }
    // For a layout lacking only sign_in_button, id still holds that id here and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
