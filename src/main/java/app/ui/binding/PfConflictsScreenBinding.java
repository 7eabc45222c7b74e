/*
 * Holds typed references to the views of the pf_conflicts_screen layout. inflate creates the
 * layout and passes its root to bind. bind looks up all seven required children by id, casts each
 * one to its widget type and builds the binding through the private constructor. If any lookup
 * fails, bind throws instead of returning.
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

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PfConflictsScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView description;

  /**
   * The layout id for this field is list_of_conflicts, not a name matching the field; bind looks
   * it up by that id.
   */
  @NonNull
  public final LinearLayoutCompat conflictsList;

  @NonNull
  public final AppCompatTextView mainTitle;

  @NonNull
  public final MaterialButton moveButton;

  /**
   * Typed as a text view rather than a button, so only TextView members are available on it
   * without a further cast.
   */
  @NonNull
  public final AppCompatTextView removeButton;

  private PfConflictsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatTextView description, @NonNull LinearLayoutCompat conflictsList,
      @NonNull AppCompatTextView mainTitle, @NonNull MaterialButton moveButton,
      @NonNull AppCompatTextView removeButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.description = description;
    this.conflictsList = conflictsList;
    this.mainTitle = mainTitle;
    this.moveButton = moveButton;
    this.removeButton = removeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfConflictsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the layout parameters match the parent. A true
    // attachToParent then requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.pf_conflicts_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfConflictsScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A lookup that returns null breaks out of this block, leaving id set to the failing id for
    // the message below.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view under list_of_conflicts is not a
      // LinearLayoutCompat.
      id = R.id.list_of_conflicts;
      LinearLayoutCompat conflictsList =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (conflictsList == null) {
        break missingId;
      }

      id = R.id.main_title;
      AppCompatTextView mainTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.move_button;
      MaterialButton moveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      AppCompatTextView removeButton =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so bind also requires the layout's top view
      // to be of that type.
      return new PfConflictsScreenBinding((ConstraintLayout) rootView, bottomLayout, closeButton,
          description, conflictsList, mainTitle, moveButton, removeButton);
    }
    // For example, if moveButton is absent, id equals R.id.move_button here and the message names
    // the entry move_button instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
