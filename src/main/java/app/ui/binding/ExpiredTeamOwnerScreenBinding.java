/*
 * Wraps the expired_team_owner_screen layout in an object holding typed, final references to its
 * thirteen child views and to the root ConstraintLayout. inflate builds the view tree detached and
 * then passes the new root to bind. bind looks up each id in a fixed order and builds the object
 * only after every lookup succeeds. The first id that cannot be found stops binding with a
 * NullPointerException that names that id, so a caller gets either a fully populated binding or an
 * exception, never a partial one.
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

public final class ExpiredTeamOwnerScreenBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout. It stays private and
   * is read through getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView errorImage;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton renewButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null. It only stores the references.
   */
  private ExpiredTeamOwnerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull Flow buttonsFlow, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView errorImage,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton renewButton,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.description = description;
    this.endGuide = endGuide;
    this.errorImage = errorImage;
    this.logoutButton = logoutButton;
    this.renewButton = renewButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExpiredTeamOwnerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when the caller asked to attach. With true, LayoutInflater.inflate
    // returns the parent rather than the inflated root, and bind would then search and cast the
    // wrong view. Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.expired_team_owner_screen, parent, false);
    // Attaching is done by hand after inflation. parent may be null only when attachToParent is
    // false, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredTeamOwnerScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the block, it still names the
    // view that was not found, which the error path below relies on.
    int id;
    // This labeled block serves as a jump target. Each failed lookup breaks out to the exception
    // code after the block instead of nesting thirteen ifs. Only a complete set of views reaches
    // the return inside.
    missingId: {
      id = R.id.bottom_divider;
      // findChildViewById searches below rootView and returns null when no descendant has this id.
      // On the later, typed lookups, a view that exists but has another class fails the cast with
      // ClassCastException rather than taking the null path.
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

      id = R.id.renew_button;
      MaterialButton renewButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // fails here, even when all children exist.
      return new ExpiredTeamOwnerScreenBinding((ConstraintLayout) rootView, bottomDivider,
          bottomPanel, buttonsFlow, cloudImageLarge, cloudImageSmall, description, endGuide,
          errorImage, logoutButton, renewButton, startGuide, title, topGuide);
    }
    // For example, if renew_button is absent, the checks from bottom_divider through logout_button
    // pass and id is left at R.id.renew_button. getResourceName turns it into the
    // package:type/entry form, so the message ends in id/renew_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
