/*
 * Holds the widgets of the snippet package editor: the action bar, a name field with its layout, a
 * scroll view and content container, a list used for selection, and a vault selector, placed
 * between two guidelines. inflate creates the tree from R.layout.snippet_packages_selector_layout
 * and passes it to bind. bind checks nine ids in order and throws a NullPointerException for the
 * first one missing. The root must be a ConstraintLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * Final, with a private constructor, so instances come only from bind or inflate after every view
 * has been found.
 */
public final class SnippetPackagesSelectorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that ActionBarBackButtonBinding.bind builds from the view with id
   * action_bar, rather than the raw view.
   */
  @NonNull
  public final ActionBarBackButtonBinding actionBar;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextInputLayout nameEditLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ConstraintLayout packageEditContent;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Only the view is bound here; it shows no rows until a caller sets its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView selectionRecyclerView;

  @NonNull
  public final VaultSelectorView vaultSelector;

  /**
   * Only stores references; bind has already checked that each argument is non-null.
   */
  private SnippetPackagesSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBackButtonBinding actionBar, @NonNull Guideline leftGuideline,
      @NonNull TextInputLayout nameEditLayout, @NonNull TextInputEditText nameEditText,
      @NonNull NestedScrollView nestedScroll, @NonNull ConstraintLayout packageEditContent,
      @NonNull Guideline rightGuideline, @NonNull RecyclerView selectionRecyclerView,
      @NonNull VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.leftGuideline = leftGuideline;
    this.nameEditLayout = nameEditLayout;
    this.nameEditText = nameEditText;
    this.nestedScroll = nestedScroll;
    this.packageEditContent = packageEditContent;
    this.rightGuideline = rightGuideline;
    this.selectionRecyclerView = selectionRecyclerView;
    this.vaultSelector = vaultSelector;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then calls addView itself when attachToParent is true, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static SnippetPackagesSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snippet_packages_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if all nine ids are found under rootView; the first missing one ends
   * the checks and leads to the exception below.
   */
  @NonNull
  public static SnippetPackagesSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      // The action bar is fetched as a plain View and wrapped in its own binding before the other
      // lookups run.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.name_edit_layout;
      TextInputLayout nameEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEditLayout == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      TextInputEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.package_edit_content;
      ConstraintLayout packageEditContent = ViewBindings.findChildViewById(rootView, id);
      if (packageEditContent == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.selection_recycler_view;
      RecyclerView selectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.vault_selector;
      VaultSelectorView vaultSelector = ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout still
      // fails here with a ClassCastException.
      return new SnippetPackagesSelectorBinding((ConstraintLayout) rootView, binding_actionBar,
          leftGuideline, nameEditLayout, nameEditText, nestedScroll, packageEditContent,
          rightGuideline, selectionRecyclerView, vaultSelector);
    }
    // If nested_scroll were missing, the four checks before it would pass, the block would break
    // at that lookup, and the message would name nested_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
