/*
 * Binds the layout R.layout.copy_move_entity_conflict_view to five named child views plus its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which checks each
 * child id in turn. bind then either constructs the binding or throws, naming the first missing
 * id, so a returned instance always has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class CopyMoveConflictBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView kindConflictIcon;

  @NonNull
  public final AppCompatTextView kindConflictTitle;

  @NonNull
  public final ConstraintLayout kindItem;

  @NonNull
  public final LinearLayoutCompat listLayout;

  @NonNull
  public final AppCompatImageView pogonIcon;

  /**
   * Stores references only; bind is its sole caller and has already null-checked each argument.
   */
  private CopyMoveConflictBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView kindConflictIcon,
      @NonNull AppCompatTextView kindConflictTitle, @NonNull ConstraintLayout kindItem,
      @NonNull LinearLayoutCompat listLayout, @NonNull AppCompatImageView pogonIcon) {
    this.rootView = rootView;
    this.kindConflictIcon = kindConflictIcon;
    this.kindConflictTitle = kindConflictTitle;
    this.kindItem = kindItem;
    this.listLayout = listLayout;
    this.pogonIcon = pogonIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater and attaches by hand, so the returned root is the layout's own
   * view; with attachToParent true, parent must be non-null since addView is called on it
   * directly.
   */
  @NonNull
  public static CopyMoveConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.copy_move_entity_conflict_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up kind_conflict_icon, kind_conflict_title, kind_item, list_layout and pogon_icon in
   * that order; the first null result breaks out with id still set to that view. Both the children
   * and the root are cast, so a view of an unexpected class surfaces as ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static CopyMoveConflictBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.kind_conflict_icon;
      AppCompatImageView kindConflictIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (kindConflictIcon == null) {
        break missingId;
      }

      id = R.id.kind_conflict_title;
      AppCompatTextView kindConflictTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (kindConflictTitle == null) {
        break missingId;
      }

      id = R.id.kind_item;
      ConstraintLayout kindItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (kindItem == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayoutCompat listLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.pogon_icon;
      AppCompatImageView pogonIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pogonIcon == null) {
        break missingId;
      }

      return new CopyMoveConflictBinding((ConstraintLayout) rootView, kindConflictIcon,
          kindConflictTitle, kindItem, listLayout, pogonIcon);
    }
    // Converts the failing int id to its resource name, so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
