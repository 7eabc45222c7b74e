/*
 * Binds three views found below a ConstraintLayout root: a title text, a done text and a
 * BottomSheetDragHandleView. bind checks them in order and throws at the first one that is
 * missing. Only when all three are found does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views found under an already inflated root view.
 */
public final class ChooseVaultBinding {
  /**
   * Typed as ConstraintLayout, so bind's final cast throws ClassCastException if any other kind of
   * view is passed in. That cast runs only after all lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView chooseVaultTitle;

  public final AppCompatTextView doneText;

  /**
   * Bound from the drag_handle_view id, which differs from this field's name.
   */
  public final BottomSheetDragHandleView dragHandle;

  private ChooseVaultBinding(ConstraintLayout rootView,
      AppCompatTextView chooseVaultTitle, AppCompatTextView doneText,
      BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.chooseVaultTitle = chooseVaultTitle;
    this.doneText = doneText;
    this.dragHandle = dragHandle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChooseVaultBinding bind(View rootView) {

    int id;
    // Left with the id of the first view that is not found.
    missingId: {
      id = R.id.choose_vault_title;
      AppCompatTextView chooseVaultTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseVaultTitle == null) {
        break missingId;
      }

      id = R.id.done_text;
      AppCompatTextView doneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.drag_handle_view;
      BottomSheetDragHandleView dragHandle = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      return new ChooseVaultBinding((ConstraintLayout) rootView, chooseVaultTitle, doneText,
          dragHandle);
    }
    // id still holds the value set just before the break, so the message names the first view that
    // failed. For example, it names done_text when the title exists but done_text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
