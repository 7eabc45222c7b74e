/*
 * Holds typed references to the eleven child views of the
 * team_trial_owner_awaiting_downgrade_oops_screen layout, including two buttons, an image view,
 * text views and layout guides. inflate creates the layout and passes its root to bind. bind finds
 * each child by id, casts it and builds the binding through the private constructor. A missing
 * child makes bind throw, so every field of a returned binding is non-null.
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

public final class TeamTrialOwnerAwaitingDowngradeOopsScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under bottom_divider is accepted without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  /**
   * Typed as TextView, the common base, so subclasses such as the AppCompat text views also pass
   * the cast.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  /**
   * The view under error_image must be this drawee image class, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView errorImage;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private TeamTrialOwnerAwaitingDowngradeOopsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull Flow buttonsFlow, @NonNull TextView description, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView errorImage, @NonNull MaterialButton logoutButton,
      @NonNull MaterialButton retryButton, @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.description = description;
    this.endGuide = endGuide;
    this.errorImage = errorImage;
    this.logoutButton = logoutButton;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialOwnerAwaitingDowngradeOopsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the root gets layout parameters for the parent's
    // type. Attaching happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.team_trial_owner_awaiting_downgrade_oops_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialOwnerAwaitingDowngradeOopsScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any null lookup breaks out here with id naming the failed view; the return is reached only
    // if all eleven lookups succeed.
    missingId: {
      id = R.id.bottom_divider;
      // No cast is needed, as findChildViewById already returns a View; only the null check
      // applies.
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

      id = R.id.logout_button;
      MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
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

      // The root cast requires the layout's top view to be a ConstraintLayout, and it is checked
      // only after all children are found.
      return new TeamTrialOwnerAwaitingDowngradeOopsScreenBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          buttonsFlow, description, endGuide, errorImage, logoutButton, retryButton, startGuide,
          title, topGuide);
    }
    // For example, a missing retry button leaves id at R.id.retry_button, and the message names
    // that entry rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
