/*
 * Gives typed access to the views of the confirmation screen for removing team members:
 * guidelines, images, two buttons and a nested binding for the included back-button action bar.
 * inflate builds the layout detached, adds it to the parent on request and delegates to bind. bind
 * resolves sixteen children one at a time in a fixed order; the first absent id stops the search
 * and is reported by resource name in a NullPointerException. The root is cast to ConstraintLayout
 * only once every child is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public final class RemoveTeamMembersConfirmationBinding {
  private final ConstraintLayout rootView;

  public final ActionBarBackButtonBinding actionBar;

  public final View bottomDivider;

  /**
   * A nested ConstraintLayout inside the root, bound separately from rootView.
   */
  public final ConstraintLayout bottomPanel;

  public final MaterialButton buyTeamButton;

  public final SimpleDraweeView cloudImageLarge;

  public final SimpleDraweeView cloudImageSmall;

  public final TextView description;

  public final SimpleDraweeView doggoImage;

  public final SimpleDraweeView dudeImage;

  /**
   * Guidelines are invisible helper views in ConstraintLayout. Holding them lets callers move a
   * guide and, with it, every view constrained to it.
   */
  public final Guideline endGuide;

  public final SimpleDraweeView phoneImage;

  public final MaterialButton removeTeamMembersButton;

  public final Guideline startGuide;

  public final SimpleDraweeView successImage;

  public final TextView title;

  public final Guideline topGuide;

  private RemoveTeamMembersConfirmationBinding(ConstraintLayout rootView,
      ActionBarBackButtonBinding actionBar, View bottomDivider,
      ConstraintLayout bottomPanel, MaterialButton buyTeamButton,
      SimpleDraweeView cloudImageLarge, SimpleDraweeView cloudImageSmall,
      TextView description, SimpleDraweeView doggoImage,
      SimpleDraweeView dudeImage, Guideline endGuide,
      SimpleDraweeView phoneImage, MaterialButton removeTeamMembersButton,
      Guideline startGuide, SimpleDraweeView successImage,
      TextView title, Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buyTeamButton = buyTeamButton;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.description = description;
    this.doggoImage = doggoImage;
    this.dudeImage = dudeImage;
    this.endGuide = endGuide;
    this.phoneImage = phoneImage;
    this.removeTeamMembersButton = removeTeamMembersButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RemoveTeamMembersConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the screen's own root. addView then attaches
    // it only when requested, and throws if parent is null in that case.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.remove_team_members_confirmation_screen,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below rootView and never matches the root itself, which is why the
   * root is taken as the ConstraintLayout directly. A root that is not a ViewGroup makes the first
   * lookup fail.
   */
  public static RemoveTeamMembersConfirmationBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Built right after the action bar is found and before the remaining fifteen lookups, so a
      // failure inside the nested binding is raised ahead of any later missing id.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buy_team_button;
      MaterialButton buyTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (buyTeamButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.doggo_image;
      SimpleDraweeView doggoImage = ViewBindings.findChildViewById(rootView, id);
      if (doggoImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.dude_image;
      SimpleDraweeView dudeImage = ViewBindings.findChildViewById(rootView, id);
      if (dudeImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      // findChildViewById is generic, so the Guideline type is checked by a cast at this
      // assignment. A view of another type under this id fails here with a ClassCastException.
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.phone_image;
      SimpleDraweeView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.remove_team_members_button;
      MaterialButton removeTeamMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (removeTeamMembersButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all sixteen lookups have succeeded.
      return new RemoveTeamMembersConfirmationBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomDivider, bottomPanel, buyTeamButton, cloudImageLarge, cloudImageSmall, description,
          doggoImage, dudeImage, endGuide, phoneImage, removeTeamMembersButton, startGuide,
          successImage, title, topGuide);
    }
    // Example: with every view present except top_guide, all fifteen earlier checks pass and id
    // still equals R.id.top_guide. getResourceName turns it into a package:id/top_guide name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
