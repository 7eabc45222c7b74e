/*
 * Holds typed references to the views of the host_selection_fragment layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind resolves each
 * child by id in a fixed order, casts it to its widget class and hands all of them, with the root,
 * to the private constructor. Two of the ids come from a different R class than the rest. A
 * missing child stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class HostSelectionFragmentBinding {
  /**
   * Exposed only through getRoot(); bind fills it by casting the passed view itself, with no id
   * lookup.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout actionBar;

  public final AppCompatImageView actionBarBackButton;

  public final ConstraintLayout actionBarContentLayout;

  public final AppCompatImageView actionBarSearchButton;

  public final AppCompatImageView actionBarSortButton;

  public final AppCompatTextView actionBarTitle;

  public final HorizontalScrollView groupPathLayout;

  public final RecyclerView hostsRecyclerView;

  public final LinearLayout pathItemsLayout;

  public final ConstraintLayout pathLayout;

  public final AppCompatEditText searchField;

  public final ConstraintLayout titleAndSearchBar;

  /**
   * Typed as the app's own VaultSelectorView, so the cast in bind needs the layout to declare that
   * class or a subclass of it.
   */
  public final VaultSelectorView vaultSelector;

  /**
   * The argument order must match the call in bind, since several neighbouring parameters share
   * ConstraintLayout or AppCompatImageView and a swap would compile unnoticed.
   */
  private HostSelectionFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout actionBar, AppCompatImageView actionBarBackButton,
      ConstraintLayout actionBarContentLayout,
      AppCompatImageView actionBarSearchButton,
      AppCompatImageView actionBarSortButton, AppCompatTextView actionBarTitle,
      HorizontalScrollView groupPathLayout, RecyclerView hostsRecyclerView,
      LinearLayout pathItemsLayout, ConstraintLayout pathLayout,
      AppCompatEditText searchField, ConstraintLayout titleAndSearchBar,
      VaultSelectorView vaultSelector) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarSearchButton = actionBarSearchButton;
    this.actionBarSortButton = actionBarSortButton;
    this.actionBarTitle = actionBarTitle;
    this.groupPathLayout = groupPathLayout;
    this.hostsRecyclerView = hostsRecyclerView;
    this.pathItemsLayout = pathItemsLayout;
    this.pathLayout = pathLayout;
    this.searchField = searchField;
    this.titleAndSearchBar = titleAndSearchBar;
    this.vaultSelector = vaultSelector;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent supplies layout params during inflation, but attaching is done by addView, so parent
   * may be null only when attachToParent is false.
   */
  public static HostSelectionFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.host_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the tree is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Lookup order decides which missing child is reported: if search_field and vault_selector were
   * both absent, the break at search_field fires first and only its name appears in the message.
   */
  public static HostSelectionFragmentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This id comes from the com.amazonaws.services.s3 R class and not the app's R.id. The
      // layout's action bar must carry this same id value for the lookup to succeed.
      id = com.amazonaws.services.s3.R.id.action_bar;
      ConstraintLayout actionBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_search_button;
      AppCompatImageView actionBarSearchButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarSearchButton == null) {
        break missingId;
      }

      id = R.id.action_bar_sort_button;
      AppCompatImageView actionBarSortButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarSortButton == null) {
        break missingId;
      }

      // The title id comes from that same external R class, so the note on action_bar applies here
      // too.
      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.group_path_layout;
      HorizontalScrollView groupPathLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (groupPathLayout == null) {
        break missingId;
      }

      id = R.id.hosts_recycler_view;
      RecyclerView hostsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hostsRecyclerView == null) {
        break missingId;
      }

      id = R.id.path_items_layout;
      LinearLayout pathItemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pathItemsLayout == null) {
        break missingId;
      }

      id = R.id.path_layout;
      ConstraintLayout pathLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pathLayout == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.title_and_search_bar;
      ConstraintLayout titleAndSearchBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleAndSearchBar == null) {
        break missingId;
      }

      id = R.id.vault_selector;
      VaultSelectorView vaultSelector = (VaultSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (vaultSelector == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups succeed; a root that is not a
      // ConstraintLayout then fails with ClassCastException rather than the missing-view message.
      return new HostSelectionFragmentBinding((ConstraintLayout) rootView, actionBar,
          actionBarBackButton, actionBarContentLayout, actionBarSearchButton, actionBarSortButton,
          actionBarTitle, groupPathLayout, hostsRecyclerView, pathItemsLayout, pathLayout,
          searchField, titleAndSearchBar, vaultSelector);
    }
    // id still holds the failed lookup; for the two external ids, the name is whatever resource
    // that value resolves to in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
