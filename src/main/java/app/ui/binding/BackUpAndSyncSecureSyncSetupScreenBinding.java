/*
 * Inflates or wraps the secure sync setup screen, whose root is a CoordinatorLayout, and exposes
 * its children as fields. inflate builds the layout and hands its root to bind. bind resolves each
 * child by ID and wraps the action bar and the sync sections in their own binding classes. Five
 * children are required, and the absence of any one aborts bind with an exception naming its ID.
 * The app bar, the bottom section and six guidelines are looked up without a check and may be null
 * in the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class BackUpAndSyncSecureSyncSetupScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the included action bar view, not the view itself.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @Nullable
  public final AppBarLayout appBarLayout;

  /**
   * The same object as the private rootView, exposed under a public name.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @Nullable
  public final Guideline bottomGuide;

  @Nullable
  public final ConstraintLayout bottomSection;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuide;

  @Nullable
  public final Guideline innerBottomGuide;

  @Nullable
  public final Guideline innerEndGuide;

  @Nullable
  public final Guideline innerStartGuide;

  @Nullable
  public final Guideline innerTopGuide;

  @NonNull
  public final SyncSettingsBinding secureSyncSections;

  @NonNull
  public final Guideline startGuide;

  @Nullable
  public final Guideline topGuide;

  private BackUpAndSyncSecureSyncSetupScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @Nullable AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout rootLayout, @Nullable Guideline bottomGuide,
      @Nullable ConstraintLayout bottomSection, @NonNull MaterialButton continueButton,
      @NonNull Guideline endGuide, @Nullable Guideline innerBottomGuide,
      @Nullable Guideline innerEndGuide, @Nullable Guideline innerStartGuide,
      @Nullable Guideline innerTopGuide, @NonNull SyncSettingsBinding secureSyncSections,
      @NonNull Guideline startGuide, @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.rootLayout = rootLayout;
    this.bottomGuide = bottomGuide;
    this.bottomSection = bottomSection;
    this.continueButton = continueButton;
    this.endGuide = endGuide;
    this.innerBottomGuide = innerBottomGuide;
    this.innerEndGuide = innerEndGuide;
    this.innerStartGuide = innerStartGuide;
    this.innerTopGuide = innerTopGuide;
    this.secureSyncSections = secureSyncSections;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncSecureSyncSetupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind needs; parent still supplies its layout parameters.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.back_up_and_sync_secure_sync_setup_screen, parent,
        false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncSecureSyncSetupScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Created as soon as the included view is found; anything the nested bind throws is not
      // caught here.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      // Optional lookups leave id untouched, so a later failure still reports only the ID of a
      // required view.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.app_bar_layout);

      // Unlike the other casts, this one runs before continue_button is checked, so a root that is
      // not a CoordinatorLayout fails with ClassCastException even when required children are also
      // missing.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      Guideline bottomGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.bottom_guide);

      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.bottom_section);

      id = com.server.auditor.ssh.client.R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.inner_bottom_guide);

      Guideline innerEndGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.inner_end_guide);

      Guideline innerStartGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.inner_start_guide);

      Guideline innerTopGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.inner_top_guide);

      id = com.server.auditor.ssh.client.R.id.secure_sync_sections;
      View secureSyncSections = ViewBindings.findChildViewById(rootView, id);
      if (secureSyncSections == null) {
        break missingId;
      }
      // Bound as a SyncSettingsBinding before start_guide is checked, so a failure inside it
      // surfaces before a missing start guide would.
      SyncSettingsBinding binding_secureSyncSections = SyncSettingsBinding.bind(secureSyncSections);

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      Guideline topGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.top_guide);

      return new BackUpAndSyncSecureSyncSetupScreenBinding((CoordinatorLayout) rootView,
          binding_actionBar, appBarLayout, rootLayout, bottomGuide, bottomSection, continueButton,
          endGuide, innerBottomGuide, innerEndGuide, innerStartGuide, innerTopGuide,
          binding_secureSyncSections, startGuide, topGuide);
    }
    // For example, with continue_button missing, the block breaks right after id was set to it,
    // and the optional guides that follow are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
