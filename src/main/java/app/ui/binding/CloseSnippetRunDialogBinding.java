/*
 * Binds the close_snippet_run_dialog_layout layout, a ConstraintLayout with cancel, close-all and
 * keep-running-and-exit text buttons separated by two divider views. inflate builds the layout and
 * passes its root to bind. bind resolves the five children in order and returns a binding only
 * when all of them are found, throwing otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class CloseSnippetRunDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView closeAllButton;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final AppCompatTextView keepRunningAndExitButton;

  @NonNull
  public final View secondDivider;

  /**
   * Invoked only by bind after every lookup succeeds, so all five view fields and the root are set
   * and non-null.
   */
  private CloseSnippetRunDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView closeAllButton,
      @NonNull View firstDivider, @NonNull AppCompatTextView keepRunningAndExitButton,
      @NonNull View secondDivider) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeAllButton = closeAllButton;
    this.firstDivider = firstDivider;
    this.keepRunningAndExitButton = keepRunningAndExitButton;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and never attaches, so layout parameters declared on the
   * XML root have no container to be applied against. Use the three-argument form when a parent is
   * known.
   */
  @NonNull
  public static CloseSnippetRunDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseSnippetRunDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.close_snippet_run_dialog_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseSnippetRunDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out here so its id can be reported after the block.
    missingId: {
      id = R.id.cancel_button;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_all_button;
      AppCompatTextView closeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAllButton == null) {
        break missingId;
      }

      id = R.id.first_divider;
      // The dividers are looked up as plain View, so any view type carrying this id satisfies the
      // check.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.keep_running_and_exit_button;
      AppCompatTextView keepRunningAndExitButton = ViewBindings.findChildViewById(rootView, id);
      if (keepRunningAndExitButton == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      return new CloseSnippetRunDialogBinding((ConstraintLayout) rootView, cancelButton,
          closeAllButton, firstDivider, keepRunningAndExitButton, secondDivider);
    }
    // Reports the first missing view in lookup order, for example cancel_button rather than
    // close_all_button when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
