/*
 * Binds a welcome slide layout holding a title, a description, an image, four text labels, a Flow
 * helper, two guidelines and a video player container. inflate expands the layout detached,
 * optionally attaches it to the parent, and calls bind. bind finds the eleven children in a fixed
 * order, wraps the video container in a nested PlayerViewBinding, and returns the holder or throws
 * a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class WelcomeSlideBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final Guideline endGuide;

  public final Flow featuresFlow;

  public final AppCompatTextView hosts;

  public final AppCompatImageView image;

  public final AppCompatTextView keys;

  public final AppCompatTextView portForwardings;

  public final AppCompatTextView shellCommands;

  public final Guideline startGuide;

  public final TextView title;

  /**
   * Holds the nested binding built from the video_player_container view, not the view itself.
   */
  public final PlayerViewBinding videoPlayerContainer;

  private WelcomeSlideBinding(ConstraintLayout rootView, TextView description, Guideline endGuide,
      Flow featuresFlow, AppCompatTextView hosts, AppCompatImageView image,
      AppCompatTextView keys, AppCompatTextView portForwardings,
      AppCompatTextView shellCommands, Guideline startGuide, TextView title,
      PlayerViewBinding videoPlayerContainer) {
    this.rootView = rootView;
    this.description = description;
    this.endGuide = endGuide;
    this.featuresFlow = featuresFlow;
    this.hosts = hosts;
    this.image = image;
    this.keys = keys;
    this.portForwardings = portForwardings;
    this.shellCommands = shellCommands;
    this.startGuide = startGuide;
    this.title = title;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WelcomeSlideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching; addView below does it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_slide_termius_effortless_connections_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WelcomeSlideBinding bind(View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves the failing id for the error path
    // after the block.
    missingId: {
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

      id = R.id.features_flow;
      Flow featuresFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (featuresFlow == null) {
        break missingId;
      }

      id = R.id.hosts;
      // The four text views are found and cast one by one; a view with a matching id but another
      // class throws ClassCastException.
      AppCompatTextView hosts = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hosts == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.keys;
      AppCompatTextView keys = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (keys == null) {
        break missingId;
      }

      id = R.id.port_forwardings;
      AppCompatTextView portForwardings = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (portForwardings == null) {
        break missingId;
      }

      id = R.id.shell_commands;
      AppCompatTextView shellCommands = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shellCommands == null) {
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

      id = R.id.video_player_container;
      // Found as a plain View because it is handed to PlayerViewBinding.bind instead of being
      // stored directly.
      View videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so this call never receives a null view; any exception it
      // raises propagates as is, not as this method's missing-id message.
      PlayerViewBinding binding_videoPlayerContainer = PlayerViewBinding.bind(videoPlayerContainer);

      // The root is cast only now, after all eleven children, including the nested binding, have
      // been resolved.
      return new WelcomeSlideBinding((ConstraintLayout) rootView, description, endGuide,
          featuresFlow, hosts, image, keys, portForwardings, shellCommands, startGuide, title,
          binding_videoPlayerContainer);
    }
    // For example, with every view present except video_player_container, id still holds that
    // constant and the message ends in its package:id/video_player_container name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
