/*
 * Gives typed access to the views of the screen shown after team invites are sent: guidelines, two
 * cloud images, a success image, a title, a divider and a done button laid out in a Flow. inflate
 * creates the layout and passes its root to bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first missing id. Unlike the other screens here, no
 * nested binding is built. Every reference is final once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TeamPresenceInvitesSentScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class carries the bottom_divider
   * id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final AppCompatImageView cloudImageLarge;

  @NonNull
  public final AppCompatImageView cloudImageSmall;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  /**
   * A SimpleDraweeView from the Fresco library, so image loading for it goes through that
   * library's controller rather than a plain image view.
   */
  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Guideline topGuide;

  private TeamPresenceInvitesSentScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide, @NonNull Flow buttonsFlow,
      @NonNull AppCompatImageView cloudImageLarge, @NonNull AppCompatImageView cloudImageSmall,
      @NonNull MaterialButton doneButton, @NonNull Guideline endGuide,
      @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
      @NonNull AppCompatTextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.doneButton = doneButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamPresenceInvitesSentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects. parent only supplies layout params unless attachToParent is true, and in that case
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.team_presence_invites_sent_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPresenceInvitesSentScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    // A null result from any lookup breaks out of this block, which skips the return and leads to
    // the throw with id still holding that lookup's id. For example, if done_button is missing,
    // the five lookups before it pass and the error names done_button.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      AppCompatImageView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      AppCompatImageView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // title is the one id here taken from com.amazonaws.services.s3.R; every other lookup uses
      // the imported app R class.
      id = com.amazonaws.services.s3.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new TeamPresenceInvitesSentScreenBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, buttonsFlow, cloudImageLarge, cloudImageSmall, doneButton, endGuide,
          startGuide, successImage, title, topGuide);
    }
    // Only a break leads here, so id is the first missing view in lookup order, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
