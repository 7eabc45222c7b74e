/*
 * Binds one list-item layout for a host attached to an SSH key. inflate creates the item, and bind
 * fetches a clickable info text, header and footer texts, a DashRectangleView and a
 * SwivelCheckView, while the root itself fills the container field. Lookups run in field order,
 * and the first missing id aborts with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;
import com.server.auditor.ssh.client.widget.DashRectangleView;

public final class SshKeyAttachedHostItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView additionalClickableInfo;

  /**
   * Always the same object that getRoot returns, because bind assigns the root here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final DashRectangleView roundRectProgress;

  @NonNull
  public final SwivelCheckView swivelCheck;

  private SshKeyAttachedHostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView additionalClickableInfo, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView headerText,
      @NonNull DashRectangleView roundRectProgress, @NonNull SwivelCheckView swivelCheck) {
    this.rootView = rootView;
    this.additionalClickableInfo = additionalClickableInfo;
    this.container = container;
    this.footerText = footerText;
    this.headerText = headerText;
    this.roundRectProgress = roundRectProgress;
    this.swivelCheck = swivelCheck;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SshKeyAttachedHostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can supply layout params. attachToParent true calls
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.ssh_key_attached_host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SshKeyAttachedHostItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the failure path can name it. The container step sets no id
    // because it cannot fail that way.
    missingId: {
      id = R.id.additional_clickable_info;
      AppCompatTextView additionalClickableInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalClickableInfo == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup, so a root of another class fails with a
      // ClassCastException before footer_text is checked, and no id is reported.
      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.round_rect_progress;
      DashRectangleView roundRectProgress = ViewBindings.findChildViewById(rootView, id);
      if (roundRectProgress == null) {
        break missingId;
      }

      id = R.id.swivel_check;
      SwivelCheckView swivelCheck = ViewBindings.findChildViewById(rootView, id);
      if (swivelCheck == null) {
        break missingId;
      }

      return new SshKeyAttachedHostItemBinding((ConstraintLayout) rootView,
          additionalClickableInfo, container, footerText, headerText, roundRectProgress,
          swivelCheck);
    }
    // getResourceName reports the package-qualified name of whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
