/*
 * Binds a popup whose root is a CoordinatorLayout containing a bottom-sheet drag handle, a title
 * and a vertical layout. That layout holds two action rows, each with an icon and a text view.
 * inflate creates the tree and hands its root to bind, which finds the nine views in turn. All
 * nine are required, and the first missing one stops bind with a NullPointerException naming its
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

public final class SnippetsActionsPopupBinding {
  /**
   * bind casts the root to CoordinatorLayout, so this field holds exactly the view that bind
   * received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Row container of the add-snippet action; its icon and text are separate fields below, so each
   * can be reached without searching the row.
   */
  @NonNull
  public final LinearLayoutCompat addSnippetAction;

  @NonNull
  public final AppCompatImageView addSnippetIcon;

  /**
   * Second action row, with its own icon and text fields; it is bound separately from the first
   * row.
   */
  @NonNull
  public final LinearLayoutCompat addSnippetPackageAction;

  @NonNull
  public final AppCompatImageView addSnippetPackageIcon;

  @NonNull
  public final AppCompatTextView addSnippetPackageText;

  @NonNull
  public final AppCompatTextView addSnippetText;

  @NonNull
  public final AppCompatTextView addToSnippetsTitle;

  @NonNull
  public final LinearLayoutCompat snippetsActionsVerticalLayout;

  /**
   * The drag handle is found by ID like the other views; bind does not attach it to any bottom
   * sheet behavior.
   */
  @NonNull
  public final BottomSheetDragHandleView snippetsDragHandleView;

  private SnippetsActionsPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat addSnippetAction, @NonNull AppCompatImageView addSnippetIcon,
      @NonNull LinearLayoutCompat addSnippetPackageAction,
      @NonNull AppCompatImageView addSnippetPackageIcon,
      @NonNull AppCompatTextView addSnippetPackageText, @NonNull AppCompatTextView addSnippetText,
      @NonNull AppCompatTextView addToSnippetsTitle,
      @NonNull LinearLayoutCompat snippetsActionsVerticalLayout,
      @NonNull BottomSheetDragHandleView snippetsDragHandleView) {
    this.rootView = rootView;
    this.addSnippetAction = addSnippetAction;
    this.addSnippetIcon = addSnippetIcon;
    this.addSnippetPackageAction = addSnippetPackageAction;
    this.addSnippetPackageIcon = addSnippetPackageIcon;
    this.addSnippetPackageText = addSnippetPackageText;
    this.addSnippetText = addSnippetText;
    this.addToSnippetsTitle = addToSnippetsTitle;
    this.snippetsActionsVerticalLayout = snippetsActionsVerticalLayout;
    this.snippetsDragHandleView = snippetsDragHandleView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetsActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.snippets_actions_popup, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetsActionsPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id naming the missing view.
      id = R.id.add_snippet_action;
      // The search covers each direct child's subtree but not rootView itself. A view with this ID
      // but a different class fails with a ClassCastException, not with the missing-view error.
      LinearLayoutCompat addSnippetAction = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.add_snippet_action);
      if (addSnippetAction == null) {
        break missingId;
      }

      id = R.id.add_snippet_icon;
      AppCompatImageView addSnippetIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.add_snippet_icon);
      if (addSnippetIcon == null) {
        break missingId;
      }

      id = R.id.add_snippet_package_action;
      LinearLayoutCompat addSnippetPackageAction = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.add_snippet_package_action);
      if (addSnippetPackageAction == null) {
        break missingId;
      }

      id = R.id.add_snippet_package_icon;
      AppCompatImageView addSnippetPackageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.add_snippet_package_icon);
      if (addSnippetPackageIcon == null) {
        break missingId;
      }

      id = R.id.add_snippet_package_text;
      AppCompatTextView addSnippetPackageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.add_snippet_package_text);
      if (addSnippetPackageText == null) {
        break missingId;
      }

      id = R.id.add_snippet_text;
      AppCompatTextView addSnippetText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.add_snippet_text);
      if (addSnippetText == null) {
        break missingId;
      }

      id = R.id.add_to_snippets_title;
      AppCompatTextView addToSnippetsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.add_to_snippets_title);
      if (addToSnippetsTitle == null) {
        break missingId;
      }

      // The container is checked after the views it holds; the order only decides which missing ID
      // is reported first.
      id = R.id.snippets_actions_vertical_layout;
      LinearLayoutCompat snippetsActionsVerticalLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.snippets_actions_vertical_layout);
      if (snippetsActionsVerticalLayout == null) {
        break missingId;
      }

      id = R.id.snippets_drag_handle_view;
      // The last required view; only when it is found does bind build the binding.
      BottomSheetDragHandleView snippetsDragHandleView = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, R.id.snippets_drag_handle_view);
      if (snippetsDragHandleView == null) {
        break missingId;
      }

      // The root cast means that only a CoordinatorLayout root is accepted; any other type throws
      // a ClassCastException here.
      return new SnippetsActionsPopupBinding((CoordinatorLayout) rootView, addSnippetAction,
          addSnippetIcon, addSnippetPackageAction, addSnippetPackageIcon, addSnippetPackageText,
          addSnippetText, addToSnippetsTitle, snippetsActionsVerticalLayout, snippetsDragHandleView);
    }
    // For example, if only the drag handle is missing, id holds its ID and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
