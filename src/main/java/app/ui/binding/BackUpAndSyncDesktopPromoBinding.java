/*
 * Binds the desktop promo screen for backup and sync, collecting a nested action-bar binding,
 * guidelines, a Flow helper, two ProgressButtons, text views and a Fresco image view. inflate
 * creates the tree from back_up_and_sync_desktop_promo_screen and defers to bind. bind checks each
 * required child in a fixed order and throws on the first absent one. Here the root is kept as a
 * plain View and never cast. One guideline may be absent, so callers must treat topGuide as
 * nullable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class BackUpAndSyncDesktopPromoBinding {
  @NonNull
  private final View rootView;

  /**
   * Child binding for the included action bar; its own views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * ConstraintLayout Flow helper; as a helper it positions the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final ProgressButton copyDownloadLinkButton;

  @NonNull
  public final TextView descriptionFirst;

  @NonNull
  public final TextView descriptionSecond;

  @NonNull
  public final SimpleDraweeView desktopPromoImage;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressButton sendLinkViaEmailButton;

  @NonNull
  public final Guideline startGuide;

  /**
   * The only field marked Nullable: bind stores whatever the lookup returns, so this is null
   * whenever the inflated tree lacks top_guide and must be checked before use.
   */
  @Nullable
  public final Guideline topGuide;

  private BackUpAndSyncDesktopPromoBinding(@NonNull View rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull View contentView,
      @NonNull Guideline bottomGuide, @NonNull Flow buttonsFlow,
      @NonNull ProgressButton copyDownloadLinkButton, @NonNull TextView descriptionFirst,
      @NonNull TextView descriptionSecond, @NonNull SimpleDraweeView desktopPromoImage,
      @NonNull Guideline endGuide, @NonNull TextView errorMessage,
      @NonNull ProgressButton sendLinkViaEmailButton, @NonNull Guideline startGuide,
      @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentView = contentView;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.copyDownloadLinkButton = copyDownloadLinkButton;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.desktopPromoImage = desktopPromoImage;
    this.endGuide = endGuide;
    this.errorMessage = errorMessage;
    this.sendLinkViaEmailButton = sendLinkViaEmailButton;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAndSyncDesktopPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the screen's own root, which bind
    // expects. Attaching to the parent follows only on request and then needs a non-null parent.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.back_up_and_sync_desktop_promo_screen, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAndSyncDesktopPromoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break jumps past the return to the throw at the end, carrying the id of the lookup that
    // failed.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested binding is built even when a later
      // child turns out to be absent and the whole call throws.
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.copy_download_link_button;
      ProgressButton copyDownloadLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyDownloadLinkButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description_first;
      TextView descriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.description_second;
      TextView descriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.desktop_promo_image;
      SimpleDraweeView desktopPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (desktopPromoImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.send_link_via_email_button;
      ProgressButton sendLinkViaEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkViaEmailButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // The top guide is optional, so it is not checked.
      Guideline topGuide = ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.top_guide);

      // There is no cast here, so the root may be any View type. rootView appears twice, filling
      // both the private root and the public contentView.
      return new BackUpAndSyncDesktopPromoBinding(rootView, binding_actionBar, rootView,
          bottomGuide, buttonsFlow, copyDownloadLinkButton, descriptionFirst, descriptionSecond,
          desktopPromoImage, endGuide, errorMessage, sendLinkViaEmailButton, startGuide, topGuide);
    }
    // id still holds the last id tried; for example it is end_guide when every earlier lookup
    // succeeded and that one returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
