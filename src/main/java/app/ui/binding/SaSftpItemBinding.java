/*
 * Gives typed access to the ten child views of the sa_sftp_item layout, whose root is a
 * LinearLayout. inflate builds the layout, attaches it to parent only when asked, and passes the
 * root to bind. bind finds each child by ID in a fixed order and throws at the first that is
 * absent, so every field of a returned binding refers to a real view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SaSftpItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This ID keeps the camelCase form checkLayoutFlipAnimation, as does checkerImage, while the
   * other IDs here use underscores; code that looks them up by ID must use those exact forms.
   */
  @NonNull
  public final RelativeLayout checkLayoutFlipAnimation;

  @NonNull
  public final ImageView checkerImage;

  @NonNull
  public final LinearLayout clickableLayout;

  /**
   * footer1Text, footer2Text, footer3Text and footerText are four separate lookups with their own
   * IDs; footerText is not another name for any numbered one.
   */
  @NonNull
  public final TextView footer1Text;

  @NonNull
  public final TextView footer2Text;

  @NonNull
  public final TextView footer3Text;

  /**
   * bind does not check that the footer text views sit inside footerLayout, only that each exists
   * somewhere under the root.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView iconImage;

  private SaSftpItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkLayoutFlipAnimation, @NonNull ImageView checkerImage,
      @NonNull LinearLayout clickableLayout, @NonNull TextView footer1Text,
      @NonNull TextView footer2Text, @NonNull TextView footer3Text,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.checkLayoutFlipAnimation = checkLayoutFlipAnimation;
    this.checkerImage = checkerImage;
    this.clickableLayout = clickableLayout;
    this.footer1Text = footer1Text;
    this.footer2Text = footer2Text;
    this.footer3Text = footer3Text;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.headerText = headerText;
    this.iconImage = iconImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the parent.addView call below
   * needs it.
   */
  @NonNull
  public static SaSftpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sa_sftp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaSftpItemBinding bind(@NonNull View rootView) {
    int id;
    // Every check below breaks out of this block on null and leaves id set to the ID that failed,
    // for example R.id.footer2_text if only that view is missing.
    missingId: {
      id = R.id.checkLayoutFlipAnimation;
      RelativeLayout checkLayoutFlipAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkLayoutFlipAnimation == null) {
        break missingId;
      }

      id = R.id.checkerImage;
      ImageView checkerImage = ViewBindings.findChildViewById(rootView, id);
      if (checkerImage == null) {
        break missingId;
      }

      id = R.id.clickable_layout;
      LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.footer1_text;
      TextView footer1Text = ViewBindings.findChildViewById(rootView, id);
      if (footer1Text == null) {
        break missingId;
      }

      id = R.id.footer2_text;
      TextView footer2Text = ViewBindings.findChildViewById(rootView, id);
      if (footer2Text == null) {
        break missingId;
      }

      id = R.id.footer3_text;
      TextView footer3Text = ViewBindings.findChildViewById(rootView, id);
      if (footer3Text == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all ten children are found, so a root of another
      // type is reported by ClassCastException, not by the missing-view message.
      return new SaSftpItemBinding((LinearLayout) rootView, checkLayoutFlipAnimation, checkerImage,
          clickableLayout, footer1Text, footer2Text, footer3Text, footerLayout, footerText,
          headerText, iconImage);
    }
    // Resolves the failed ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
