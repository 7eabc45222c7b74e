/*
 * Binds one row of a chaining-hosts list: a host icon over a background image, a title, and a
 * remove control that is an image view. inflate builds the row from new_chaining_hosts_list_item
 * and hands it to bind. bind checks the four children in order and throws naming the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class NewChainingHostsListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView hostIcon;

  @NonNull
  public final AppCompatImageView hostIconBackground;

  @NonNull
  public final AppCompatTextView hostTitle;

  /**
   * The remove control is an AppCompatImageView rather than a Button, so callers attach click
   * handling to it directly.
   */
  @NonNull
  public final AppCompatImageView removeHostButton;

  private NewChainingHostsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView hostIcon, @NonNull AppCompatImageView hostIconBackground,
      @NonNull AppCompatTextView hostTitle, @NonNull AppCompatImageView removeHostButton) {
    this.rootView = rootView;
    this.hostIcon = hostIcon;
    this.hostIconBackground = hostIconBackground;
    this.hostTitle = hostTitle;
    this.removeHostButton = removeHostButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChainingHostsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the row's own root; attaching only happens on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_chaining_hosts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChainingHostsListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Order of checks decides the error: a row lacking both host_title and remove_host_button
    // reports host_title.
    missingId: {
      id = R.id.host_icon;
      AppCompatImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.host_icon_background;
      AppCompatImageView hostIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (hostIconBackground == null) {
        break missingId;
      }

      id = R.id.host_title;
      AppCompatTextView hostTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostTitle == null) {
        break missingId;
      }

      id = R.id.remove_host_button;
      AppCompatImageView removeHostButton = ViewBindings.findChildViewById(rootView, id);
      if (removeHostButton == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type fails with ClassCastException only after all
      // four children were found.
      return new NewChainingHostsListItemBinding((ConstraintLayout) rootView, hostIcon,
          hostIconBackground, hostTitle, removeHostButton);
    }
    // id still names the child whose lookup returned null, turned into a full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
