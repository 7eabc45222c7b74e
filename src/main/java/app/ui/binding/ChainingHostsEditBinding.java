/*
 * Holds typed references to the views of the new_chaining_hosts_edit_fragment layout, so callers
 * reach each widget through a field instead of repeated lookups. inflate builds the view tree and
 * hands its root to bind. bind finds every required child by id, casts it to the field's widget
 * type, and passes the root and all children to the private constructor. The root and all
 * seventeen child fields are final and set once, so a built binding never changes. If any required
 * view is absent, bind throws and no binding is returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ChainingHostsEditBinding {
  /**
   * Top of the layout tree; it is private and reachable only through getRoot, unlike the public
   * child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final ConstraintLayout actionBarContentLayout;

  @NonNull
  public final AppCompatImageView actionBarSaveButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final ConstraintLayout addHostLayout;

  @NonNull
  public final MaterialButton addHostToChainButton;

  @NonNull
  public final ConstraintLayout chainEditContentLayout;

  @NonNull
  public final ConstraintLayout chainLayout;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final AppCompatTextView connectionTitle;

  @NonNull
  public final ConstraintLayout finalHost;

  @NonNull
  public final AppCompatImageView finalHostIcon;

  @NonNull
  public final AppCompatTextView finalHostTextView;

  @NonNull
  public final AppCompatImageView finalItemBackground;

  /**
   * Only the reference is kept; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView hostsRecyclerView;

  @NonNull
  public final AppCompatImageView mainArrow;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ChainingHostsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppCompatImageView actionBarBackButton,
      @NonNull ConstraintLayout actionBarContentLayout,
      @NonNull AppCompatImageView actionBarSaveButton, @NonNull AppCompatTextView actionBarTitle,
      @NonNull ConstraintLayout addHostLayout, @NonNull MaterialButton addHostToChainButton,
      @NonNull ConstraintLayout chainEditContentLayout, @NonNull ConstraintLayout chainLayout,
      @NonNull MaterialButton clearButton, @NonNull AppCompatTextView connectionTitle,
      @NonNull ConstraintLayout finalHost, @NonNull AppCompatImageView finalHostIcon,
      @NonNull AppCompatTextView finalHostTextView,
      @NonNull AppCompatImageView finalItemBackground, @NonNull RecyclerView hostsRecyclerView,
      @NonNull AppCompatImageView mainArrow) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarSaveButton = actionBarSaveButton;
    this.actionBarTitle = actionBarTitle;
    this.addHostLayout = addHostLayout;
    this.addHostToChainButton = addHostToChainButton;
    this.chainEditContentLayout = chainEditContentLayout;
    this.chainLayout = chainLayout;
    this.clearButton = clearButton;
    this.connectionTitle = connectionTitle;
    this.finalHost = finalHost;
    this.finalHostIcon = finalHostIcon;
    this.finalHostTextView = finalHostTextView;
    this.finalItemBackground = finalItemBackground;
    this.hostsRecyclerView = hostsRecyclerView;
    this.mainArrow = mainArrow;
  }

  /**
   * Returns the exact view that was given to bind; for bindings made by inflate, this is the
   * inflated layout's root, not the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root's layout parameters are
   * built for the parent's type while the inflater still returns the layout's own root; attaching,
   * if wanted, is done by hand below.
   */
  @NonNull
  public static ChainingHostsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_chaining_hosts_edit_fragment, parent, false);
    // With attachToParent true, parent must not be null, or addView is called on null and throws
    // NullPointerException; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views go through the same lookups as views passed to bind directly, so both paths
    // fail the same way on a missing id.
    return bind(root);
  }

  /**
   * Each found view is cast to its field's type, so a view that exists under the right id but has
   * another class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static ChainingHostsEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: every failed lookup breaks out to the error path after the block, with id
    // still holding the id that failed. Only a run in which all seventeen lookups succeed reaches
    // the return.
    missingId: {
      id = com.amazonaws.services.s3.R.id.action_bar;
      // findChildViewById returns null when no view below rootView has this id; the test after it
      // turns that null into the break.
      ConstraintLayout actionBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_save_button;
      AppCompatImageView actionBarSaveButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarSaveButton == null) {
        break missingId;
      }

      id = com.amazonaws.services.s3.R.id.action_bar_title;
      AppCompatTextView actionBarTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.add_host_layout;
      ConstraintLayout addHostLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addHostLayout == null) {
        break missingId;
      }

      id = R.id.add_host_to_chain_button;
      MaterialButton addHostToChainButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addHostToChainButton == null) {
        break missingId;
      }

      id = R.id.chain_edit_content_layout;
      ConstraintLayout chainEditContentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chainEditContentLayout == null) {
        break missingId;
      }

      id = R.id.chain_layout;
      ConstraintLayout chainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chainLayout == null) {
        break missingId;
      }

      id = R.id.clear_button;
      MaterialButton clearButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.connection_title;
      AppCompatTextView connectionTitle =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (connectionTitle == null) {
        break missingId;
      }

      id = R.id.finalHost;
      ConstraintLayout finalHost = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (finalHost == null) {
        break missingId;
      }

      id = R.id.final_host_icon;
      AppCompatImageView finalHostIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (finalHostIcon == null) {
        break missingId;
      }

      id = R.id.finalHostTextView;
      AppCompatTextView finalHostTextView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (finalHostTextView == null) {
        break missingId;
      }

      id = R.id.final_item_background;
      AppCompatImageView finalItemBackground =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (finalItemBackground == null) {
        break missingId;
      }

      id = R.id.hosts_recycler_view;
      RecyclerView hostsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (hostsRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_arrow;
      AppCompatImageView mainArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainArrow == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new ChainingHostsEditBinding((ConstraintLayout) rootView, actionBar,
          actionBarBackButton, actionBarContentLayout, actionBarSaveButton, actionBarTitle,
          addHostLayout, addHostToChainButton, chainEditContentLayout, chainLayout, clearButton,
          connectionTitle, finalHost, finalHostIcon, finalHostTextView, finalItemBackground,
          hostsRecyclerView, mainArrow);
    }
    // Turns the integer id into its full package:type/entry name. For example, if mainArrow is
    // missing, id still equals R.id.main_arrow and the message ends in id/main_arrow rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at binding time, before any caller could read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
