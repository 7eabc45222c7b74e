/*
 * Binds the expired-team-member screen, whose required children are a bottom divider and panel, a
 * Flow helper, three drawee images, logout and notify-owner buttons, a title, a description and
 * three guidelines. inflate expands the layout detached, optionally attaches it to the parent, and
 * passes it to bind. bind checks all thirteen children in a fixed order, and the returned object
 * exposes them as final public fields alongside the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ExpiredTeamMemberBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind stores whatever view carries the bottom_divider id without a cast.
   */
  public final View bottomDivider;

  public final ConstraintLayout bottomPanel;

  /**
   * A ConstraintLayout helper that positions other views; it is looked up like any child and must
   * be present.
   */
  public final Flow buttonsFlow;

  public final SimpleDraweeView cloudImageLarge;

  public final SimpleDraweeView cloudImageSmall;

  public final TextView description;

  public final Guideline endGuide;

  public final SimpleDraweeView errorImage;

  public final MaterialButton logoutButton;

  public final MaterialButton notifyOwnerButton;

  public final Guideline startGuide;

  public final TextView title;

  public final Guideline topGuide;

  private ExpiredTeamMemberBinding(ConstraintLayout rootView, View bottomDivider,
      ConstraintLayout bottomPanel, Flow buttonsFlow, SimpleDraweeView cloudImageLarge,
      SimpleDraweeView cloudImageSmall, TextView description, Guideline endGuide,
      SimpleDraweeView errorImage, MaterialButton logoutButton,
      MaterialButton notifyOwnerButton, Guideline startGuide, TextView title,
      Guideline topGuide) {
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
    this.notifyOwnerButton = notifyOwnerButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExpiredTeamMemberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below attaches only when asked,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.expired_team_member_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpiredTeamMemberBinding bind(View rootView) {
    int id;
    // The labeled block lets any lookup break out to the shared error path below; reaching the
    // return means every child was found.
    missingId: {
      id = R.id.bottom_divider;
      // The search covers only views beneath rootView and yields null when no descendant has the
      // id, which triggers the break.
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
      // The cast runs after the lookup, so a view with this id but another class throws
      // ClassCastException instead of the missing-id error.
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

      id = R.id.notify_owner_button;
      MaterialButton notifyOwnerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (notifyOwnerButton == null) {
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

      // The root itself is cast last, so a wrong root type fails only after all thirteen children
      // are found.
      return new ExpiredTeamMemberBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          buttonsFlow, cloudImageLarge, cloudImageSmall, description, endGuide, errorImage,
          logoutButton, notifyOwnerButton, startGuide, title, topGuide);
    }
    // id still holds the constant of the lookup that broke out; e.g. a layout lacking
    // notify_owner_button yields "Missing required view with ID: " followed by its
    // package:id/notify_owner_button resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
