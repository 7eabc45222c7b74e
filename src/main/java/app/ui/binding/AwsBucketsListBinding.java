/*
 * Wraps the views of the aws_buckets_list_layout resource so callers reach its four guidelines,
 * its recycler view and its included action bar through typed fields instead of repeated lookups.
 * inflate builds the view tree and then hands it to bind, which checks that each required child
 * exists before the private constructor stores them. A missing child aborts with a
 * NullPointerException that names its resource id, so any instance that exists has every field
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class AwsBucketsListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ActionBarLayoutBinding bucketsActionBar;

  @NonNull
  public final RecyclerView bucketsRecyclerView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded.
   */
  private AwsBucketsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull ActionBarLayoutBinding bucketsActionBar,
      @NonNull RecyclerView bucketsRecyclerView, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.bucketsActionBar = bucketsActionBar;
    this.bucketsRecyclerView = bucketsRecyclerView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwsBucketsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the parent supply layout parameters without adding
    // the view yet; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.aws_buckets_list_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwsBucketsListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the id that failed.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buckets_action_bar;
      View bucketsActionBar = ViewBindings.findChildViewById(rootView, id);
      if (bucketsActionBar == null) {
        break missingId;
      }
      // Reached only once the included view was found, so the nested bind never receives null.
      ActionBarLayoutBinding binding_bucketsActionBar = ActionBarLayoutBinding.bind(bucketsActionBar);

      id = R.id.buckets_recycler_view;
      RecyclerView bucketsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bucketsRecyclerView == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, but only after
      // all six children were found.
      return new AwsBucketsListBinding((ConstraintLayout) rootView, bottomGuideline,
          binding_bucketsActionBar, bucketsRecyclerView, leftGuideline, rightGuideline, topGuideline
          );
    }
    // getResourceName turns the numeric id into its package:id/name form for the message; if both
    // the left and top guidelines are missing, only left_guideline is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
