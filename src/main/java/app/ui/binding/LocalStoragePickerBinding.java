/*
 * Binds the local storage picker layout to thirteen public final fields. inflate builds the tree
 * and passes its root to bind, which looks up each child by id in field order and hands them all
 * to the private constructor. If any child is absent, bind throws a NullPointerException, so every
 * field of a returned instance is non-null. Callers reach the whole tree through getRoot and
 * individual views through the fields: the directory button, the three picked-tree text views, the
 * labels, the dividers and the guidelines.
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

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class LocalStoragePickerBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.bottom_background, cast to ViewPager.
   */
  public final ViewPager bottomPager;

  public final View bottomDivider;

  public final AppCompatTextView defaultDirectoryLabel;

  public final Guideline endMarginGuide;

  public final View firstDivider;

  public final AppCompatTextView openLastPickedTree;

  public final AppCompatTextView openPrivateDirectory;

  public final AppCompatTextView openSecondLastPickedTree;

  public final AppCompatTextView openThirdLastPickedTree;

  public final MaterialButton pickDirectoryTree;

  public final AppCompatTextView recentDirectoriesLabel;

  public final View secondDivider;

  public final Guideline startMarginGuide;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private LocalStoragePickerBinding(ConstraintLayout rootView,
      ViewPager bottomPager, View bottomDivider,
      AppCompatTextView defaultDirectoryLabel, Guideline endMarginGuide,
      View firstDivider, AppCompatTextView openLastPickedTree,
      AppCompatTextView openPrivateDirectory,
      AppCompatTextView openSecondLastPickedTree,
      AppCompatTextView openThirdLastPickedTree,
      MaterialButton pickDirectoryTree,
      AppCompatTextView recentDirectoriesLabel, View secondDivider,
      Guideline startMarginGuide) {
    this.rootView = rootView;
    this.bottomPager = bottomPager;
    this.bottomDivider = bottomDivider;
    this.defaultDirectoryLabel = defaultDirectoryLabel;
    this.endMarginGuide = endMarginGuide;
    this.firstDivider = firstDivider;
    this.openLastPickedTree = openLastPickedTree;
    this.openPrivateDirectory = openPrivateDirectory;
    this.openSecondLastPickedTree = openSecondLastPickedTree;
    this.openThirdLastPickedTree = openThirdLastPickedTree;
    this.pickDirectoryTree = pickDirectoryTree;
    this.recentDirectoriesLabel = recentDirectoriesLabel;
    this.secondDivider = secondDivider;
    this.startMarginGuide = startMarginGuide;
  }

  /**
   * Returns the view given to bind. After inflate with attachToParent true, it is already a child
   * of parent.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so parent only lends layout parameters, then adds the root
   * manually if asked. parent must be non-null when attachToParent is true.
   */
  public static LocalStoragePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_storage_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoragePickerBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block is a single failure exit: any break skips the constructor call and falls
    // through to the resource-name lookup after the block.
    missingId: {
      id = R.id.bottom_background;
      // If the view under this id is not a ViewPager, the cast throws ClassCastException instead
      // of the missing-view error.
      ViewPager bottomPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (bottomPager == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // The dividers are kept as plain View, so any view type under these ids is accepted without
      // a cast.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.default_directory_label;
      AppCompatTextView defaultDirectoryLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultDirectoryLabel == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      // Guidelines are looked up like visible views, so a layout without this guideline also fails
      // to bind.
      Guideline endMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.open_last_picked_tree;
      AppCompatTextView openLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openLastPickedTree == null) {
        break missingId;
      }

      id = R.id.open_private_directory;
      AppCompatTextView openPrivateDirectory = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openPrivateDirectory == null) {
        break missingId;
      }

      id = R.id.open_second_last_picked_tree;
      AppCompatTextView openSecondLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openSecondLastPickedTree == null) {
        break missingId;
      }

      id = R.id.open_third_last_picked_tree;
      AppCompatTextView openThirdLastPickedTree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openThirdLastPickedTree == null) {
        break missingId;
      }

      id = R.id.pick_directory_tree;
      MaterialButton pickDirectoryTree = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pickDirectoryTree == null) {
        break missingId;
      }

      id = R.id.recent_directories_label;
      AppCompatTextView recentDirectoriesLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (recentDirectoriesLabel == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. rootView must be a
      // ConstraintLayout for this cast to succeed.
      return new LocalStoragePickerBinding((ConstraintLayout) rootView, bottomPager, bottomDivider,
          defaultDirectoryLabel, endMarginGuide, firstDivider, openLastPickedTree,
          openPrivateDirectory, openSecondLastPickedTree, openThirdLastPickedTree,
          pickDirectoryTree, recentDirectoriesLabel, secondDivider, startMarginGuide);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // second_divider is absent, the message ends with that full name. It throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
