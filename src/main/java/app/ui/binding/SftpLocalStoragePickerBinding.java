/*
 * Collects typed references to the root, seventeen descendants and a nested action bar binding for
 * one layout. inflate builds the layout and forwards it to bind, which checks each id in a fixed
 * order. The first id that cannot be found ends the search with an exception carrying its resource
 * name. When all ids are found, the views go to the private constructor in the same order and
 * become final public fields. Callers then read those fields and show getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;

public final class SftpLocalStoragePickerBinding {
  private final ConstraintLayout rootView;

  /**
   * Built from the included action bar view by ActionBarLayoutBinding.bind, only after that
   * include has been found under action_bar.
   */
  public final ActionBarLayoutBinding actionBar;

  /**
   * Found under bottom_background and cast to ViewPager, so that id must name a ViewPager in the
   * layout or bind throws ClassCastException.
   */
  public final ViewPager bottomBackground;

  /**
   * The three divider fields are plain View with no cast, so any widget class under
   * bottom_divider, first_divider or second_divider is accepted.
   */
  public final View bottomDivider;

  public final AppCompatTextView defaultDirectoryLabel;

  public final Guideline endActionBarMarginGuide;

  public final Guideline endMarginGuide;

  public final View firstDivider;

  /**
   * The picked-tree and private-directory entries are separate text views, each with its own id
   * and null check. Any one of them missing makes bind fail.
   */
  public final AppCompatTextView openLastPickedTree;

  public final AppCompatTextView openPrivateDirectory;

  public final AppCompatTextView openSecondLastPickedTree;

  public final AppCompatTextView openThirdLastPickedTree;

  public final MaterialButton pickDirectoryTree;

  public final AppCompatTextView recentDirectoriesLabel;

  public final View secondDivider;

  public final Guideline startActionBarMarginGuide;

  public final Guideline startMarginGuide;

  public final Guideline topGuideline;

  private SftpLocalStoragePickerBinding(ConstraintLayout rootView,
      ActionBarLayoutBinding actionBar, ViewPager bottomBackground,
      View bottomDivider, AppCompatTextView defaultDirectoryLabel,
      Guideline endActionBarMarginGuide, Guideline endMarginGuide,
      View firstDivider, AppCompatTextView openLastPickedTree,
      AppCompatTextView openPrivateDirectory,
      AppCompatTextView openSecondLastPickedTree,
      AppCompatTextView openThirdLastPickedTree, MaterialButton pickDirectoryTree,
      AppCompatTextView recentDirectoriesLabel, View secondDivider,
      Guideline startActionBarMarginGuide, Guideline startMarginGuide,
      Guideline topGuideline) {
    // The constructor is private and every field is final, so the only instances are those that
    // bind returns after all of its checks.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomBackground = bottomBackground;
    this.bottomDivider = bottomDivider;
    this.defaultDirectoryLabel = defaultDirectoryLabel;
    this.endActionBarMarginGuide = endActionBarMarginGuide;
    this.endMarginGuide = endMarginGuide;
    this.firstDivider = firstDivider;
    this.openLastPickedTree = openLastPickedTree;
    this.openPrivateDirectory = openPrivateDirectory;
    this.openSecondLastPickedTree = openSecondLastPickedTree;
    this.openThirdLastPickedTree = openThirdLastPickedTree;
    this.pickDirectoryTree = pickDirectoryTree;
    this.recentDirectoriesLabel = recentDirectoriesLabel;
    this.secondDivider = secondDivider;
    this.startActionBarMarginGuide = startActionBarMarginGuide;
    this.startMarginGuide = startMarginGuide;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout. This is the view
   * to attach or display.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SftpLocalStoragePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so parent is used only for layout params. Adding
    // the view is left to the explicit addView below.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.sftp_local_storage_picker, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException after
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SftpLocalStoragePickerBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The include is looked up as a plain View, since only the nested binding needs its type.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before bottom_background and the later ids are checked, so any failure inside the
      // nested bind comes before their missing-view errors.
      ActionBarLayoutBinding binding_actionBar = ActionBarLayoutBinding.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_background;
      // The cast throws ClassCastException, not the missing-view error, if the view under this id
      // is of another class.
      ViewPager bottomBackground = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.default_directory_label;
      AppCompatTextView defaultDirectoryLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultDirectoryLabel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_action_bar_margin_guide;
      Guideline endActionBarMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endActionBarMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.open_last_picked_tree;
      // The three recent-tree entries are checked in the order last, second last, third last. The
      // private-directory entry sits between them because lookups follow the field order.
      AppCompatTextView openLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openLastPickedTree == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.open_private_directory;
      AppCompatTextView openPrivateDirectory = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openPrivateDirectory == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.open_second_last_picked_tree;
      AppCompatTextView openSecondLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openSecondLastPickedTree == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.open_third_last_picked_tree;
      AppCompatTextView openThirdLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openThirdLastPickedTree == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.pick_directory_tree;
      MaterialButton pickDirectoryTree = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pickDirectoryTree == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.recent_directories_label;
      AppCompatTextView recentDirectoriesLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (recentDirectoriesLabel == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_action_bar_margin_guide;
      Guideline startActionBarMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startActionBarMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup has passed, so a non-ConstraintLayout root
      // fails last with ClassCastException.
      return new SftpLocalStoragePickerBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomBackground, bottomDivider, defaultDirectoryLabel, endActionBarMarginGuide,
          endMarginGuide, firstDivider, openLastPickedTree, openPrivateDirectory,
          openSecondLastPickedTree, openThirdLastPickedTree, pickDirectoryTree,
          recentDirectoriesLabel, secondDivider, startActionBarMarginGuide, startMarginGuide,
          topGuideline);
    }
    // If pick_directory_tree is absent, for example, the eleven lookups before it succeed and id
    // keeps that view's value. The message then ends with its full resource name, and the five ids
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null guarantees that a caller never holds a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
