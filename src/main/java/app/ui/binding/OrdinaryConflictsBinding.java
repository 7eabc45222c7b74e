/*
 * Gives typed access to the views of a conflicts screen: seven required views and one optional
 * ScrollView. inflate creates the view from ordinary_conflicts_screen and passes it to bind. bind
 * checks the required views in order inside a labeled block and throws a NullPointerException
 * naming the first missing ID. The scroll view is looked up after them without a check, so the
 * binding is still built when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class OrdinaryConflictsBinding {
  /**
   * Returned only by getRoot; the root view passed to bind is cast into this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView copyButton;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayoutCompat listOfConflicts;

  @NonNull
  public final AppCompatTextView mainTitle;

  @NonNull
  public final MaterialButton moveButton;

  @Nullable
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind; every argument except scrollView has been checked
   * for null.
   */
  private OrdinaryConflictsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatTextView copyButton, @NonNull AppCompatTextView description,
      @NonNull LinearLayoutCompat listOfConflicts, @NonNull AppCompatTextView mainTitle,
      @NonNull MaterialButton moveButton, @Nullable ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.description = description;
    this.listOfConflicts = listOfConflicts;
    this.mainTitle = mainTitle;
    this.moveButton = moveButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdinaryConflictsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then attached by the addView call below only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.ordinary_conflicts_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdinaryConflictsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it identifies the required view that was not
    // found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw.
    missingId: {
      // Only the seven checked lookups below can break out, and they run in this order, so the
      // first missing one is the one reported.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      AppCompatTextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.list_of_conflicts;
      LinearLayoutCompat listOfConflicts = ViewBindings.findChildViewById(rootView, id);
      if (listOfConflicts == null) {
        break missingId;
      }

      id = R.id.main_title;
      AppCompatTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.move_button;
      MaterialButton moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, com.amazonaws.services.s3.R.id.scrollView);

      // scrollView may be null here. Its lookup leaves id unchanged and cannot break out, so it
      // never appears in the error message. Its ID comes from com.amazonaws.services.s3.R.
      return new OrdinaryConflictsBinding((ConstraintLayout) rootView, bottomLayout, closeButton,
          copyButton, description, listOfConflicts, mainTitle, moveButton, scrollView);
    }
    // For example, with move_button absent, id still equals R.id.move_button and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
