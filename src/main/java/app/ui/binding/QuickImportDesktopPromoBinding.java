/*
 * Collects the widgets of the desktop quick import promo screen: the action bar, a promo image,
 * description and error texts, two progress buttons, and the guidelines and Flow that place them.
 * inflate builds the tree from R.layout.quick_import_desktop_promo_screen and passes it to bind.
 * contentCard and topGuide are optional and may be null; every other id is required, and a missing
 * one makes bind throw a NullPointerException that names it. The root is kept as a plain View, so
 * bind needs no cast and accepts any root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class QuickImportDesktopPromoBinding {
  /**
   * Typed as View rather than a specific layout class, which is why getRoot also returns a plain
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Flow buttonsFlow;

  /**
   * Null when the inflated tree has no content_card, so callers must check it before use.
   */
  @Nullable
  public final CardView contentCard;

  @NonNull
  public final ProgressButton copyDownloadLinkButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final SimpleDraweeView desktopPromoImage;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressButton getLinkViaEmailButton;

  /**
   * Always the same object as rootView, made public under this name.
   */
  @NonNull
  public final View rootLayout;

  @NonNull
  public final Guideline startGuide;

  /**
   * Null when the inflated tree has no top_guide; nothing in bind depends on it.
   */
  @Nullable
  public final Guideline topGuide;

  private QuickImportDesktopPromoBinding(@NonNull View rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline bottomGuide,
      @NonNull Flow buttonsFlow, @Nullable CardView contentCard,
      @NonNull ProgressButton copyDownloadLinkButton, @NonNull TextView description,
      @NonNull SimpleDraweeView desktopPromoImage, @NonNull Guideline endGuide,
      @NonNull TextView errorMessage, @NonNull ProgressButton getLinkViaEmailButton,
      @NonNull View rootLayout, @NonNull Guideline startGuide, @Nullable Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.buttonsFlow = buttonsFlow;
    this.contentCard = contentCard;
    this.copyDownloadLinkButton = copyDownloadLinkButton;
    this.description = description;
    this.desktopPromoImage = desktopPromoImage;
    this.endGuide = endGuide;
    this.errorMessage = errorMessage;
    this.getLinkViaEmailButton = getLinkViaEmailButton;
    this.rootLayout = rootLayout;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static QuickImportDesktopPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_import_desktop_promo_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportDesktopPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The optional lookups below sit inside the same block but never break, so their absence can
    // never trigger the exception.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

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

      // Not present in every layout variant, so it may be null.
      CardView contentCard = ViewBindings.findChildViewById(rootView, R.id.content_card);

      id = R.id.copy_download_link_button;
      ProgressButton copyDownloadLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyDownloadLinkButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.desktop_promo_image;
      SimpleDraweeView desktopPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (desktopPromoImage == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.get_link_via_email_button;
      ProgressButton getLinkViaEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (getLinkViaEmailButton == null) {
        break missingId;
      }

      // No lookup is made here: the root view itself is stored, so this step cannot fail.
      View rootLayout = rootView;

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      Guideline topGuide = ViewBindings.findChildViewById(rootView, R.id.top_guide);

      // contentCard and topGuide may be null at this point; every other argument passed a null
      // check above.
      return new QuickImportDesktopPromoBinding(rootView, binding_actionBar, bottomGuide,
          buttonsFlow, contentCard, copyDownloadLinkButton, description, desktopPromoImage,
          endGuide, errorMessage, getLinkViaEmailButton, rootLayout, startGuide, topGuide);
    }
    // Only the required lookups break out of the block, so the name reported is always one of the
    // ids checked with a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
