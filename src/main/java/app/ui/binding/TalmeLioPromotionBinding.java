/*
 * Binds a promotion screen inflated from R.layout.team_presence_setup_team_vault_promotion_screen,
 * giving typed access to its title, description, image, two buttons and four guidelines. inflate
 * creates the view tree and delegates to bind. bind looks up the nine children in order and either
 * builds the object or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class TalmeLioPromotionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doItLaterButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Filled from the id select_data_to_move, whose name has no button suffix. Renaming this field
   * does not change which id bind reads.
   */
  @NonNull
  public final MaterialButton selectDataToMoveButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Parameter order must match the call in bind. Four Guidelines and two MaterialButtons share
   * types, so a swap would compile and bind the wrong view.
   */
  private TalmeLioPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull TextView description,
      @NonNull MaterialButton doItLaterButton, @NonNull Guideline endGuide,
      @NonNull AppCompatImageView image, @NonNull MaterialButton selectDataToMoveButton,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.doItLaterButton = doItLaterButton;
    this.endGuide = endGuide;
    this.image = image;
    this.selectDataToMoveButton = selectDataToMoveButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with addView after
   * inflating. The root is inflated with attachToParent false, so it is the root that bind
   * receives.
   */
  @NonNull
  public static TalmeLioPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_presence_setup_team_vault_promotion_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalmeLioPromotionBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // A break jumps to the throw with id set to the failed lookup. Later ids are not checked once
    // one is missing.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // The image and title ids come from a different R class than the other ids. They are still
      // searched only beneath rootView.
      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.select_data_to_move;
      MaterialButton selectDataToMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDataToMoveButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all nine children are found; a root of another
      // type throws ClassCastException here.
      return new TalmeLioPromotionBinding((ConstraintLayout) rootView, bottomGuide, description,
          doItLaterButton, endGuide, image, selectDataToMoveButton, startGuide, title, topGuide);
    }
    // For example, a layout without the do-it-later button produces a message ending in
    // ":id/do_it_later_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
