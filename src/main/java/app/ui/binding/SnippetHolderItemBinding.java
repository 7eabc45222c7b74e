/*
 * Holds typed references to the views of the snippet_holder_recycler_item layout. Unlike its three
 * children, the layout field is not looked up: the root view itself is used, so layout and getRoot
 * refer to the same object. inflate creates the layout and passes the root to bind, and a missing
 * child makes bind throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;
import com.server.auditor.ssh.client.widget.textview.RoundedBgTextView;

public final class SnippetHolderItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RoundedBgTextView footerText;

  @NonNull
  public final RoundedBgTextView headerText;

  @NonNull
  public final SwivelCheckView swivelCheck;

  private SnippetHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull RoundedBgTextView footerText,
      @NonNull RoundedBgTextView headerText, @NonNull SwivelCheckView swivelCheck) {
    this.rootView = rootView;
    this.layout = layout;
    this.footerText = footerText;
    this.headerText = headerText;
    this.swivelCheck = swivelCheck;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.snippet_holder_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetHolderItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Taken from the root by cast rather than a lookup, since findChildViewById searches only
      // below the root and would not return it. The cast runs before any id is set, so a root that
      // is not a ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.footer_text;
      RoundedBgTextView footerText = (RoundedBgTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header_text;
      RoundedBgTextView headerText = (RoundedBgTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.swivel_check;
      SwivelCheckView swivelCheck = (SwivelCheckView) ViewBindings.findChildViewById(rootView, id);
      if (swivelCheck == null) {
        break missingId;
      }

      // Reached only when the footer, header and swivel views were all found.
      return new SnippetHolderItemBinding(layout, layout, footerText, headerText, swivelCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
