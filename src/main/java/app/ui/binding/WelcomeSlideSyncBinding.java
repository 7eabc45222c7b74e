/*
 * Binds a welcome slide layout and exposes as typed fields its title, description, image, three
 * text labels (linux, mac, windows), a Flow helper, two guidelines and a nested video player
 * binding. inflate creates the tree and calls bind. bind looks up ten children in order and passes
 * the video_player_container view to PlayerViewBinding.bind before it checks the last child. The
 * first missing id ends the lookup with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class WelcomeSlideSyncBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Flow featuresFlow;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView linux;

  @NonNull
  public final AppCompatTextView mac;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * This is a nested binding, not a view; it is built from the view found under
   * video_player_container, and that view's children are reached through its fields.
   */
  @NonNull
  public final PlayerViewBinding videoPlayerContainer;

  @NonNull
  public final AppCompatTextView windows;

  private WelcomeSlideSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline endGuide, @NonNull Flow featuresFlow,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView linux,
      @NonNull AppCompatTextView mac, @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull PlayerViewBinding videoPlayerContainer, @NonNull AppCompatTextView windows) {
    this.rootView = rootView;
    this.description = description;
    this.endGuide = endGuide;
    this.featuresFlow = featuresFlow;
    this.image = image;
    this.linux = linux;
    this.mac = mac;
    this.startGuide = startGuide;
    this.title = title;
    this.videoPlayerContainer = videoPlayerContainer;
    this.windows = windows;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSlideSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root, which bind needs, while
    // the parent can still supply layout params.
    View root = inflater.inflate(R.layout.welcome_slide_termius_seamless_synchronization_layout,
        parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSlideSyncBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path, with id still set to the
    // view that was not found.
    missingId: {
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

      id = R.id.features_flow;
      Flow featuresFlow = ViewBindings.findChildViewById(rootView, id);
      if (featuresFlow == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linux;
      AppCompatTextView linux = ViewBindings.findChildViewById(rootView, id);
      if (linux == null) {
        break missingId;
      }

      id = R.id.mac;
      AppCompatTextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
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

      id = R.id.video_player_container;
      // This is looked up as a plain View because only its presence is checked here; typed access
      // to its children comes from the nested binding.
      View videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }
      // The nested bind runs before windows is checked, so if it throws, that exception leaves
      // bind first and a missing windows view goes unreported.
      PlayerViewBinding binding_videoPlayerContainer = PlayerViewBinding.bind(videoPlayerContainer);

      id = R.id.windows;
      AppCompatTextView windows = ViewBindings.findChildViewById(rootView, id);
      if (windows == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all ten children have been found.
      return new WelcomeSlideSyncBinding((ConstraintLayout) rootView, description, endGuide,
          featuresFlow, image, linux, mac, startGuide, title, binding_videoPlayerContainer, windows);
    }
    // For example, if both mac and windows are absent, mac is checked first, so the message ends
    // in "id/mac".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
