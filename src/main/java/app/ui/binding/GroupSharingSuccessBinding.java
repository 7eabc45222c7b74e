/*
 * Gives typed access to the group sharing success screen. `inflate` builds the view tree and
 * passes its root to `bind`. `bind` finds each required child by id and keeps it in a final field.
 * If any child is absent, it throws with that id's resource name. Callers inflate or bind once,
 * then read the public fields, and use `getRoot` to reach the top-level `ConstraintLayout`.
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
 * Only `bind` calls the constructor, and it does so after every lookup has succeeded, so each
 * field of an instance is non-null.
 */
public final class GroupSharingSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final RecyclerView groupListView;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private GroupSharingSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull MaterialButton doneButton,
      @NonNull RecyclerView groupListView, @NonNull NestedScrollView scrollContent,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.doneButton = doneButton;
    this.groupListView = groupListView;
    this.scrollContent = scrollContent;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSharingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attach set to false lets the inflater build layout params from
    // `parent` without adding the view yet. The add happens below, and only on request.
    View root = inflater.inflate(R.layout.group_sharing_success_fragment_layout, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, because `addView` is called on it
    // despite the `@Nullable` mark.
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after any attach. A missing view therefore throws even though `root` may already
    // be inside `parent`.
    return bind(root);
  }

  @NonNull
  public static GroupSharingSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labeled block ends either in the return or, through a break, in the throw after it. `id`
    // then holds the last id tried. For example, if `bottom_divider` is found but `done_button` is
    // not, the message names `done_button`, and the later ids are never checked.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.group_list_view;
      RecyclerView groupListView = ViewBindings.findChildViewById(rootView, id);
      if (groupListView == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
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

      // The cast requires the layout's root to be a `ConstraintLayout`. Any other root type fails
      // here with a `ClassCastException` rather than the missing-view message.
      return new GroupSharingSuccessBinding((ConstraintLayout) rootView, bottomDivider, doneButton,
          groupListView, scrollContent, subtitleText, titleText);
    }
    // `getResourceName` returns the full package:type/entry form, so the message tells which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
