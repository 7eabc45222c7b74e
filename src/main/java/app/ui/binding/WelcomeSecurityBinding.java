/*
 * Binds the security welcome slide and can create it from its layout resource. inflate builds the
 * tree, optionally adds it to a parent and hands the root to bind. bind resolves ten children in
 * field order. Nine become direct view fields, while the video player container is passed to
 * PlayerViewBinding.bind and stored as that binding rather than as a view. The first id that finds
 * no view stops binding with a NullPointerException naming it.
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

public final class WelcomeSecurityBinding {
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
  public final AppCompatTextView poly1305Mac;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Holds the result of PlayerViewBinding.bind on the container view, not the container view
   * itself.
   */
  @NonNull
  public final PlayerViewBinding videoPlayerContainer;

  @NonNull
  public final AppCompatTextView x25519;

  @NonNull
  public final AppCompatTextView xsalsa20;

  private WelcomeSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline endGuide, @NonNull Flow featuresFlow,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView poly1305Mac,
      @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull PlayerViewBinding videoPlayerContainer, @NonNull AppCompatTextView x25519,
      @NonNull AppCompatTextView xsalsa20) {
    this.rootView = rootView;
    this.description = description;
    this.endGuide = endGuide;
    this.featuresFlow = featuresFlow;
    this.image = image;
    this.poly1305Mac = poly1305Mac;
    this.startGuide = startGuide;
    this.title = title;
    this.videoPlayerContainer = videoPlayerContainer;
    this.x25519 = x25519;
    this.xsalsa20 = xsalsa20;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the slide's own root, which bind requires. The
    // parent is still used to give that root layout parameters.
    View root = inflater.inflate(R.layout.welcome_slide_termius_security_you_can_trust_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView; with false,
    // a null parent simply leaves the root unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each null lookup breaks out here with id set to the missing view's id, so the block's return
    // runs only when every view, the container included, was found.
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

      id = com.amazonaws.services.s3.R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.poly1305_mac;
      AppCompatTextView poly1305Mac = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (poly1305Mac == null) {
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
      // Kept as a plain View with no cast, since it is only handed on to PlayerViewBinding.bind;
      // the null check here covers only the container itself.
      View videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }
      // Runs before x25519 and xsalsa20 are looked up, so anything PlayerViewBinding.bind raises
      // surfaces before those two ids are checked.
      PlayerViewBinding binding_videoPlayerContainer = PlayerViewBinding.bind(videoPlayerContainer);

      id = R.id.x25519;
      AppCompatTextView x25519 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (x25519 == null) {
        break missingId;
      }

      id = R.id.xsalsa20;
      AppCompatTextView xsalsa20 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (xsalsa20 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new WelcomeSecurityBinding((ConstraintLayout) rootView, description, endGuide,
          featuresFlow, image, poly1305Mac, startGuide, title, binding_videoPlayerContainer, x25519,
          xsalsa20);
    }
    // The name comes from the id of the failed lookup. For example, if description and end_guide
    // are found but features_flow is not, the message ends in id/features_flow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
