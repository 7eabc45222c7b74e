/*
 * Maps the children of R.layout.group_sharing_simple_fragment_layout onto typed fields. inflate
 * creates the tree, optionally attaches it, and calls bind. bind checks nine required children in
 * a fixed order and keeps the id of each lookup in one variable. The first null lookup jumps to a
 * NullPointerException carrying that id's resource name. If no lookup fails, the private
 * constructor stores the root and all nine children.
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

/**
 * There is no nested binding here: every field is a view looked up directly under the root.
 */
public final class GroupSharingSimpleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatTextView chainHostsLearnMoreLink;

  @NonNull
  public final RecyclerView groupListView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final MaterialButton shareGroup;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private GroupSharingSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatTextView chainHostsLearnMoreLink, @NonNull RecyclerView groupListView,
      @NonNull AppCompatTextView messageText, @NonNull NestedScrollView scrollContent,
      @NonNull MaterialButton shareGroup, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.chainHostsLearnMoreLink = chainHostsLearnMoreLink;
    this.groupListView = groupListView;
    this.messageText = messageText;
    this.scrollContent = scrollContent;
    this.shareGroup = shareGroup;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSharingSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root itself. A
    // given parent only provides layout params at this point.
    View root = inflater.inflate(R.layout.group_sharing_simple_fragment_layout, parent, false);
    // When this is true, parent is dereferenced, so a null parent is acceptable only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSharingSimpleBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is the only state that survives a break out of
    // the block below.
    int id;
    // Leaving this block by break means a required child was missing. The return inside it is the
    // only successful exit.
    missingId: {
      id = R.id.bottom_divider;
      // A plain View type accepts any widget with this id.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chain_hosts_learn_more_link;
      AppCompatTextView chainHostsLearnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (chainHostsLearnMoreLink == null) {
        break missingId;
      }

      id = R.id.group_list_view;
      RecyclerView groupListView = ViewBindings.findChildViewById(rootView, id);
      if (groupListView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.share_group;
      MaterialButton shareGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareGroup == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new GroupSharingSimpleBinding((ConstraintLayout) rootView, bottomDivider, cancelButton,
          chainHostsLearnMoreLink, groupListView, messageText, scrollContent, shareGroup,
          subtitleText, titleText);
    }
    // Example: if group_list_view is absent, bottom_divider, cancel_button and
    // chain_hosts_learn_more_link are found first. id stays at R.id.group_list_view, and the
    // thrown message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
