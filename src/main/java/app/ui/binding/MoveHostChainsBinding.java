/*
 * Gives typed access to the ten views of a screen for moving host chains before sharing: two
 * buttons, two RecyclerViews, a scroll container, four text views and a divider. inflate builds
 * the view from move_host_chains_for_sharing_layout and hands it to bind. bind looks up each child
 * in a fixed order inside a labeled block, breaks out at the first null, and then throws a
 * NullPointerException naming that ID. If every child is found, the root is cast to
 * ConstraintLayout and all views go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class MoveHostChainsBinding {
  /**
   * Returned only by getRoot; every public field below is a descendant of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RecyclerView groupListView;

  @NonNull
  public final RecyclerView hostsListView;

  @NonNull
  public final MaterialButton moveAndShareButton;

  @NonNull
  public final AppCompatTextView moveChainHostsMessageView;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatTextView shareMessageView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances are built only by bind after all ten lookups have succeeded.
   */
  private MoveHostChainsBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView groupListView,
      @NonNull RecyclerView hostsListView, @NonNull MaterialButton moveAndShareButton,
      @NonNull AppCompatTextView moveChainHostsMessageView,
      @NonNull NestedScrollView scrollContent, @NonNull AppCompatTextView shareMessageView,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.groupListView = groupListView;
    this.hostsListView = hostsListView;
    this.moveAndShareButton = moveAndShareButton;
    this.moveChainHostsMessageView = moveChainHostsMessageView;
    this.scrollContent = scrollContent;
    this.shareMessageView = shareMessageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveHostChainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; when requested, the view is attached by the addView call
    // below instead.
    View root = inflater.inflate(R.layout.move_host_chains_for_sharing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveHostChainsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any break from this labeled block skips the return and reaches the throw that follows it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first, such as
      // bottom_divider before cancel_button, is reported.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Two separate RecyclerViews are bound, one by group_list_view and one by hosts_list_view;
      // each has its own ID and its own check.
      id = R.id.group_list_view;
      RecyclerView groupListView = ViewBindings.findChildViewById(rootView, id);
      if (groupListView == null) {
        break missingId;
      }

      id = R.id.hosts_list_view;
      RecyclerView hostsListView = ViewBindings.findChildViewById(rootView, id);
      if (hostsListView == null) {
        break missingId;
      }

      id = R.id.move_and_share_button;
      MaterialButton moveAndShareButton = ViewBindings.findChildViewById(rootView, id);
      if (moveAndShareButton == null) {
        break missingId;
      }

      id = R.id.move_chain_hosts_message_view;
      AppCompatTextView moveChainHostsMessageView = ViewBindings.findChildViewById(rootView, id);
      if (moveChainHostsMessageView == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.share_message_view;
      AppCompatTextView shareMessageView = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException after
      // all children have passed.
      return new MoveHostChainsBinding((ConstraintLayout) rootView, bottomDivider, cancelButton,
          groupListView, hostsListView, moveAndShareButton, moveChainHostsMessageView,
          scrollContent, shareMessageView, subtitleText, titleText);
    }
    // For example, if share_message_view is absent, id still equals R.id.share_message_view and
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
